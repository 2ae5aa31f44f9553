/*
 * Checks that the shared ZipResourceLocator finds entries in the installer's archives and on the
 * class path, reading each as UTF-8 text. The archives are installed once before any test runs,
 * and a name no source holds must raise IOException.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class ZipResourceLocatorTest {
    @BeforeClass
    public static void archives() throws Exception {
        ArchiveFixture.install();
    }

    private static String read(String name) throws IOException {
        InputStream in = ZipResourceLocator.getInstance().getInputStream(name);
        String text = new String(in.readAllBytes(), "UTF-8");
        in.close();
        return text;
    }

    @Test
    public void findsEntriesInTheInstallerArchivesThenOnTheClassPath() throws Exception {
        assertEquals("execute", read("exec/only.txt"));
        assertEquals("resource", read("res/only.txt"));
        // the installer's archives come before the class path
        assertEquals("execute", read("shared.txt"));
        assertEquals("not an image", read("img/bad.png"));
        // The length counts bytes: "not an image" is 12 ASCII characters, so 12 bytes.
        assertEquals(12L, ZipResourceLocator.getInstance().getResource("img/bad.png").getLength());
        try {
            ZipResourceLocator.getInstance().getInputStream("img/none.png");
            fail("found an entry that no archive holds");
        } catch (IOException expected) {
        }
    }
}
