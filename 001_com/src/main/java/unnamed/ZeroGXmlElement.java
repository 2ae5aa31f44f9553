package unnamed;

public class ZeroGXmlElement {

}
