package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

/**
 * Builds installers for tests the way the example does (examples/BuildInstaller.java in a child
 * JVM over target/classes) and runs Main on them in a child JVM, as a user would.
 */
public class InstallerFixture {
    /**
     * Absolute, so the path stays valid whatever folder it is used from.
     */
    public static final File CLASSES = new File("target/classes").getAbsoluteFile();
    public static final File EXAMPLE = new File("examples/sample").getAbsoluteFile();

    /** What a child JVM printed (stdout and stderr together) and its exit code. */
    public static class Run {
        public String output;
        public int exitCode;
    }

    /** A copy of the sample installer's definition, to edit before building. */
    public static File copyExample(File into) throws Exception {
        copy(EXAMPLE, into);
        return into;
    }

    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            for (int i = 0; i < names.length; i++) {
                copy(new File(from, names[i]), new File(to, names[i]));
            }
        } else {
            // REPLACE_EXISTING lets a copy go into a folder that already holds files.
            // COPY_ATTRIBUTES keeps each file's attributes.
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
    }

    /** Replaces text in a file of a definition (the script, preinstaller.properties...). */
    public static void edit(File file, String text, String replacement) throws Exception {
        String s = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // A missing text throws rather than leaving the definition unedited. Every place the text
        // occurs is replaced.
        if (s.indexOf(text) < 0) {
            throw new IllegalArgumentException(text + " not in " + file);
        }
        Files.write(file.toPath(), s.replace(text, replacement).getBytes("UTF-8"));
    }

    /** Builds the definition into out with the example's build program; fails the test if the build fails. */
    public static File build(File definition, File out) throws Exception {
        // java runs the build program straight from its .java source, with target/classes as its
        // class path.
        Run run = java(new String[] {"-cp", CLASSES.getPath(), new File("examples/BuildInstaller.java").getAbsolutePath(),
            definition.getPath(), out.getPath()});
        assertEquals(run.output, 0, run.exitCode);
        return out;
    }

    /** Main -i silent on a built installer, with the extra arguments (-DNAME=value...). */
    public static Run silent(File installer, String... args) throws Exception {
        // The registry under target keeps test installs out of the user's own registry.
        return silent(installer, new File("target/test-registry"), args); // not the user's own registry
    }

    /** Main -i silent on a built installer, with the product registry in registry and the extra arguments. */
    public static Run silent(File installer, File registry, String... args) throws Exception {
        Vector cmd = new Vector();
        // Only the leading -J arguments become JVM options, with -J removed. For example,
        // -J-Djava.io.tmpdir=/t gives -Djava.io.tmpdir=/t.
        for (int i = 0; i < args.length && args[i].startsWith("-J"); i++) {
            cmd.add(args[i].substring(2));
        }
        cmd.add("-Djava.awt.headless=true"); // a terminal run: Main's error dialogs would wait for a click
        cmd.add("-cp");
        // The installer folder follows the classes on the class path.
        cmd.add(CLASSES.getPath() + File.pathSeparator + installer.getAbsolutePath());
        cmd.add("com.zerog.ia.installer.Main");
        cmd.add("-i");
        cmd.add("silent");
        // -J arguments are left out here wherever they stand.
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("-J")) {
                cmd.add(args[i]);
            }
        }
        return java((String[]) cmd.toArray(new String[0]), "", registry);
    }

    public static Run java(String[] args) throws Exception {
        return java(args, "", new File("target/test-registry")); // not the user's own registry
    }

    /** java with the arguments, the answers on its standard input and the product registry in registry. */
    public static Run java(String[] args, String answers, File registry) throws Exception {
        return java(args, answers, registry, null);
    }

    /** The same, with JAVA_TOOL_OPTIONS set to javaToolOptions (the JVM options of every JVM it starts) unless null. */
    public static Run java(String[] args, String answers, File registry, String javaToolOptions) throws Exception {
        String[] cmd = new String[args.length + 1];
        // The child uses the same Java installation as the tests.
        cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        ProcessBuilder builder = new ProcessBuilder(cmd).redirectErrorStream(true);
        // The child finds its product registry through this variable.
        builder.environment().put("IA_REGISTRY_DIR", registry.getAbsolutePath());
        if (javaToolOptions != null) {
            builder.environment().put("JAVA_TOOL_OPTIONS", javaToolOptions);
        }
        Process p = builder.start();
        // Standard input closes after the answers, so a prompt past them reads end of input
        // instead of waiting.
        OutputStream answer = p.getOutputStream();
        answer.write(answers.getBytes("UTF-8"));
        answer.close();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // All output is read before waitFor, because a child that fills the pipe would block and
        // never exit.
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        Run run = new Run();
        run.exitCode = p.waitFor();
        run.output = out.toString("UTF-8");
        return run;
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
