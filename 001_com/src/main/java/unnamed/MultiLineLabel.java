package unnamed;

import java.awt.Component;

public class MultiLineLabel extends java.awt.Component {
    public MultiLineLabel(String a0) {
    }

    public MultiLineLabel(String a0, int a1, int a2) {
    }
}
