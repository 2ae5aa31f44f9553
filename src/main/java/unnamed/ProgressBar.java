package unnamed;

public interface ProgressBar {
    void setValue(int a0);

    int getValue();

    int getMaximum();
}
