package unnamed;

public class ZeroGIdentity {

}
