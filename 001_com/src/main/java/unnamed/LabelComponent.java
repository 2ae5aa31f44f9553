package unnamed;

import java.awt.Component;

public class LabelComponent extends java.awt.Component {
    public LabelComponent(String a0) {
    }
}
