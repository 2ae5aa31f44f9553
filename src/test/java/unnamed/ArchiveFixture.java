/*
 * Builds the test archives in a temporary folder and makes ZipResourceLocator load them, once per
 * JVM. Execute.zip and images.jar both hold shared.txt with different text. Only Execute.zip and
 * images.jar are added to the class path, while Resource1.zip only sits in the same folder. The
 * locator's singleton is cleared by reflection and rebuilt while java.class.path briefly names the
 * two archives, and the old class path is then put back.
 */
package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Test helper: an installer's Execute.zip (with Resource1.zip beside it) and an image jar, both
 * put on java.class.path before ZipResourceLocator opens its archives.
 */
public class ArchiveFixture {
    /**
     * Folder of the archives once built; a non-null value means the locator was already reset, so
     * later calls change nothing.
     */
    private static File dir;

    /**
     * Synchronized and cached so that several test classes calling it in one JVM share one folder
     * and one locator setup.
     */
    public static synchronized File install() throws Exception {
        if (dir != null) {
            return dir;
        }
        dir = Files.createTempDirectory("archives").toFile();
        File execute = new File(dir, "Execute.zip");
        zip(execute, new Object[] {"exec/only.txt", "execute", "shared.txt", "execute"});
        zip(new File(dir, "Resource1.zip"), new Object[] {"res/only.txt", "resource"});
        File images = new File(dir, "images.jar");
        zip(images, new Object[] {"shared.txt", "class path", "img/dot.png", image(4, 3, "png"),
            "img/dot.gif", image(5, 5, "gif"), "img/bad.png", "not an image"});
        String classPath = System.getProperty("java.class.path");
        // The class path has to name the archives before getInstance builds the new instance, so
        // setting it, clearing the field and calling getInstance must happen in this order.
        System.setProperty("java.class.path", classPath + File.pathSeparator + execute + File.pathSeparator + images);
        Field instance = ZipResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ZipResourceLocator.getInstance();
        // Restored after the locator is built, so the extra archives live only inside the locator.
        System.setProperty("java.class.path", classPath);
        return dir;
    }

    /** Red, with a blue bottom-right pixel. */
    private static byte[] image(int w, int h, String format) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // GfxUtilTest checks the first pixel for red and the last, bottom-right one for blue.
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, Color.red.getRGB());
            }
        }
        img.setRGB(w - 1, h - 1, Color.blue.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /**
     * Entries alternate name and data, so the array must have even length; data is a String,
     * written as UTF-8, or a byte array written as is.
     */
    private static void zip(File file, Object[] entries) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < entries.length; i += 2) {
            out.putNextEntry(new ZipEntry((String) entries[i]));
            Object data = entries[i + 1];
            out.write(data instanceof String ? ((String) data).getBytes("UTF-8") : (byte[]) data);
            out.closeEntry();
        }
        out.close();
    }
}
