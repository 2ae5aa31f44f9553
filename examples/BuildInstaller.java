/*
 * The build host's part, for the sample installer: loads an installer definition's script,
 * has the build side write its archives, and writes the built installer folder.
 *
 *   java -cp target/ia-runtime.jar examples/BuildInstaller.java examples/sample target/sample-installer
 *
 * The definition folder holds InstallScript.iap_xml, preinstaller.properties, locales/ and the
 * payload the script names through $PROJECT_DIR$ (the definition folder).
 */
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.PatternMatchingZipper;
import com.zerog.ia.installer.rules.CustomRule;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;
import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import unnamed.BuildErrorReporter;
import unnamed.ScriptLoader;
import unnamed.VariableManager;

public class BuildInstaller {
    public static void main(String[] args) throws Exception {
        File project = new File(args[0]).getAbsoluteFile();
        File out = new File(args[1]).getAbsoluteFile();
        out.mkdirs();
        VariableManager.getInstance().setVariable("PROJECT_DIR", project.getPath());
        Beans.setDesignTime(true);
        Installer installer = ScriptLoader.load(new FileInputStream(new File(project, "InstallScript.iap_xml")));

        ZGBuildOutputStream build = new ZGBuildOutputStream(out);
        File codeZip = new File(out, "IAClasses.zip");
        ZipCreator code = null;
        for (Enumeration e = installer.getVisualChildren(true); e.hasMoreElements();) {
            InstallPiece piece = (InstallPiece) e.nextElement();
            if (piece instanceof PatternMatchingZipper) {
                ((Action) piece).setInstaller(installer);
                ((PatternMatchingZipper) piece).zipTo(build, new Hashtable());
            }
        }
        Vector rules = new Vector(installer.getRules());
        for (Enumeration e = installer.getVisualChildren(true); e.hasMoreElements();) {
            rules.addAll(((InstallPiece) e.nextElement()).getRules());
        }
        for (Enumeration e = rules.elements(); e.hasMoreElements();) {
            Rule rule = (Rule) e.nextElement();
            if (rule instanceof CustomRule) {
                code = code != null ? code : new ZipCreator(codeZip, false);
                ((CustomRule) rule).zipCustomCodeSelf(code);
            }
        }

        Properties data = new Properties();
        data.load(new FileInputStream(new File(project, "preinstaller.properties")));
        if (code != null) {
            code.close();
            data.setProperty("ia.custom.code.zip.size", String.valueOf(codeZip.length()));
            unpack(codeZip, out); // the custom code is loaded from the class path: the built folder
        }
        FileOutputStream props = new FileOutputStream(new File(out, "preinstaller.properties"));
        data.store(props, "Built from " + project);
        props.close();
        copy(new File(project, "InstallScript.iap_xml"), new File(out, "InstallScript.iap_xml"));
        File[] locales = new File(project, "locales").listFiles();
        for (int i = 0; locales != null && i < locales.length; i++) {
            copy(locales[i], new File(out, "locales/" + locales[i].getName()));
        }
        if (BuildErrorReporter.getInstance().hasFatalError()) {
            System.err.println("Build failed: " + BuildErrorReporter.getInstance().getErrors());
            System.exit(1);
        }
        System.out.println("Built installer: " + out);
    }

    private static void copy(File from, File to) throws Exception {
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void unpack(File zip, File into) throws Exception {
        ZipFile zf = new ZipFile(zip);
        for (Enumeration e = zf.entries(); e.hasMoreElements();) {
            ZipEntry entry = (ZipEntry) e.nextElement();
            File target = new File(into, entry.getName());
            target.getParentFile().mkdirs();
            Files.copy(zf.getInputStream(entry), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        zf.close();
    }
}
