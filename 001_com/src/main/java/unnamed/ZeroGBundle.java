package unnamed;

public class ZeroGBundle {

}
