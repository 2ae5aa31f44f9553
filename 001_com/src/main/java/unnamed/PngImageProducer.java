package unnamed;

import java.io.InputStream;

public class PngImageProducer implements java.awt.image.ImageProducer {
    public void addConsumer(java.awt.image.ImageConsumer ic) {
        throw new UnsupportedOperationException("not yet");
    }

    public boolean isConsumer(java.awt.image.ImageConsumer ic) {
        throw new UnsupportedOperationException("not yet");
    }

    public void removeConsumer(java.awt.image.ImageConsumer ic) {
        throw new UnsupportedOperationException("not yet");
    }

    public void startProduction(java.awt.image.ImageConsumer ic) {
        throw new UnsupportedOperationException("not yet");
    }

    public void requestTopDownLeftRightResend(java.awt.image.ImageConsumer ic) {
        throw new UnsupportedOperationException("not yet");
    }

    public PngImageProducer(InputStream a0) {
    }
}
