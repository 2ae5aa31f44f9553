/*
 * AWT component that shows one image at the image's own size and paints it through an off-screen
 * buffer filled with the background colour. Every size query reports the image's dimensions, or
 * zero with no image, so layout managers cannot stretch or shrink it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ZeroGImageCanvas
extends Component {
    public Image image = null;

    /**
     * AWT's default update clears the component before painting; going straight to paint avoids
     * the flicker that clearing would cause.
     */
    public void update(Graphics graphics) {
        this.paint(graphics);
    }

    public void paint(Graphics graphics) {
        Graphics bufferGraphics;
        if (this.image == null) {
            super.paint(graphics);
            return;
        }
        // The buffer is sized from getSize, which here means the image size and not the
        // component's current bounds.
        Image buffer = this.createImage(this.getSize().width, this.getSize().height);
        bufferGraphics = buffer.getGraphics();
        bufferGraphics.setColor(this.getBackground());
        bufferGraphics.fillRect(0, 0, this.getSize().width, this.getSize().height);
        bufferGraphics.drawImage(this.image, 0, 0, this);
        graphics.drawImage(buffer, 0, 0, null);
        bufferGraphics.dispose();
    }

    /**
     * The previous image is flushed to release its resources before it is replaced; passing null
     * clears the image without a repaint.
     */
    public void setImage(Image image) {
        if (this.image != null) {
            this.image.flush();
        }
        this.image = image;
        if (this.image != null) {
            this.prepareImage(this.image, this);
            // setSize ignores its argument and reapplies the image size, so this call resizes the
            // component to the new image.
            this.setSize(this.getSize());
            this.repaint();
        }
    }

    /**
     * Image.getWidth and getHeight return -1 while the image is still loading, so the reported
     * size can be negative until loading finishes.
     */
    public Dimension getSize() {
        if (this.image == null) {
            return new Dimension(0, 0);
        }
        return new Dimension(this.image.getWidth(this), this.image.getHeight(this));
    }

    public Dimension getPreferredSize() {
        return this.getSize();
    }

    public Dimension getMaximumSize() {
        return this.getSize();
    }

    public Dimension getMinimumSize() {
        return this.getSize();
    }

    /**
     * Whatever size is requested, the component is kept at the image's size.
     */
    public void setSize(Dimension dimension) {
        super.setSize(this.getSize());
    }
}
