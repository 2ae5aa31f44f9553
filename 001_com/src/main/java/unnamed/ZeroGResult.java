package unnamed;

public class ZeroGResult {

}
