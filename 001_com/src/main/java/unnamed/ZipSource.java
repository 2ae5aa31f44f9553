package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * One entry for ZipCreator.addSource: the entry and the file that holds its data. Without a file
 * (a folder entry, for example) the entry is written empty.
 */
public class ZipSource {
    public ZipEntry zipEntry;

    private File file;

    /** For a subclass that gives its own stream; the entry is set through the field. */
    public ZipSource() {
    }

    public ZipSource(ZipEntry zipEntry, File file) {
        this.zipEntry = zipEntry;
        this.file = file;
    }

    /** The file's data, or null when there is no file. */
    public InputStream getInputStream() throws IOException {
        return file == null ? null : new FileInputStream(file);
    }
}
