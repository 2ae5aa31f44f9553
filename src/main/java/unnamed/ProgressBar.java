/*
 * Reads and sets a bar's value and reads its maximum; ProgressBarFactory.Bar fulfils it with a 0
 * to 100 JProgressBar.
 */
package unnamed;

public interface ProgressBar {
    void setValue(int value);

    int getValue();

    int getMaximum();
}
