package unnamed;

public class ZeroGRepositoryMerger {
    public static void merge(ZeroGRepository a0, ZeroGRepository a1) {
        throw new UnsupportedOperationException("not yet");
    }
}
