package unnamed;

public class BaseFile {
    public BaseFile(String a0) {
    }

    public BaseFile(BaseFile a0) {
    }
}
