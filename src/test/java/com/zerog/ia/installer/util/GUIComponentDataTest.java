/*
 * Tests GUIComponentData and GUIGroupData: $NAME$ substitution in labels, defaults and captions
 * using values set in the VariableManager singleton, field editing by column index, reference IDs
 * registered with ReferenceRegistry, and folder paths resolved under a group's magic folder. The
 * GCD_ variables set here are never cleared.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import org.junit.Test;

import unnamed.ReferenceRegistry;
import unnamed.VariableManager;

public class GUIComponentDataTest {
    /**
     * The assertions expect $GCD_...$ in labels and captions to resolve to the values set through
     * this instance.
     */
    private final VariableManager variables = VariableManager.getInstance();

    @Test
    public void labelsDefaultsAndCaptionsAreSubstituted() {
        variables.setVariable("GCD_PRODUCT", "Demo");
        variables.setVariable("GCD_FLAG", "TRUE");
        GUIComponentData data = new GUIComponentData();
        data.setLabel("Install $GCD_PRODUCT$ docs");
        data.setDefaultValue("$GCD_FLAG$");
        assertEquals("Install Demo docs", data.getLabel());
        // The key is the substituted label, not the raw text with $GCD_PRODUCT$.
        assertEquals("Install Demo docs", data.getKey());
        // The default "$GCD_FLAG$" resolves to "TRUE", which counts as selected; "Not Selected"
        // does not.
        assertTrue(data.isSelected());
        data.setDefaultValue("Not Selected");
        assertFalse(data.isSelected());

        GUIGroupData group = new GUIGroupData();
        group.setCaption("Parts of $GCD_PRODUCT$");
        assertEquals("Parts of Demo", group.getCaption());
        // A group with no additional value gives 0.
        assertEquals(0, group.getAdditionalAsInt());
    }

    @Test
    public void fieldsAreEditedByIndex() {
        GUIComponentData data = new GUIComponentData();
        GUIComponentData next = new GUIComponentData();
        // Each new component gets its own default variable name.
        assertFalse(data.getVariableName().equals(next.getVariableName()));

        // Column 0 holds the default value (see the defaultValue check below), which is what
        // isSelected reads.
        data.setFieldValue(-1, "Docs");
        data.setFieldValue(0, "Selected");
        data.setFieldValue(1, "$DOCS_CHOSEN$");
        assertEquals("Docs", data.getFieldValue(-1));
        assertEquals("Selected", data.getFieldValue(0));
        assertEquals("$DOCS_CHOSEN$", data.getFieldValue(1));
        assertTrue(data.isSelected());

        // An empty default is stored as "Not Selected", both in column 0 and in the field.
        data.setDefaultValue("");
        assertEquals("Not Selected", data.getFieldValue(0));
        assertEquals("Not Selected", data.defaultValue);

        DefaultCellEditor editor = (DefaultCellEditor)data.createCellEditor(0);
        // Column 0 edits with a combo box of three choices; column 1 has no editor.
        assertEquals(3, ((JComboBox)editor.getComponent()).getItemCount());
        assertNull(data.createCellEditor(1));
    }

    @Test
    public void groupGivesAndReleasesItsComponentsReferenceIDs() {
        GUIComponentData one = new GUIComponentData();
        GUIComponentData two = new GUIComponentData();
        Vector components = new Vector();
        components.addElement(one);
        components.addElement(two);
        GUIGroupData group = new GUIGroupData();
        group.setComponents(components);

        // Argument 0 gives each component a distinct ID and registers it; argument 1 releases them
        // again.
        group.updateReferenceIDs(0);
        assertNotNull(one.getReferenceID());
        assertFalse(one.getReferenceID().equals(two.getReferenceID()));
        assertSame(two, ReferenceRegistry.getInstance().lookup(two.getReferenceID()));

        group.updateReferenceIDs(1);
        assertNull(ReferenceRegistry.getInstance().lookup(two.getReferenceID()));
    }

    @Test
    public void folderPathsAreResolvedUnderTheGroupsMagicFolder() {
        variables.setVariable("GCD_BASE", new File("target").getAbsolutePath());
        GUIGroupData group = new GUIGroupData();
        // The magic folder is named by GCD_BASE, which is set above to the absolute target path.
        group.setAdditional(new MagicFolder("GCD_BASE"));
        GUIComponentData data = new GUIComponentData();
        data.setDefaultValue("docs");
        // The relative default "docs" resolves under that folder.
        assertEquals(new File("target", "docs").getAbsolutePath(), data.resolveFolderPath(group));
    }
}
