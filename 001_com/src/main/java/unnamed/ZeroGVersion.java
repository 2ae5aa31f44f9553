package unnamed;

public class ZeroGVersion {

}
