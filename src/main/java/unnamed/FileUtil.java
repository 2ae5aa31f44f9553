package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    /**
     * Stores the file as entryName in the zip archive, first, in place of an entry of that name
     * the archive already holds; the other entries are kept in their order.
     */
    public static void addFileToArchive(String archive, String file, String entryName) throws IOException {
        File target = new File(archive);
        // The archive is rewritten into a sibling .tmp file. That file replaces the archive only
        // once both streams have closed without an exception; on failure the archive is untouched
        // and the .tmp file stays.
        File rewritten = new File(target.getPath() + ".tmp");
        ZipInputStream in = new ZipInputStream(new FileInputStream(target));
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(rewritten));
        try {
            out.putNextEntry(new ZipEntry(entryName));
            Files.copy(new File(file).toPath(), out);
            out.closeEntry();
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (!entry.getName().equals(entryName)) {
                    // A new entry keeps only the name and time, since the read entry's compressed
                    // size need not match the re-deflated data.
                    ZipEntry copy = new ZipEntry(entry.getName());
                    copy.setTime(entry.getTime());
                    out.putNextEntry(copy);
                    in.transferTo(out);
                    out.closeEntry();
                }
            }
        } finally {
            in.close();
            out.close();
        }
        Files.move(rewritten.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Quotes a path (or class path) as one word for sh. */
    public static String quotePath(String path) {
        StringBuffer quoted = new StringBuffer("'");
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            // Each quote becomes '\'' (close, escaped quote, reopen), so it's gives 'it'\''s'.
            quoted.append(c == '\'' ? "'\\''" : String.valueOf(c));
        }
        return quoted.append('\'').toString();
    }
}
