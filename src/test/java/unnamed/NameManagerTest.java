/*
 * Checks NameManager's shared registry of names to objects: keeping a requested name, giving a
 * different one on a clash, making one up for null, and releasing a name only for the object that
 * holds it. It also checks how mungeName turns text into identifiers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.zerog.ia.installer.util.GUIComponentData;

import org.junit.Test;

public class NameManagerTest {
    /**
     * The singleton is shared by the whole JVM, so names assigned here stay taken for other tests.
     */
    private final NameManager names = NameManager.getInstance();

    @Test
    public void namesAreAssignedKeptRegeneratedAndReleased() {
        GUIComponentData first = new GUIComponentData();
        GUIComponentData second = new GUIComponentData();

        assertEquals("nmKept", names.assignName("nmKept", first));
        assertEquals("nmKept", names.assignName("nmKept", first));
        assertSame(first, names.getObject("nmKept"));

        // A name held by another object is not handed over; the second object gets some other
        // name.
        String clash = names.assignName("nmKept", second);
        assertNotNull(clash);
        assertFalse("nmKept".equals(clash));
        assertSame(second, names.getObject(clash));

        String generated = names.assignName(null, second);
        assertSame(second, names.getObject(generated));

        names.releaseName("nmKept", second);
        assertSame("a name held by another object stays", first, names.getObject("nmKept"));
        names.releaseName("nmKept", first);
        // Once its holder has released it, the name can go to a new object.
        assertEquals("nmKept", names.assignName("nmKept", second));
    }

    @Test
    public void mungeNameMakesIdentifiers() {
        // Hyphens are dropped while dots and spaces become underscores; with the third argument
        // false both are kept and only the space changes.
        assertEquals("myfile_txt_v2", NameManager.mungeName("my-file.txt v2", false));
        assertEquals("my-file.txt_v2", NameManager.mungeName("my-file.txt v2", false, false));
        // A reserved word or a leading digit gets a leading underscore, or a capital first letter
        // when capitalising is asked for.
        assertEquals("Class", NameManager.mungeName("class", true));
        assertEquals("My_file", NameManager.mungeName("my file", true));
        assertEquals("_class", NameManager.mungeName("class", false));
        assertEquals("_2nd", NameManager.mungeName("2nd", false));
    }
}
