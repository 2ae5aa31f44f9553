package unnamed;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import java.util.Vector;

public class ConsoleUtilsImpl implements com.zerog.ia.api.pub.ConsoleUtils {
    public void wprintln(String a0) {
        throw new UnsupportedOperationException("not yet");
    }

    public int createChoiceListAndGetValue(String a0, Vector a1, int a2) throws PreviousRequestException {
        throw new UnsupportedOperationException("not yet");
    }

    public String promptAndGetValue(String a0, boolean a1) throws PreviousRequestException {
        throw new UnsupportedOperationException("not yet");
    }

    public void enterToContinue(String a0) throws PreviousRequestException {
        throw new UnsupportedOperationException("not yet");
    }

    public int[] createMultipleChoiceListAndGetValues(String a0, Vector a1, int[] a2, int[] a3) {
        throw new UnsupportedOperationException("not yet");
    }

    public static ConsoleUtilsImpl getInstance() {
        throw new UnsupportedOperationException("not yet");
    }
}
