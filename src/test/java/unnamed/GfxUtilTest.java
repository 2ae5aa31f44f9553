/*
 * Exercises GfxUtil on a real display: loading images from the archives set up by ArchiveFixture
 * or from files, scaling them, placing windows, and the window listener that disables other
 * windows while one is open. The image test checks size and corner pixels, a shared cache across
 * path spellings, and null for data that does not decode. The window test waits for event-queue
 * work to land before asserting.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/** Needs a display (Xvfb in CI). */
public class GfxUtilTest {
    @BeforeClass
    public static void display() throws Exception {
        // Skipped, not failed, without a display; the fixture must be installed before any image
        // is looked up.
        assumeFalse(GraphicsEnvironment.isHeadless());
        ArchiveFixture.install();
    }

    private static void assertRedWithBlueCorner(Image img, int w, int h) throws Exception {
        assertEquals(w, img.getWidth(null));
        assertEquals(h, img.getHeight(null));
        // The last element of the grabbed array is the bottom-right pixel, index w × h − 1.
        int[] pixels = GfxUtil.grabPixels(img);
        assertEquals(Color.red.getRGB(), pixels[0]);
        assertEquals(Color.blue.getRGB(), pixels[w * h - 1]);
    }

    @Test(timeout = 20000)
    public void loadsImagesFromTheArchivesOnTheClassPath() throws Exception {
        Image png = GfxUtil.loadImage("img/dot.png");
        assertRedWithBlueCorner(png, 4, 3);
        // The backslash spelling gives back the very same Image object, so loadImage normalises
        // separators before caching.
        assertSame(png, GfxUtil.loadImage("img\\dot.png"));
        assertRedWithBlueCorner(GfxUtil.loadImage("img/./dot.gif"), 5, 5);
        Image scaled = GfxUtil.loadImageScaled("img/dot.png", 8, 6);
        assertEquals(8, scaled.getWidth(null));
        assertEquals(6, scaled.getHeight(null));
        // An archive entry with text instead of image data gives null rather than an exception.
        assertNull(GfxUtil.loadImage("img/bad.png"));
        java.io.File junk = java.io.File.createTempFile("bad", ".gif");
        junk.deleteOnExit();
        // The file starts like a GIF but holds no image, and both the plain and the scaled loaders
        // give null for it.
        java.nio.file.Files.write(junk.toPath(), "GIF89a not an image".getBytes("UTF-8"));
        assertNull(GfxUtil.loadImage(junk.getPath()));
        assertNull(GfxUtil.loadImageScaled(junk.getPath(), 8, 6));
    }

    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Polls at most 100 times 50 ms, about 5 s, then asserts once more so a timeout fails with
        // the message.
        for (int i = 0; i < 100 && !condition.call().booleanValue(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, condition.call().booleanValue());
    }

    @Test
    public void placesWindowsAndClosingOneGivesTheOthersBack() throws Exception {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        final Frame other = new Frame("other");
        final Frame main = new Frame("main");
        try {
            other.setBounds(50, 50, 400, 300);
            other.setVisible(true);
            main.setSize(200, 100);
            GfxUtil.positionRelativeTo(main, other);
            // Centred on the other window: 50 + (400 − 200) / 2 = 150 and 50 + (300 − 100) / 2 =
            // 150.
            assertEquals(new Point(150, 150), main.getLocation());
            GfxUtil.centerOnScreen(main);
            assertEquals(new Point((screen.width - 200) / 2, (screen.height - 100) / 2), main.getLocation());
            // Out-of-range coordinates are pulled in to a 20-pixel margin: x −5 becomes 20 and y
            // becomes screen height − 100 − 20.
            assertEquals(new Point(20, screen.height - 100 - 20), GfxUtil.clampLocation(main, -5, screen.height));

            // Clears the static installed flag so the install below is not skipped because of an
            // earlier test.
            GfxUtil.setWindowListenerInstalled(false);
            GfxUtil.installWindowListener(main, false, new Window[] {other});
            // Installing twice on the same window still leaves a single listener.
            GfxUtil.installWindowListener(main, false, new Window[] {other});
            assertEquals(1, main.getWindowListeners().length);
            main.setVisible(true);
            waitFor("the other window is disabled", new java.util.concurrent.Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(!other.isEnabled());
                }
            });
            // The closing event is posted to the queue, so the dispose and re-enable happen
            // asynchronously and are waited for.
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING));
            waitFor("the window is closed and the other enabled", new java.util.concurrent.Callable<Boolean>() {
                public Boolean call() {
                    return Boolean.valueOf(!main.isDisplayable() && other.isEnabled());
                }
            });
            // With no other windows given, one listener is still added.
            GfxUtil.installWindowListener(other, false, null);
            assertEquals(1, other.getWindowListeners().length);
        } finally {
            main.dispose();
            other.dispose();
        }
    }
}
