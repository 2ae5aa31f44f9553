/*
 * Checks CustomRule on the build side: its code archive and dependency jars copied into a code
 * zip, a checkSelf that fails for a bad rule class, and the error reported when no archive is
 * chosen. The jar helper writes each file entry with its own name as content, so reading an entry
 * back checks both its name and its bytes. Tests that count errors first reset the shared
 * BuildErrorReporter.
 */
package com.zerog.ia.installer.rules;

import static org.junit.Assert.*;

import com.zerog.ia.api.pub.CustomCodeRule;
import com.zerog.util.zip.ZipCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.BuildErrorReporter;

/** The build side of CustomRule: its code archive and dependencies go into the code zip. */
public class CustomRuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File jar(String name, String[] entries) throws Exception {
        File f = new File(tmp.getRoot(), name);
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(f));
        for (int i = 0; i < entries.length; i++) {
            zos.putNextEntry(new ZipEntry(entries[i]));
            // Entries ending in "/" are directory entries and get no data.
            if (!entries[i].endsWith("/")) {
                zos.write(entries[i].getBytes("UTF-8"));
            }
            zos.closeEntry();
        }
        zos.close();
        return f;
    }

    @Test
    public void zipCustomCodeSelfCopiesTheCodeArchiveAndItsDependencies() throws Exception {
        BuildErrorReporter.getInstance().reset();
        // The "rules/" directory entry is absent from the expected result, so only file entries
        // should be copied.
        jar("code.jar", new String[] { "rules/", "rules/MyRule.class", "rules/strings.properties" });
        File dependency = jar("dep.jar", new String[] { "lib/Helper.class" });
        CustomRule rule = new CustomRule();
        // The resource path and name together locate code.jar in the temp root.
        rule.setResourcePath(tmp.getRoot().getPath());
        rule.setResourceName("code.jar");
        Vector deps = new Vector();
        deps.addElement(dependency.getPath());
        rule.setDependencies(deps);
        File out = new File(tmp.getRoot(), "out/custom.zip");
        ZipCreator zc = new ZipCreator(out, true);
        rule.zipCustomCodeSelf(zc);
        // The zip is closed before ZipFile opens it, so it is complete when read.
        zc.close();

        Vector names = new Vector();
        ZipFile zf = new ZipFile(out);
        for (Enumeration e = zf.entries(); e.hasMoreElements();) {
            ZipEntry ze = (ZipEntry) e.nextElement();
            names.addElement(ze.getName());
            // Each entry's content equals its name, as the jar helper wrote it.
            assertEquals(ze.getName(), new String(zf.getInputStream(ze).readAllBytes(), "UTF-8"));
        }
        zf.close();
        // The expected order is the code archive's files first, then the dependency's.
        assertEquals("[rules/MyRule.class, rules/strings.properties, lib/Helper.class]", names.toString());
        assertEquals(0, BuildErrorReporter.getInstance().getErrors().size());
    }

    /**
     * A rule whose evaluateRule always throws, loaded by class name in the next test.
     */
    public static class Throwing extends CustomCodeRule {
        public boolean evaluateRule() {
            throw new IllegalStateException("a broken rule");
        }
    }

    @Test
    public void aRuleWhoseClassIsMissingOrThrowsFails() {
        // One name that cannot be loaded and one class that throws; checkSelf must return false
        // for both.
        String[] classes = { "no.such.Rule", Throwing.class.getName() };
        for (int i = 0; i < classes.length; i++) {
            CustomRule rule = new CustomRule();
            rule.setClientClassFullName(classes[i]);
            assertFalse(classes[i], rule.checkSelf(new Hashtable()));
        }
    }

    @Test
    public void withNoArchiveChosenItReportsIt() throws Exception {
        BuildErrorReporter.getInstance().reset();
        ZipCreator zc = new ZipCreator(new File(tmp.getRoot(), "out/custom.zip"), true);
        new CustomRule().zipCustomCodeSelf(zc);
        zc.close();
        Vector errors = BuildErrorReporter.getInstance().getErrors();
        assertEquals(1, errors.size());
        assertTrue((String) errors.elementAt(0), ((String) errors.elementAt(0)).endsWith("No code archive was selected!"));
        // A missing archive is reported but does not fail the build.
        assertFalse(BuildErrorReporter.getInstance().hasFatalError());
    }
}
