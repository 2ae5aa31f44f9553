package unnamed;

public class ZeroGTransaction {

}
