/*
 * Packs a set of source files and folders into a zip at build time and unpacks it onto the target
 * system at install time. At build, zipTo opens a pipe and starts a writer thread that walks the
 * BOMEntry list in entries, keeps the files whose names pass patternMatcher, and writes them as
 * zip entries. Meanwhile the calling thread streams the pipe's other end into the build output as
 * one archive named makeZipArchivePath() plus "_zg_ia_sf.jar". At install, installSelf loads that
 * same archive name, expands it into the destination with ExpandToDiskZip, and receives
 * bytesWritten callbacks to report progress against totalSize. The per-entry fields are shared
 * scratch state for one writer pass, and destinationExisted carries what installSelf found over to
 * the later log and permission calls.
 */
package com.zerog.ia.installer.actions;

import com.zerog.common.io.codecs.Encoder;
import com.zerog.common.io.codecs.macbinary.MBEncoderFactory;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.PatternAtom;
import com.zerog.ia.installer.PatternMatcher;
import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.util.BOMEntry;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.script.ScriptObject;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.expanders.ExpandEvent;
import com.zerog.util.expanders.ExpandListener;
import com.zerog.util.expanders.ExpandToDiskZip;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import unnamed.BuildEndEvent;
import unnamed.BuildEntry;
import unnamed.BuildErrorReporter;
import unnamed.BuildStartEvent;
import unnamed.ContentLogEntry;
import unnamed.DirectoryCreator;
import unnamed.ExtendedFile;
import unnamed.PathLogEntry;
import unnamed.PermissionManager;
import unnamed.PipeInputStream;
import unnamed.PipeOutputStream;
import unnamed.SystemUtil;
import unnamed.ProgressEvent;
import unnamed.RegistryFacade;
import unnamed.ResourceLoader;

/**
 * Acts as its own expand listener, so bytesWritten receives the expander's progress while
 * installSelf runs.
 */
public class PatternMatchingZipper extends ExtractZip implements ExpandListener {
  /**
   * Filters source files by name both when zipping and when sizing; setIncludeMode and
   * setIgnoreCase cast it to SimplePatternMatcher, and setScriptReferenceState casts it to
   * ScriptObject.
   */
  public PatternMatcher patternMatcher = new SimplePatternMatcher();
  /**
   * Substituted, normalized source path of the BOMEntry being zipped, reset by resolveEntryPaths
   * for each file; toRelativePath strips it, using sourceBasePathLength as the cut point.
   */
  public String sourceBasePath;
  public int sourceBasePathLength;
  /**
   * When true, writeEntries makes STORED the stream default, and setupZipEntry computes size and
   * CRC up front, which STORED entries must carry before putNextEntry.
   */
  public boolean storeUncompressed = true;
  private byte[] checksumBuffer;
  private byte[] copyBuffer;
  /**
   * Name, entry and size of the file currently being zipped, set in addFileEntry and
   * resolveEntryPaths and read by setupZipEntry, writeMacBinaryEntry and copyEntryData, so these
   * helpers work on one file at a time in that order.
   */
  private transient String entryName = null;
  private transient InputStream currentInputStream = null;
  private transient ZipEntry currentEntry = null;
  private transient int readCount = 0;
  private transient boolean entryIsDirectory = false;
  private transient long entrySize = 0L;
  public static final String destinationFileName = SystemUtil.pathSuffix;
  /**
   * Debug output is on only when the system property lax.debug.all is exactly "true".
   */
  private boolean debugEnabled = "true".equals(System.getProperty("lax.debug.all", ""));
  /**
   * Set by installSelf when the destination already existed; writeFilePathToInstallerLog then
   * applies permissions to the logged paths.
   */
  private boolean destinationExisted = false;
  /**
   * progressScale holds totalSize as a float for bytesWritten; progressEvent is created afresh in
   * installSelf and reused for every callback.
   */
  public transient float progressScale;
  public transient ProgressEvent progressEvent = null;
  private boolean useFilterExtensions = false;
  private boolean validateOnInstall = true;
  private boolean checkOnBuild = true;
  private boolean createDirectory = true;
  private String directoryName = "";
  /**
   * Byte count of matching source files, computed by computeTotalSize in updatePieceSelf and
   * reported by getSizeSelf.
   */
  private long totalSize = 0L;
  /**
   * Counts bytesWritten callbacks, not bytes.
   */
  public int bytesWrittenCount = 0;
  /**
   * CRC object and read counters reused by updateEntryCrc across files; the CRC object is created
   * on first use and reset on later calls.
   */
  private transient CRC32 crc32 = null;
  private transient InputStream fileInputStream = null;
  private transient int fileBytesTotal = 0;
  private transient int lastReadCount = 0;
  /**
   * BOMEntry list to zip; each item is either a single file or a folder whose listed paths are
   * filtered.
   */
  public Vector entries;
  /**
   * Read from the designer.loc.failoncheck preference in zipTo and passed along with reports about
   * missing or unopenable sources.
   */
  private boolean failOnCheck;
  private boolean permissionsEnabled = true;

  /**
   * The 64 KiB buffers used by updateEntryCrc and copyEntryData are created only when
   * Beans.isDesignTime() reports design time.
   */
  public PatternMatchingZipper() {
    if (Beans.isDesignTime()) {
      this.checksumBuffer = new byte[65536];

      this.copyBuffer = new byte[65536];
    }
  }

  /**
   * Fails fatally without a source name and path. Otherwise it records whether the destination
   * already exists, creates it if not and createDirectory is set, then expands the archive into
   * it. A missing archive or any NullPointerException yields NOTHING_INSTALLED, other throwables a
   * non-fatal error, and a completed expansion returns null.
   */
  public IAStatus installSelf() throws Exception {
    IAStatus status = new IAStatus(this, IAStatus.SUCCESSFUL);

    if ((getSourceName() == null) || (getSourcePath() == null)) {
      status.setStatus("A source folder was not specified for installation", IAStatus.FATAL_ERROR);

      return status;
    }
    try
    {
      String destinationDir;
      if (new ExtendedFile(makeDestinationPath()).exists()) {
        this.destinationExisted = true;
      }
      else if (getCreateDirectory()) {
        this.destinationExisted = false;

        long timestamp = -1L;

        destinationDir = makeDestinationPath();

        // Trailing slashes or backslashes are stripped before the folder is handed to
        // DirectoryCreator, so "C:\app\lib\" becomes "C:\app\lib".
        while ((destinationDir.endsWith("\\")) || (destinationDir.endsWith("/"))) {
          destinationDir = destinationDir.substring(0, destinationDir.length() - 1);
        }

        DirectoryCreator.create(new File(destinationDir), 
          getInstallComponent(), true, true, false, getShouldUninstall(), false, timestamp);

        // A directory that still does not exist afterwards only prints a message; installation
        // carries on.
        if (!new ExtendedFile(makeDestinationPath()).exists()) {
          System.err.println("Directory does not exist!!");
        }
      }

      String rawZipArchivePath;
      // An archive stream already set on the superclass is reused; otherwise the build-time name,
      // makeZipArchivePath() plus "_zg_ia_sf.jar", is opened through ResourceLoader, and failure
      // to open it means nothing to install.
      if (super.archiveStream == null) {
        StringBuffer theZipPathBuffer = new StringBuffer();
        theZipPathBuffer.append(makeZipArchivePath());
        theZipPathBuffer.append("_zg_ia_sf.jar");
        rawZipArchivePath = theZipPathBuffer.toString();
        try {
          super.archiveStream = ResourceLoader.getInstance().getInputStream(rawZipArchivePath);
        }
        catch (IOException e) {
          status.setStatus("No files to install", IAStatus.NOTHING_INSTALLED);

          return status;
        }

      }

      // Progress is a fraction of totalSize: with totalSize 2,000,000 and 500,000 bytes written,
      // bytesWritten reports 0.25.
      this.progressEvent = new ProgressEvent(this, 0.0F);
      this.progressScale = (float)this.totalSize;
      boolean macBinary = getMacBinary();

      ExpandToDiskZip expander = new ExpandToDiskZip();
      expander.addExpandListener(this);

      expander.setFileModificationTimestampBehavior(getInstaller().getFileModificationTimestampBehavior());

      expander.setTargetCheck(createTargetCheck());

      // The installer's behavior code is always passed on, but only code 2 also hands its stored
      // timestamp to the expander.
      if (getInstaller().getFileModificationTimestampBehavior() == 2)
      {
        expander.setFileModificationTimestamp(getInstaller().getFileModificationTimestamp());
      }

      // Expansion runs on this thread and calls back into bytesWritten as data is written.
      expander.expand(super.archiveStream, makeDestinationPath(), getShouldUninstall(), macBinary, null);
    }
    catch (NullPointerException e) {
      status.setStatus("No files to install", IAStatus.NOTHING_INSTALLED);

      return status;
    }
    catch (Throwable t) {
      t.printStackTrace();
      status.setStatus("Error Installing Folder Contents: " + t, IAStatus.NONFATAL_ERROR);

      return status;
    }

    return null;
  }

  public boolean getUseFilterExtensions()
  {
    return this.useFilterExtensions;
  }

  public void setUseFilterExtensions(boolean b) {
    this.useFilterExtensions = b;
  }

  public boolean getCreateDirectory() {
    return this.createDirectory;
  }

  /**
   * Called by the expander for each write; it reuses one ProgressEvent, so installSelf must set
   * progressEvent and progressScale before expansion starts.
   */
  public void bytesWritten(ExpandEvent ee) {
    this.bytesWrittenCount += 1;
    this.progressEvent.progress = ee.currentByteCount() / this.progressScale;
    processEvent(this.progressEvent);
  }

  /**
   * The entry is opened here; in MacBinary mode this is the plain copy made when encoding failed.
   * The finally block flushes and closes the entry and closes the input stream even when the copy
   * fails. Duplicate entries are reported and then rethrown.
   */
  public void copyEntryData(ZipOutputStream zos, InputStream is, ZipEntry zipEntry)
    throws IOException
  {
    try
    {
      // Puts this.currentEntry as prepared by setupZipEntry; the zipEntry argument is used only in
      // the duplicate-entry message.
      zos.putNextEntry(this.currentEntry);
      this.readCount = 0;

      // Copies in copyBuffer-sized chunks until end of stream; for a STORED entry the bytes
      // written must match the size and CRC already set, or the zip stream rejects the entry.
      while ((this.readCount = is.read(this.copyBuffer)) != -1)
        zos.write(this.copyBuffer, 0, this.readCount);
    }
    catch (ZipException ze) {
      if (ze.getMessage().indexOf("duplicate") != -1) {
        BuildErrorReporter.getInstance()
          .reportError("Error zipping LOC file " + 
          getSourceName() + " : Duplicate entry found: " + 
          zipEntry.getName(), 
          true);
      }
      throw ze;
    }
    finally {
      zos.flush();

      zos.closeEntry();

      is.close();
    }
  }

  /**
   * Switching to exclude mode moves any include patterns into the exclude list and leaves the
   * include list empty; passing true, or having no include patterns, changes nothing.
   */
  public void setIncludeMode(boolean inc)
  {
    SimplePatternMatcher locMatcher = (SimplePatternMatcher)getPatternMatcher();

    if ((!inc) && (locMatcher != null) && (locMatcher.getIncludePatterns() != null) && (locMatcher.getIncludePatterns().size() > 0))
    {
      locMatcher.setExcludePatterns(locMatcher.getIncludePatterns());
      locMatcher.setIncludePatterns(new Vector());
    }
  }

  public PatternMatcher getPatternMatcher() {
    return this.patternMatcher;
  }

  public void setPatternMatcher(PatternMatcher m) {
    this.patternMatcher = m;
  }

  /**
   * Passing true changes nothing. Passing false sets value slot 1 of every pattern atom to "No",
   * applied to the include patterns when there are any and otherwise to the exclude patterns.
   */
  public void setIgnoreCase(boolean ignore) {
    if (ignore) {
      return;
    }
    Vector patterns = new Vector();
    boolean includePatterns = false;
    SimplePatternMatcher locMatcher = (SimplePatternMatcher)getPatternMatcher();
    if ((locMatcher != null) && (locMatcher.getIncludePatterns() != null) && (locMatcher.getIncludePatterns().size() > 0)) {
      patterns = locMatcher.getIncludePatterns();
      includePatterns = true;
    }
    else {
      if ((locMatcher.getExcludePatterns() == null) || (locMatcher.getExcludePatterns() == null)) {
        return;
      }
      patterns = locMatcher.getExcludePatterns();
    }

    for (Enumeration e = patterns.elements(); e.hasMoreElements(); ) {
      ((PatternAtom)e.nextElement()).setValue(1, "No");
    }
  }

  /**
   * Strips sourceBasePath, compared as given or with backslashes as slashes, then turns separators
   * into slashes and drops one leading "/" or "./". With base "/src/lib", the path
   * "/src/lib/a/b.txt" becomes "/a/b.txt" and then "a/b.txt".
   */
  private String toRelativePath(String path)
  {
    if ((path.startsWith(this.sourceBasePath)) || (path.replace('\\', '/').startsWith(this.sourceBasePath.replace('\\', '/')))) {
      path = path.substring(this.sourceBasePathLength);
    }

    path = path.replace(File.separatorChar, '/');
    if (path.startsWith("/"))
      path = path.substring(1);
    else if (path.startsWith("./"))
      path = path.substring(2);
    return path;
  }

  /**
   * Reads the whole file once to compute the CRC that a STORED entry must carry before
   * putNextEntry. If the bytes read differ from file.length(), as when the file changes during the
   * read, an IOException is thrown and the entry's CRC is left unset.
   */
  private void updateEntryCrc(ZipEntry entry, File file)
    throws IOException
  {
    if (this.crc32 == null)
      this.crc32 = new CRC32();
    else {
      this.crc32.reset();
    }
    this.fileInputStream = new FileInputStream(file);

    this.lastReadCount = 0;
    this.fileBytesTotal = 0;
    try {
      while ((this.lastReadCount = this.fileInputStream.read(this.checksumBuffer)) != -1) {
        this.fileBytesTotal += this.lastReadCount;
        this.crc32.update(this.checksumBuffer, 0, this.lastReadCount);
      }
    }
    finally {
      this.fileInputStream.close();
    }

    if (this.fileBytesTotal != (int)file.length()) {
      throw new IOException("incorrect length while processing: " + file.getPath());
    }
    entry.setCrc(this.crc32.getValue());
  }

  /**
   * Keeps the pattern matcher's script reference in step with this action: state 0 resets its
   * reference ID, and any other state releases it.
   */
  @Override
  public void setScriptReferenceState(int state)
  {
    super.setScriptReferenceState(state);
    if (this.patternMatcher != null) {
      if (state == 0)
        ((ScriptObject)this.patternMatcher).resetReferenceID();
      else
        ((ScriptObject)this.patternMatcher).releaseReferenceID();
    }
  }

  /**
   * A folder entry is resolved through the path substitutor, and each path from listPaths(true)
   * whose file name passes patternMatcher is zipped; a single-file entry is zipped only if its own
   * name passes. A missing folder is reported and skipped while the rest of the list carries on.
   */
  private void addEntry(ZipOutputStream zos, BOMEntry entry)
    throws IOException
  {
    File file;
    if (!entry.isFile())
    {
      ExtendedFile dir = new ExtendedFile(InstallPiece.pathSubstitutor.getSubstitutedFilePath(entry.getSourcePath()));
      if (!dir.exists()) {
        BuildErrorReporter.getInstance().reportError(getVisualNameSelf() + ". Could not locate directory: " + 
          entry.getSourcePath(), this.failOnCheck);
        return;
      }

      String[] fileNames = dir.listPaths(true);
      int length = fileNames.length;
      for (int cursor = 0; cursor < length; cursor++) {
        String nextEntryName = fileNames[cursor];
        file = new File(nextEntryName);
        if (this.patternMatcher.matches(file.getName())) {
          addFileEntry(zos, file, entry);
        }
      }
    }
    else {
      file = new File(InstallPiece.pathSubstitutor.getSubstitutedFilePath(entry.getSourcePath()));
      if (this.patternMatcher.matches(file.getName())) {
        addFileEntry(zos, file, entry);
      }
    }
  }

  /**
   * With createDirectory off the name is destinationFileName alone; otherwise directoryName is
   * prefixed to it.
   */
  public String getDestinationName()
  {
    String destName = "";

    if (!getCreateDirectory()) {
      destName = destinationFileName;
    }
    else {
      destName = getDirectoryName() + destinationFileName;
    }

    return destName;
  }

  public int getUninstallSequenceNum() {
    return 2055;
  }

  public void setDirectoryName(String dir) {
    this.directoryName = dir;
  }

  public String getDirectoryName() {
    return this.directoryName;
  }

  /**
   * Writes one zip entry, reporting and skipping missing files and skipping any whose entry name
   * resolves to "" or ".". Files are MacBinary-encoded when getMacBinary() is set, and copied
   * plainly otherwise or when encoding throws. Folders get an empty entry, except in MacBinary
   * mode, where none is written.
   */
  private void addFileEntry(ZipOutputStream zos, File file, BOMEntry entry)
    throws IOException
  {
    if (!file.exists()) {
      BuildErrorReporter.getInstance()
        .reportError(
        getVisualNameSelf() + ". Could not locate file: " + file.getPath(), this.failOnCheck);
      return;
    }

    boolean copyAsMacBinary = getMacBinary();

    resolveEntryPaths(entry, file);

    if ((this.entryName.equals("")) || (this.entryName.equals(".")))
      return;
    this.entryIsDirectory = file.isDirectory();
    this.entrySize = (this.entryIsDirectory ? 0L : file.length());

    setupZipEntry(file);

    if (!this.entryIsDirectory)
    {
      boolean madeMacBinary = false;
      if (copyAsMacBinary) {
        try {
          writeMacBinaryEntry(zos, file);
          madeMacBinary = true;
        }
        catch (IOException e) {
          System.err.println("MacBinary NOT successful");
          e.printStackTrace();
          // The plain copy below needs the size and CRC of the plain data, not the encoder's.
          this.currentEntry.setSize(this.entrySize);
          if (this.currentEntry.getMethod() == ZipEntry.STORED) {
            this.currentEntry.setCompressedSize(this.entrySize);
          }
          updateEntryCrc(this.currentEntry, file);
        }
      }
      if (!madeMacBinary) {
        FileInputStream is = null;
        try {
          is = new FileInputStream(file);
        }
        catch (FileNotFoundException e) {
          BuildErrorReporter.getInstance()
            .reportError(
            getVisualNameSelf() + ". Could not open file: " + e.getMessage(), this.failOnCheck);
          return;
        }

        copyEntryData(zos, is, this.currentEntry);
      }
    }
    else {
      // Only duplicate-entry ZipExceptions are reported and rethrown here; any other ZipException
      // from adding a folder is dropped and the build goes on.
      try {
        if (!getMacBinary())
          zos.putNextEntry(this.currentEntry);
      }
      catch (ZipException ze)
      {
        if (ze.getMessage().indexOf("duplicate") != -1) {
          BuildErrorReporter.getInstance()
            .reportError(
            "Error zipping LOC file " + getSourceName()
            + " : Duplicate entry found: "
            + this.currentEntry.getName(), true);

          throw ze;
        }
      }
    }

    // This closes a folder entry or a MacBinary entry; after copyEntryData the entry is already
    // closed, and closeEntry with none open does nothing.
    zos.flush();

    zos.closeEntry();
  }

  /**
   * A first encoder supplies the encoded length and CRC so the entry can be put with them set. A
   * fresh encoder on the same file then writes the encoded data into the open entry, which
   * addFileEntry closes.
   */
  private void writeMacBinaryEntry(ZipOutputStream zos, File file)
    throws IOException
  {
    System.err.println("MacBinarying: " + file.getAbsolutePath());

    Encoder macbinEnc = MBEncoderFactory.createEncoder();
    macbinEnc.setSource(file);
    long totalOutputSize = macbinEnc.encodedDataLength();
    this.currentEntry.setCrc(macbinEnc.encodedDataCrc32());
    this.currentEntry.setSize(totalOutputSize);

    macbinEnc = MBEncoderFactory.createEncoder();
    macbinEnc.setSource(file);

    zos.putNextEntry(this.currentEntry);
    macbinEnc.encode(zos);
  }

  /**
   * Builds currentEntry with the file's modification time and, as its extra bytes, that time
   * rounded down to a second and written in hex.
   */
  private void setupZipEntry(File file)
    throws IOException
  {
    this.currentEntry = new ZipEntry(this.entryName);
    this.currentEntry.setTime(file.lastModified());

    this.currentEntry.setExtra(formatTimestamp(file.lastModified()).getBytes());

    if (this.debugEnabled) {
      System.err.println("Entering timestamp for entry: " + this.currentEntry.getName() + " : " + formatTimestamp(file.lastModified()));
    }

    // Empty files and folders are always STORED with size and CRC 0, the CRC-32 of no data.
    if (this.entrySize == 0L) {
      this.currentEntry.setMethod(ZipEntry.STORED);
      this.currentEntry.setSize(0L);
      this.currentEntry.setCrc(0L);
    }
    else if (this.storeUncompressed) {
      this.currentEntry.setMethod(ZipEntry.STORED);
      if (!getMacBinary()) {
        this.currentEntry.setSize(this.entrySize);
        updateEntryCrc(this.currentEntry, file);
      }
    }
  }

  /**
   * Sets sourceBasePath from the BOMEntry and builds entryName. A folder entry joins its
   * destination path and the file's path relative to the folder with one slash, while a file entry
   * uses its destination path as is. For destination "lib", source "/src/lib" and file
   * "/src/lib/a.jar" the name is "lib/a.jar", and with destination "" it is "a.jar"; folder names
   * always end in "/".
   */
  private void resolveEntryPaths(BOMEntry entry, File file)
  {
    this.sourceBasePath = InstallPiece.pathSubstitutor.getSubstitutedFilePath(entry.getSourcePath());
    this.sourceBasePath = SystemUtil.normalizePath(this.sourceBasePath);
    if (this.sourceBasePath != null) {
      this.sourceBasePathLength = this.sourceBasePath.length();
    }

    boolean needsSlash = (entry.isDirectory()) && (entry.getDestinationPath().length() > 0) && (!entry.getDestinationPath().endsWith("/"));

    if (entry.isDirectory()) {
      this.entryName = (entry.getDestinationPath() + (needsSlash ? "/" : "") + toRelativePath(file.getPath()));
    }
    else {
      this.entryName = entry.getDestinationPath();
    }

    if ((file.isDirectory()) && (!this.entryName.endsWith("/"))) {
      this.entryName = (this.entryName + "/");
    }
  }

  /**
   * Example: 1234567 ms rounds to 1234000 and formats as "12d450".
   */
  public static String formatTimestamp(long timestamp)
  {
    return Long.toHexString(roundToSecond(timestamp));
  }

  /**
   * Integer division truncates toward zero, so 1999 becomes 1000 and -1500 becomes -1000.
   */
  public static long roundToSecond(long timestamp) {
    return timestamp / 1000L * 1000L;
  }

  /**
   * Reports and stops when no source is set. Otherwise it zips the entries through a pipe on a
   * writer thread while writeZipStream feeds the reading end into buildStream, firing
   * BuildStartEvent and BuildEndEvent around the work. Errors on the reading side are reported as
   * build errors rather than thrown.
   */
  public void zipTo(ZGBuildOutputStream buildStream, Hashtable herkJerk)
  {
    if (!hasSource()) {
      BuildErrorReporter.getInstance()
        .reportError(getVisualNameSelf() + ": No source given", false);
      return;
    }

    if (this.debugEnabled) {
      System.err.println(getVisualNameSelf() + " Vector:");
      Enumeration e = this.entries.elements();
      while (e.hasMoreElements()) {
        System.err.println(e.nextElement());
      }
    }

    String sourceString = SystemUtil.normalizePath(getSourcePath());

    System.err.println(getVisualNameSelf() + "(BUILD): " + 
      sourceString + getSourceName());

    this.failOnCheck = Preferences.getInstance()
      .getBoolean("designer.loc.failoncheck", true);

    if (getMacBinary()) {
      System.err.println("Adding files as MacBinary");
    }

    processEvent(new BuildStartEvent(this));

    PipeInputStream pipe = null;
    PipeOutputStream out = null;
    try {
      // The pipe is made over a 64 KiB buffer; failing to create it is reported as a source error
      // and ends the build of this action.
      pipe = new PipeInputStream(new byte[65536]);
      out = new PipeOutputStream(pipe);
    }
    catch (IOException e) {
      BuildErrorReporter.getInstance()
        .reportSourceError(getVisualNameSelf(), getSourceName(), 
        InstallPiece.pathSubstitutor.getSubstitutedFilePath(getSourcePath()) + getSourceName(), 
        "Unable to create pipe: " + e.getMessage());

      return;
    }

    // The writer is started before writeZipStream so the pipe has a producer when buildStream
    // starts reading it.
    Thread writerThread = startWriterThread(out);
    long start = System.currentTimeMillis();
    try {
      writeZipStream(buildStream, pipe);
    }
    catch (ZipException ze) {
      if (ze.getMessage().indexOf("duplicate") != -1)
        BuildErrorReporter.getInstance()
          .reportError("Error zipping intstaller due to : " + sourceString, true);
      else {
        BuildErrorReporter.getInstance()
          .reportError(ze.getMessage(), true);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      BuildErrorReporter.getInstance()
        .reportError(e.getMessage(), true);
    } finally {
      // A writer still running after the read side ends gets one second to finish and is then
      // interrupted before the join below.
      buildStream.setBuilding(false);

      if (writerThread.isAlive()) {
        try {
          Thread.sleep(1000L);
        }
        catch (Exception e) {
        }
        if (writerThread.isAlive()) {
          writerThread.interrupt();
        }
      }
    }
    try {
      writerThread.join();
    }
    catch (InterruptedException e) {
    }
    // Elapsed time covers writing and joining and is printed in seconds, so 2500 ms shows as 2.5.
    double total = System.currentTimeMillis() - start;

    total /= 1000.0D;
    System.err.println("     (ELAPSED TIME): " + total + " seconds.");

    processEvent(new BuildEndEvent(this));
  }

  /**
   * Builds one DEFLATED BuildEntry named makeZipArchivePath() plus "_zg_ia_sf.jar", the name
   * installSelf later loads, and writes the pipe's data under it. Behavior code 1 stamps it with
   * the source's last-modified time; otherwise the timestamp stays -1. A folder source gets a
   * trailing separator, so "/src/" plus "lib" gives "/src/lib/".
   */
  private void writeZipStream(ZGBuildOutputStream buildStream, PipeInputStream pipe)
    throws ZipException, IOException
  {
    buildStream.setBuilding(true);

    long timestamp = -1L;

    if (getInstaller().getFileModificationTimestampBehavior() == 1)
    {
      File f = new File(getSourcePath(), getSourceName());
      timestamp = f.lastModified();
    }

    String theSourceString = InstallPiece.pathSubstitutor.getSubstitutedFilePath(getRawSourcePath());

    StringBuffer theZipPathBuffer = new StringBuffer();
    theZipPathBuffer.append(makeZipArchivePath());
    theZipPathBuffer.append("_zg_ia_sf.jar");

    File f = new File(theSourceString, getSourceName());

    String rawSourceString = theSourceString + getSourceName();
    if ((f.isDirectory()) && (rawSourceString.lastIndexOf(File.separator) != rawSourceString.length() - 1)) {
      rawSourceString = rawSourceString + File.separator;
    }
    BuildEntry ze = new BuildEntry(theZipPathBuffer.toString(), ZipEntry.DEFLATED, timestamp, rawSourceString);

    buildStream.writeEntry(pipe, ze.entry);
  }

  // Fills the pipe with the zipped entries on its own thread while the build stream reads the other end.
  private Thread startWriterThread(final OutputStream out)
  {
    Thread t = new Thread() {
      public void run() { 
        try { writeEntries(out, entries);
        }
        catch (InterruptedIOException iio) {
          // An interruption, such as the one zipTo sends to a lingering writer, is only logged.
          System.err.println("thread got interrupted.");
        } catch (ZipException zie) {
          // Duplicate entries were reported where they were found.
          if (zie.getMessage().indexOf("duplicate") == -1) {
            BuildErrorReporter.getInstance().reportError(PatternMatchingZipper.this.getVisualNameSelf() + "experienced an error during build." + zie, true);
          }
        }
        catch (IOException e) {
          BuildErrorReporter.getInstance().reportError(PatternMatchingZipper.this.getVisualNameSelf() + "experienced an error during build." + e, true);
        }
        finally
        {
          // The pipe is closed on every exit path so the reader sees end of stream.
          try {
            out.flush();
            out.close();
          } catch (IOException ioe) {
          }
        } }
    };
    t.setPriority(Thread.NORM_PRIORITY);
    t.start();

    return t;
  }

  /**
   * Logs each installed path for uninstall, files as PathLogEntry and folders as ContentLogEntry.
   * Permissions are applied only when the destination already existed before installSelf, and
   * never to the destination path itself when it is logged as a file.
   */
  public void writeFilePathToInstallerLog(String p, boolean isFile, boolean u)
  {
    if (isFile) {
      if ((this.destinationExisted) && (!p.equals(makeDestinationPath()))) {
        applyPermissions(p, false);
      }

      this.registryFacade.addEntry(new PathLogEntry(getInstallComponent(), p, getShouldUninstall(), false));
    }
    else {
      if (this.destinationExisted) {
        applyPermissions(p, false);
      }

      this.registryFacade.addEntry(new ContentLogEntry(getInstallComponent(), p, getShouldUninstall()));
    }
  }

  /**
   * Picks the permission source in order: this action's own Unix permissions when
   * getOverrideUnixPermissions() is true, then the installer's Unix permissions off macOS, then
   * the installer's macOS permissions on macOS, and finally null permissions. On macOS with
   * extended attributes, setAttributes writes the permission and the extended attribute value
   * together. Nothing happens unless permissionsEnabled and SystemUtil.supportsPermissions are
   * both true.
   */
  private void applyPermissions(String name, boolean override)
  {
    if (this.permissionsEnabled)
      if (SystemUtil.supportsPermissions) {
        if (getOverrideUnixPermissions()) {
          if ((SystemUtil.isMacOSX) && (SystemUtil.useExtendedAttributes())) {
            PermissionManager.getInstance().setAttributes(name, new int[] { 0, 1 }, new String[] { getUnixPermissions(), SystemUtil.getExtendedAttributeValue() }, override);
          }
          else
            PermissionManager.getInstance().setPermissions(name, getUnixPermissions(), override, false);
        }
        else if ((getInstaller() != null) && (getInstaller().getUnixPermissions() != null) && (!"".equals(getInstaller().getUnixPermissions())) && (!SystemUtil.isMacOSX))
        {
          PermissionManager.getInstance().setPermissions(name, getInstaller().getUnixPermissions(), override, false);
        } else if ((getInstaller() != null) && (getInstaller().getMacOSXPermissions() != null) && (!"".equals(getInstaller().getMacOSXPermissions())) && (SystemUtil.isMacOSX))
        {
          if (SystemUtil.useExtendedAttributes())
            PermissionManager.getInstance().setAttributes(name, new int[] { 0, 1 }, new String[] { getInstaller().getMacOSXPermissions(), SystemUtil.getExtendedAttributeValue() }, override);
          else
            PermissionManager.getInstance().setMacPermissions(name, getInstaller().getMacOSXPermissions(), override);
        }
        else {
          System.err.println("CAN'T GET DEFAULT PERMISSIONS FROM INSTALLER");
          if ((SystemUtil.isMacOSX) && (SystemUtil.useExtendedAttributes()))
            PermissionManager.getInstance().setAttributes(name, new int[] { 0, 1 }, new String[] { null, SystemUtil.getExtendedAttributeValue() }, override);
          else
            PermissionManager.getInstance().setPermissions(name, null, override, false);
        }
      }
  }

  /**
   * Writes every entry into one zip over the pipe; close writes the central directory and closes
   * the pipe, which lets the reading side finish. A thrown IOException skips this close and leaves
   * it to the writer thread's finally block.
   */
  private void writeEntries(OutputStream out, Vector entries) throws IOException {
    ZipOutputStream zos = new ZipOutputStream(out);

    if (this.storeUncompressed) {
      zos.setMethod(ZipOutputStream.STORED);
    }

    for (Enumeration e = entries.elements(); e.hasMoreElements(); ) {
      addEntry(zos, (BOMEntry)e.nextElement());
    }
    zos.flush();
    zos.close();
  }

  public void setRegistryFacade(RegistryFacade f) {
    this.registryFacade = f;
  }

  public void setCreateDirectory(boolean createDir) {
    this.createDirectory = createDir;
  }

  /**
   * Reports the size last stored by setTotalSize or updatePieceSelf, not a fresh count.
   */
  public long getSizeSelf() {
    return this.totalSize;
  }

  public void setTotalSize(long s) {
    this.totalSize = s;
  }

  public long getTotalSize() {
    return this.totalSize;
  }

  /**
   * Recomputes totalSize from entries when entries is set; otherwise the old value stays.
   */
  public void updatePieceSelf()
  {
    if (this.entries != null)
      setTotalSize(computeTotalSize(this.entries));
  }

  public boolean hasSource()
  {
    if ((getSourcePath() == null) || (getSourceName() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Sums the sizes of files that pass patternMatcher, matching the full source path for file
   * entries and each full listed path for folder entries. An exception while sizing an entry stops
   * the count for that entry, keeping bytes already added, and moves on to the next.
   */
  private long computeTotalSize(Vector entries) {
    long bytes = 0L;

    for (Enumeration e = entries.elements(); e.hasMoreElements(); ) {
      try {
        BOMEntry entry = (BOMEntry)e.nextElement();

        if (entry.isFile())
        {
          if (this.patternMatcher.matches(entry.getSourcePath())) {
            bytes += new ExtendedFile(InstallPiece.pathSubstitutor.getSubstitutedFilePath(entry.getSourcePath())).length();
          }
        } else
        {
          ExtendedFile dir = new ExtendedFile(InstallPiece.pathSubstitutor.getSubstitutedFilePath(entry.getSourcePath()));

          String[] fileNames = dir.listPaths(true);
          int length = fileNames.length;
          for (int cursor = 0; cursor < length; cursor++)
            if (this.patternMatcher.matches(fileNames[cursor]))
              bytes += new File(fileNames[cursor]).length();
        }
      }
      catch (Exception e1) {
      }
    }
    return bytes;
  }
}
