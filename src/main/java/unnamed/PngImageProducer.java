package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.ImageConsumer;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Produces the pixels of a PNG image. The stream is decoded at once (with javax.imageio), so the
 * caller may close it right after; consumers get the image as default RGB pixels.
 */
public class PngImageProducer implements java.awt.image.ImageProducer {
    private MemoryImageSource source;

    public PngImageProducer(InputStream in) throws IOException {
        // ImageIO.read returns null when no reader knows the format; any format it can read is
        // accepted.
        BufferedImage image = ImageIO.read(in);
        if (image == null) {
            throw new IOException("not a PNG image");
        }
        int w = image.getWidth();
        int h = image.getHeight();
        // ARGB ints row by row with a scan width of w, so a 10x4 image gives 40 ints.
        this.source = new MemoryImageSource(w, h, image.getRGB(0, 0, w, h, null, 0, w), 0, w);
    }

    public void addConsumer(ImageConsumer ic) {
        this.source.addConsumer(ic);
    }

    public boolean isConsumer(ImageConsumer ic) {
        return this.source.isConsumer(ic);
    }

    public void removeConsumer(ImageConsumer ic) {
        this.source.removeConsumer(ic);
    }

    public void startProduction(ImageConsumer ic) {
        this.source.startProduction(ic);
    }

    public void requestTopDownLeftRightResend(ImageConsumer ic) {
        this.source.requestTopDownLeftRightResend(ic);
    }
}
