package unnamed;

public class BundleModel {

}
