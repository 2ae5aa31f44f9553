/*
 * Static helpers for installer windows and images: they install a Swing look and feel, place
 * windows relative to a parent or the screen while keeping them visible, and attach one shared
 * WindowCloseListener at a time. They also load images from several sources. Image loading first
 * checks an in-memory cache keyed by normalized path. It then tries resource zips through
 * ZipResourceLocator, design-time files, a .zip or .jar named inside the path, a base directory,
 * or the substituted file path. Results are waited on with a MediaTracker before they are cached.
 * Most methods are static synchronized, so calls from different threads run one at a time, and the
 * image loaders return null in a headless environment.
 */
package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.beans.Beans;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipFile;

import javax.swing.UIManager;

public class GfxUtil {
    public static boolean useCache = true;
    /**
     * Keys are normalized image paths from loadImageForComponent, or the raw target plus
     * "(width,height)" from loadImageScaledFor; initial capacity 163 and load factor 0.8.
     */
    private static Hashtable imageCache = new Hashtable(163, 0.8f);
    /**
     * A 128 KiB staging buffer shared by all readImage calls; readImage locks it while copying, so
     * concurrent reads cannot interleave their chunks.
     */
    private static byte[] readBuffer = new byte[131072];
    /**
     * The class name last accepted by UIManager.setLookAndFeel in initLookAndFeel; it stays null
     * if every attempt failed.
     */
    private static String lookAndFeelName = null;
    /**
     * True on Mac OS X when the installed look and feel's description contains "mac" in any case,
     * or when finding that out threw; false on every other platform.
     */
    public static final boolean isMacLookAndFeel;
    public static Toolkit toolkit;
    /**
     * Together with lookAndFeelError, this makes initLookAndFeel one-shot: once the flag is set,
     * later calls return at once or rethrow the stored error.
     */
    private static boolean lookAndFeelSet;
    private static Throwable lookAndFeelError;
    /**
     * Guards installWindowListener so that only one window holds a WindowCloseListener, until that
     * listener closes its window or setWindowListenerInstalled(false) re-arms it.
     */
    private static boolean windowListenerInstalled;
    /**
     * Component is abstract, so an empty anonymous subclass serves as image observer and
     * MediaTracker owner whenever a caller passes no component.
     */
    private static final Component dummyComponent;

    static {
        boolean isMac;
        // Only Mac OS X installs the look and feel during class setup, since deciding
        // isMacLookAndFeel needs the installed look and feel.
        if (SystemUtil.isMacOSX) {
            try {
                initLookAndFeel();
                isMac = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1;
            } catch (Throwable t) {
                System.err.println("ZGGfxUtil: exception determining L&F: " + t);
                // If installing or inspecting the look and feel fails on Mac OS X, a Mac look and
                // feel is assumed.
                isMac = true;
            }
        } else {
            isMac = false;
        }
        isMacLookAndFeel = isMac;
        toolkit = Toolkit.getDefaultToolkit();
        lookAndFeelSet = false;
        lookAndFeelError = null;
        windowListenerInstalled = false;
        dummyComponent = new Component() {
        };
    }

    /**
     * Chooses the look and feel in this order: the class named by the override system property,
     * then the platform's system look and feel. In that system name, Motif is swapped for Metal
     * and any name containing "maclook" is swapped for a replacement Mac class; if that
     * replacement cannot be set, the real system class is used. Any Throwable escaping the body is
     * kept in lookAndFeelError and rethrown by this call and by each later call.
     */
    public static synchronized void initLookAndFeel() throws Throwable {
        String lookAndFeel;
        int i;
        String laf;
        if (lookAndFeelSet) {
            if (lookAndFeelError != null) {
                throw lookAndFeelError;
            }
            return;
        }
        lookAndFeelSet = true;
        try {
            lookAndFeel = System.getProperty("lax.easteregg.lookandfeel");
            if (lookAndFeel != null) {
                if (lookAndFeel.toLowerCase().equals("random")) {
                    UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
                    // Math.random() is below 1, so the index stays inside the array; with 4
                    // installed looks, for example, 0.7 gives index 2.
                    i = (int) (installed.length * Math.random());
                    lookAndFeel = installed[i].getClassName();
                    System.err.println("Using Random Look and Feel: " + installed[i].getName() + " (" + lookAndFeel + ")");
                }
                // An override naming Motif, in any case, is refused and control falls through to
                // the system default, as it does for an override that fails to load.
                if (lookAndFeel.toLowerCase().indexOf("motif") == -1) {
                    try {
                        UIManager.setLookAndFeel(lookAndFeel);
                        lookAndFeelName = lookAndFeel;
                        // A successful override skips the system default entirely.
                        return;
                    } catch (Exception e) {
                        System.err.println("Couldn't set the custom look and feel: " + lookAndFeel);
                    }
                } else {
                    System.err.println("Ignoring custom look and feel because Motif is unsupported in this release.");
                }
            }
            laf = UIManager.getSystemLookAndFeelClassName();
            if (laf.toLowerCase().indexOf("motif") != -1) {
                laf = "javax.swing.plaf.metal.MetalLookAndFeel";
            } else if (laf.toLowerCase().indexOf("maclook") != -1) {
                laf = "it.unitn.ing.swing.plaf.macos.MacOSLookAndFeel";
            }
            try {
                UIManager.setLookAndFeel(laf);
                lookAndFeelName = laf;
            } catch (Exception e2) {
                // Only the replacement Mac class gets a second try with the unaltered system
                // class; any other failure is just printed, and lookAndFeelName keeps its old
                // value.
                if (laf.equals("it.unitn.ing.swing.plaf.macos.MacOSLookAndFeel")) {
                    try {
                        laf = UIManager.getSystemLookAndFeelClassName();
                        UIManager.setLookAndFeel(laf);
                        lookAndFeelName = laf;
                    } catch (Exception e3) {
                        System.err.println(e3);
                    }
                } else {
                    System.err.println(e2);
                }
            }
        } catch (Throwable t) {
            lookAndFeelError = t;
            throw lookAndFeelError;
        }
    }

    public static synchronized String getLookAndFeelName() {
        return lookAndFeelName;
    }

    public static synchronized void centerOnParent(Window w) {
        // findParentWindow starts from w's parent, so a window without a parent window ends up
        // centered on the screen.
        positionRelativeTo(w, findParentWindow(w));
    }

    /**
     * Walks up getParent from c's parent, never c itself, and returns the nearest Window ancestor,
     * or null when there is none.
     */
    public static synchronized Window findParentWindow(Component c) {
        Component parent = c.getParent();
        while (parent != null && !(parent instanceof Window)) {
            parent = parent.getParent();
        }
        return (Window) parent;
    }

    public static synchronized void positionRelativeTo(Window w, Component parent) {
        Component parentWindow;
        if (parent instanceof Window) {
            parentWindow = parent;
        } else {
            parentWindow = findParentWindow(parent);
        }
        // Without a visible parent window there is no on-screen location to read, so the window is
        // centered on the screen instead.
        if (parentWindow == null || !parentWindow.isVisible()) {
            centerOnScreen(w);
            return;
        }
        Point parentLoc = parentWindow.getLocationOnScreen();
        Dimension parentSize = parentWindow.getSize();
        Dimension newWin = w.getSize();
        Dimension screen = toolkit.getScreenSize();
        // Centers w over the parent and caps each coordinate at screen size minus window size
        // minus 10, then clamps. Example: a parent at (100,50) sized 800x600, a 400x300 window and
        // a 1280x1024 screen give x = min(300, 870) = 300 and y = min(200, 714) = 200, which
        // clampLocation leaves as (300,200).
        w.setLocation(clampLocation(w, Math.min(parentLoc.x + ((parentSize.width - newWin.width) / 2), (screen.width - newWin.width) - 10), Math.min(parentLoc.y + ((parentSize.height - newWin.height) / 2), (screen.height - newWin.height) - 10)));
    }

    public static synchronized Point clampPoint(Window w, Point p) {
        return clampLocation(w, p.x, p.y);
    }

    // Keeps the window on screen; on some platforms 35 pixels of height are reserved for a system bar.
    public static synchronized Point clampLocation(Window w, int x, int y) {
        Dimension screen = toolkit.getScreenSize();
        Dimension panel = w.getSize();
        int xMax = screen.width - panel.width;
        // A negative coordinate becomes 20, and one past the maximum becomes the maximum minus 20.
        // When the window is at least as large as the usable screen, the upper bound is not
        // applied. Example: a 1024-wide screen, a 400-wide window and x = 700 give xMax = 624, so
        // x becomes 604.
        if (x < 0) {
            x = 20;
        }
        if (xMax > 0 && xMax - x < 0) {
            x = xMax - 20;
        }
        int yMax = (screen.height - panel.height) - (SystemUtil.isWindows || SystemUtil.isMacOSX ? 35 : 0);
        if (y < 0) {
            y = 20;
        }
        if (yMax > 0 && yMax - y < 0) {
            y = yMax - 20;
        }
        return new Point(x, y);
    }

    public static synchronized void centerOnScreen(Window w) {
        Dimension screen = toolkit.getScreenSize();
        Rectangle bbox = w.getBounds();
        // Unlike positionRelativeTo, this result is not clamped, so a window larger than the
        // screen gets negative coordinates.
        w.setLocation((screen.width - bbox.width) / 2, (screen.height - bbox.height) / 2);
    }

    public static synchronized void applyDefaultFont(Window w) {
        w.setForeground(Color.black);
        w.setFont(new Font("Dialog", Font.PLAIN, 12));
    }

    public static synchronized void addWindowCloser(Window w) {
        installWindowListener(w, false, null);
    }

    /**
     * Does nothing while windowListenerInstalled is true, so later calls are ignored until
     * WindowCloseListener closes its window and resets the flag; closeOnIconify and otherWindows
     * are handed to that listener.
     */
    public static synchronized void installWindowListener(Window w, boolean closeOnIconify, Window[] otherWindows) {
        if (windowListenerInstalled) {
            return;
        }
        windowListenerInstalled = true;
        w.addWindowListener(new WindowCloseListener(closeOnIconify, otherWindows));
    }

    /**
     * Precondition: the image must already be loaded, since getWidth and getHeight with a null
     * observer report -1 while the size is unknown. Returns w*h ints in the default ARGB model in
     * row-major order, with pixel (x,y) at index y*w+x; an abort status or an interrupt becomes a
     * plain Exception.
     */
    public static synchronized int[] grabPixels(Image img) throws Exception {
        int w = img.getWidth(null);
        int h = img.getHeight(null);
        int[] pixels = new int[(w * h)];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, w, h, pixels, 0, w);
        try {
            pg.grabPixels();
            if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
                throw new Exception("PixelGrabber aborted while getting pixels for Image");
            }
            return pixels;
        } catch (InterruptedException e) {
            throw new Exception("PixelGrabber interrupted while getting pixels for Image");
        }
    }

    public static synchronized Frame findParentFrame(Component c) {
        Component parent = c.getParent();
        while (!(parent instanceof Frame) && parent != null) {
            parent = parent.getParent();
        }
        return (Frame) parent;
    }

    /**
     * Copies length bytes, or fewer if the stream ends first, into a new array in chunks of at
     * most 131072 bytes through readBuffer. It then closes the stream and lets the toolkit decode
     * the bytes. Example: length 300000 needs at least three reads (131072, 131072, 37856), and a
     * short read just loops again. Bytes after an early end stay zero.
     */
    public static synchronized Image readImage(InputStream imageData, long length) throws IOException {
        if (SystemUtil.isHeadless) {
            return null;
        }
        BufferedInputStream in = new BufferedInputStream(imageData, 65536);
        byte[] imgData = new byte[((int) length)];
        boolean eof = false;
        int offset = 0;
        synchronized (readBuffer) {
            while (!eof && ((int) length) - offset > 0) {
                int nbytes;
                int nread = ((int) length) - offset;
                if (nread > readBuffer.length) {
                    nread = readBuffer.length;
                }
                nbytes = in.read(readBuffer, 0, nread);
                if (nbytes == -1) {
                    eof = true;
                } else {
                    System.arraycopy(readBuffer, 0, imgData, offset, nbytes);
                    offset += nbytes;
                }
            }
        }
        in.close();
        return toolkit.createImage(imgData);
    }

    private static synchronized Image loadImageFromZip(String zipFileName, String name) throws IOException {
        if (SystemUtil.isHeadless) {
            return null;
        }
        // The zip can be closed in finally because readImage has already copied the entry's bytes
        // into memory before it returns.
        ZipFile zip = InstallerUtil.openZipFile(zipFileName);
        Image retImg;
        try {
            retImg = loadImageFromZipFile(zip, name);
        } finally {
            zip.close();
        }
        return retImg;
    }

    private static synchronized Image loadImageFromZipFile(ZipFile zip, String name) throws IOException {
        if (SystemUtil.isHeadless) {
            return null;
        }
        long imgLength = InstallerUtil.getEntrySize(zip, name);
        return readImage(InstallerUtil.getEntryStream(zip, name), imgLength);
    }

    public static synchronized Image loadImageScaled(String target, int width, int height) {
        return loadImageScaledFor(target, dummyComponent, width, height);
    }

    /**
     * The cache key is the raw target plus the size, e.g. "img/logo.gif(32,32)", unlike
     * loadImageForComponent, which keys by normalized path. The base image is fetched with cache
     * false. If its reported size already equals the request, it is used as is; otherwise a
     * SCALE_DEFAULT copy is made. Either result must finish loading at the requested size before
     * it is cached; any exception is printed and yields null.
     */
    public static synchronized Image loadImageScaledFor(String target, Component comp, int width, int height) {
        if (SystemUtil.isHeadless) {
            return null;
        }
        Image img = (Image) imageCache.get(target + "(" + width + "," + height + ")");
        if (img != null) {
            return img;
        }
        if (comp == null) {
            comp = dummyComponent;
        }
        try {
            Image theImage = loadImageForComponent(target, comp, false);
            if (theImage == null) {
                return null;
            }
            int iWidth = theImage.getWidth(comp);
            int iHeight = theImage.getHeight(comp);
            if (iWidth == width && iHeight == height) {
                if (!waitForImageSized(theImage, width, height, comp)) {
                    return null;
                }
                cacheImage(target + "(" + width + "," + height + ")", theImage, comp);
                return theImage;
            }
            Image retImg = theImage.getScaledInstance(width, height, Image.SCALE_DEFAULT);
            if (!waitForImageSized(retImg, width, height, comp)) {
                return null;
            }
            cacheImage(target + "(" + width + "," + height + ")", retImg, comp);
            return retImg;
        } catch (Exception e) {
            System.err.println("ZGGfxUtil.loadImageScaled(): " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static synchronized Image loadImage(String target) {
        if (SystemUtil.isHeadless) {
            return null;
        }
        // Same as loadImageFor with the shared dummy component as observer; the result is cached.
        return loadImageForComponent(target, dummyComponent, true);
    }

    public static synchronized Image loadImageFor(String target, Component comp) {
        return loadImageForComponent(target, comp, true);
    }

    /**
     * A cache value of false only skips the wait-and-store step; an image already in the cache is
     * still returned.
     */
    public static synchronized Image loadImageForComponent(String target, Component comp, boolean cache) {
        int i;
        if (SystemUtil.isHeadless) {
            return null;
        }
        // A null or empty target prints the caller's stack trace and yields null.
        if (target == null || target.length() == 0) {
            System.err.println("## ZGGfxUtil.loadImage: target was null or of zero (0) length!");
            Thread.dumpStack();
            return null;
        }
        // The name is trimmed and backslashes become forward slashes, so " images\a.gif" reaches
        // normalizePath as "images/a.gif". The result is both the cache key and the lookup name
        // for every source below.
        String imageName = InstallerUtil.normalizePath(target.trim().replace('\\', '/'));
        Image returnedImage = (Image) imageCache.get(imageName);
        if (returnedImage != null) {
            return returnedImage;
        }
        if (comp == null) {
            comp = dummyComponent;
        }
        // Names ending in .png, in any case, are read only through openImageStream and decoded by
        // PngImageProducer; none of the later sources is tried for them.
        if (imageName.toLowerCase().endsWith(".png")) {
            InputStream pngData;
            try {
                pngData = openImageStream(imageName, false);
            } catch (Exception e) {
                pngData = null;
            }
            if (pngData == null) {
                System.err.println("## ZGGfxUtil.loadImage: image loading failed for: ");
                System.err.println("    " + target);
                Thread.dumpStack();
                return null;
            }
            try {
                Image retImg = toolkit.createImage(new PngImageProducer(pngData));
                // With cache false, the image is returned at once, neither waited on nor stored.
                if (retImg == null || !cache) {
                    InstallerUtil.closeQuietly(pngData);
                    return retImg;
                }
                // An image whose wait failed becomes null, which cacheImage skips, so the next
                // call tries to load it again.
                if (!waitForImage(retImg, comp)) {
                    retImg = null;
                }
                cacheImage(imageName, retImg, comp);
                InstallerUtil.closeQuietly(pngData);
                return retImg;
            } catch (Exception e2) {
                InstallerUtil.closeQuietly(pngData);
                System.err.println("## ZGGfxUtil.loadImage (PNG Support): error loading '.png' file");
                System.err.println("    " + target);
                return null;
            }
        }
        Image ret = null;
        // Outside design mode the resource zips come first. Any Throwable there, such as the
        // IOException for an entry no zip holds, is dropped so that the file and archive sources
        // are tried next.
        if (!Beans.isDesignTime() && !CommandLine.isDesignerMode()) {
            try {
                ZipResourceLocator fres = ZipResourceLocator.getInstance();
                long imageLength = fres.getResource(imageName).getLength();
                ret = readImage(fres.getInputStream(imageName), imageLength);
            } catch (Throwable th) {
            }
            if (ret != null) {
                if (cache) {
                    if (!waitForImage(ret, comp)) {
                        ret = null;
                    }
                    cacheImage(imageName, ret, comp);
                }
                return ret;
            }
        }
        String imagePath = ZGPathManager.getInstance().getSubstitutedFilePath(imageName);
        // On Unix-like systems a name without a leading separator is replaced by the separator
        // plus the name, e.g. "images/a.gif" becomes "/images/a.gif", and the substituted path is
        // not used.
        if ((SystemUtil.isUnix || SystemUtil.isMacOSX || SystemUtil.isLinux) && imageName.charAt(0) != SystemUtil.fileSeparator) {
            imagePath = SystemUtil.fileSeparator + imageName;
        }
        // At design time, an existing file at imagePath is loaded straight from disk.
        if (Beans.isDesignTime() && new File(imagePath).exists()) {
            try {
                ret = toolkit.getImage(imagePath);
            } catch (Exception e3) {
            }
            if (ret != null) {
                if (cache) {
                    if (!waitForImage(ret, comp)) {
                        ret = null;
                    }
                    cacheImage(imageName, ret, comp);
                }
                return ret;
            }
        }
        try {
            String targetLower = imageName.toLowerCase();
            try {
                // The path is split at the last ".zip", or, if there is none, at the last ".jar".
                // Example: "lib/res.jar/images/a.gif" gives archive "lib/res.jar" and entry
                // "/images/a.gif"; the load only runs when that archive file exists.
                i = targetLower.lastIndexOf(".zip");
                String fileName;
                if (i == -1) {
                    i = targetLower.lastIndexOf(".jar");
                }
                if (i != -1) {
                    fileName = imageName.substring(0, i + 4);
                    if (new File(fileName).exists()) {
                        ret = loadImageFromZip(fileName, imageName.substring(i + 4));
                        if (ret != null && cache) {
                            if (!waitForImage(ret, comp)) {
                                ret = null;
                            }
                            cacheImage(imageName, ret, comp);
                        }
                    }
                }
            } catch (Exception e4) {
                System.err.println("ZGGfxUtil.loadImage(): image not found in ZIP or JAR.");
                System.err.println("    " + e4);
            }
            if (ret == null) {
                String baseDirectory = InstallerUtil.findBaseDirectory(imageName);
                if (baseDirectory != null) {
                    // A base directory ending in ".zip/" or ".jar/" is treated as an archive: the
                    // trailing slash is dropped and imageName is read as its entry. Any other base
                    // directory is joined with imageName as a file path.
                    if (baseDirectory.toLowerCase().endsWith(".zip/") || baseDirectory.toLowerCase().endsWith(".jar/")) {
                        ret = loadImageFromZip(baseDirectory.substring(0, baseDirectory.length() - 1), imageName);
                        if (ret != null && cache) {
                            if (!waitForImage(ret, comp)) {
                                ret = null;
                            }
                            cacheImage(imageName, ret, comp);
                        }
                    } else if (new File(baseDirectory + imageName).exists()) {
                        ret = toolkit.getImage(baseDirectory + imageName);
                        if (ret != null && cache) {
                            if (!waitForImage(ret, comp)) {
                                ret = null;
                            }
                            cacheImage(imageName, ret, comp);
                        }
                    }
                } else if (new File(imagePath).exists()) {
                    ret = toolkit.getImage(imagePath);
                    if (ret != null && cache) {
                        if (!waitForImage(ret, comp)) {
                            ret = null;
                        }
                        cacheImage(imageName, ret, comp);
                    }
                }
            }
        } catch (Exception e) {
            // An exception from the base-directory branch gets one more try with imagePath before
            // the code gives up with a stack trace.
            if (new File(imagePath).exists()) {
                try {
                    ret = toolkit.getImage(imagePath);
                    if (ret != null && cache) {
                        if (!waitForImage(ret, comp)) {
                            ret = null;
                        }
                        cacheImage(imageName, ret, comp);
                    }
                } catch (Exception e3) {
                }
            }
            if (ret == null) {
                System.err.println("ZGGfxUtil.loadImage: loading failed for: ");
                System.err.println("    " + target);
                e.printStackTrace();
                return null;
            }
        }
        // Reaching here with null means no source had the image, so the failure is logged and null
        // returned.
        if (ret == null) {
            System.err.println("ZGGfxUtil.loadImage: loading failed for: ");
            System.err.println("    " + target);
        }
        return ret;
    }

    /**
     * At design time, reads through InstallerUtil.getResourceAsStream; otherwise the resource zips
     * are searched, and an IOException is thrown when none of them holds the entry.
     */
    private static InputStream openImageStream(String imageName, boolean autoPrefix) throws IOException {
        if (Beans.isDesignTime() || CommandLine.isDesignerMode()) {
            return InstallerUtil.getResourceAsStream(imageName, autoPrefix);
        }
        return ZipResourceLocator.getInstance().getInputStream(imageName);
    }

    // Both return false when the image failed to load, so the callers treat it as missing.
    public static synchronized boolean waitForImage(Image theImage, Component parentComponent) {
        return waitForImageSized(theImage, -1, -1, parentComponent);
    }

    /**
     * A width or height of -1 tracks the image at its natural size; otherwise the tracker loads it
     * scaled to width x height. A null image yields false at once.
     */
    public static synchronized boolean waitForImageSized(Image theImage, int width, int height, Component parentComponent) {
        if (theImage == null) {
            return false;
        }
        if (parentComponent == null) {
            parentComponent = dummyComponent;
        }
        MediaTracker tracker = new MediaTracker(parentComponent);
        synchronized (tracker) {
            if (width == -1 || height == -1) {
                tracker.addImage(theImage, 0);
            } else {
                tracker.addImage(theImage, 0, width, height);
            }
            try {
                // Waits at most 2 seconds for the tracker; the loops below then poll every 50 ms
                // until the size is known or the image failed to load.
                tracker.waitForID(0, 2000);
            } catch (InterruptedException e) {
                System.err.println("ZGGfxUtil.blockUntilImageLoaded(), INTERRUPTED while loading Image:");
                e.printStackTrace();
                // After an interrupt, the image counts as not loaded.
                return false;
            }
            // The tracker only provides the bounded wait; after removal, the loops read the size
            // directly, with parentComponent as observer.
            tracker.removeImage(theImage, 0);
            while (theImage.getWidth(parentComponent) < 0) {
                // An ERROR flag from checkImage ends the wait with false.
                if ((parentComponent.checkImage(theImage, parentComponent) & ImageObserver.ERROR) != 0) {
                    return false;
                }
                try {
                    System.err.println("Image still not fully loaded: width < 0");
                    Thread.dumpStack();
                    Thread.sleep(50);
                } catch (Exception e2) {
                }
            }
            while (theImage.getHeight(parentComponent) < 0) {
                try {
                    System.err.println("Image still not fully loaded: height < 0");
                    Thread.sleep(50);
                } catch (Exception e3) {
                }
            }
        }
        return true;
    }

    // Only small images (at most 3025 pixels) are kept in the cache.
    private static synchronized void cacheImage(String imageName, Image theImage, Component parentComponent) {
        // A null image or name is ignored, so failed loads never enter the cache.
        if (theImage == null || imageName == null) {
            return;
        }
        if (parentComponent == null) {
            parentComponent = dummyComponent;
        }
        // Example: 55x55 is 3025 pixels and is stored; 56x55 is 3080 pixels and is not.
        if (theImage.getWidth(parentComponent) * theImage.getHeight(parentComponent) <= 3025) {
            imageCache.put(imageName, theImage);
        }
    }

    /**
     * Lets WindowCloseListener re-arm installWindowListener after its window closes; returns the
     * value it was given.
     */
    public static boolean setWindowListenerInstalled(boolean val) {
        windowListenerInstalled = val;
        return val;
    }
}
