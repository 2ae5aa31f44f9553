package com.zerog.util.zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import unnamed.ZipSource;

/** 
 * ZipCreator writes entries taken from streams into a zip file and
 * keeps a running count of the bytes written.
 */
public class ZipCreator {

    private static byte[] buffer = new byte[1024 * 128];
    private File outputFile;
    private ZipOutputStream zipStream = null;
    private boolean throwOnDuplicate = true;
    
    // need to track size of files that go into the target
    public long bytesWritten = 0;

    /** 
     * instantiates a new zip output stream
     */
    public ZipCreator(File zipFile, boolean throwOnDuplicate) throws FileNotFoundException {
        outputFile = zipFile; 
        this.throwOnDuplicate = throwOnDuplicate;
        
        // if the parent dir's don't exist, we need to create them because the 
        // ZIPOutputStream dies if they aren't there
        File d = zipFile.getAbsoluteFile().getParentFile();
        d.mkdirs();
        zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));

        // clear out byte count
        bytesWritten = 0;
    }

    /**
     * close the file you're writing into
     */
    public boolean close() {
        try {
            zipStream.flush(); 

            // closeEntry with no open entry is harmless here, and a failure anywhere only returns
            // false.
            zipStream.closeEntry();
            zipStream.close();
            return true;
        } catch (IOException exc) {
            return false;
        }
    }
    
    /** 
     * Given a source object, obtain its stream and add it to the zip
     */
    public void addSource(ZipSource source) 
    throws ZipException, IOException {

        // A null stream becomes an empty entry, and its declared size still counts toward
        // bytesWritten.
        InputStream in = source.getInputStream();

        // if the stream is valid, write out the stream, otherwise, write out 
        // the zentry as an empty entry
	  	if (in != null){
            try{
                addStream(in, source.zipEntry);

            } 
            // ensure you close the in file
            finally {
                if (in != null) in.close();
            }
        } else {
            addEmptyEntry(source.zipEntry);
        }
    }
    
	/**
	 * add all the source items to the zip
	 */
	public void addZipContents(ZipFile zipFile) 
    throws ZipException, IOException {
		Enumeration sources = zipFile.entries();
						
		while (sources.hasMoreElements()){    
			ZipEntry sourceEntry = (ZipEntry) sources.nextElement();
			// Each entry's stream is closed once it is copied.
			InputStream in = zipFile.getInputStream(sourceEntry);
			try {
				addStream(in, sourceEntry);
			} finally {
				in.close();
			}
		}
	}
        
    /** 
     * read the stream and write the data out
     */
    public void addStream(InputStream in, ZipEntry zipEntry) 
    throws ZipException, IOException {
        // The -1 end marker means copy until the end of the stream.
        writeEntry(in, zipEntry, -1L, -1L);
    }
    
    private void addEmptyEntry(ZipEntry zipEntry) throws IOException {
        try {
            zipStream.putNextEntry(zipEntry);

            // getSize is -1 when unknown, which adds nothing.
            if (zipEntry.getSize() != -1L) {
                bytesWritten += zipEntry.getSize();
            }

            zipStream.closeEntry();
        } catch (ZipException exc) {
            // if the exception is simply a duplicate entry, gulp unless asked to throw
            if (exc.getMessage().indexOf("duplicate") != -1 && !throwOnDuplicate) {
            } else {
                throw exc;
            }            
        } catch (IOException exc) {
            exc.printStackTrace();
            throw exc;
        }        
    }
    
    // write the zipEntry out to the zip output stream
    private void writeEntry(InputStream in, ZipEntry zipEntry, long startByte, long endByte) 
    throws ZipException, IOException {

        boolean skipped = false;
        try {
            zipStream.putNextEntry(zipEntry);

            // directories won't have any data in them
            // also, if start and end are zero, no data exists
            if (!zipEntry.isDirectory() && !(startByte == 0L && endByte == 0L)) {
                if (endByte == -1L) {
                    copyStream(in);
                } else {
                    copyRange(in, startByte, endByte);
                }
            }         
        } catch (ZipException exc) {
            // if the exception is simply a duplicate entry, gulp
            if (exc.getMessage().indexOf("duplicate") != -1 && !throwOnDuplicate) {
                //let it slide; nothing was written, so nothing is counted
                skipped = true;
            } else {
                throw exc;
            }
        } finally {

            // finish off the entity
            zipStream.flush(); 
            zipStream.closeEntry();

            // the stored method will always know the size of
            // the entry, but the compressed method won't know 
            // how compressed the entry is
            if (skipped) {
            } else if (zipEntry.getMethod() == ZipEntry.STORED && 
                zipEntry.getSize() != -1L) {
                bytesWritten += zipEntry.getSize();
            } else if (zipEntry.getMethod() == ZipEntry.DEFLATED && 
                zipEntry.getCompressedSize() != -1L) {
                bytesWritten += zipEntry.getCompressedSize();
            }
        }
    }
    
    // copy all data from in stream to the zip entry
    private void copyStream(InputStream in) throws IOException {

        // read the file in and write it out
        for (
            int actualRead = in.read(buffer);  // read and save the number of read bytes
            actualRead != -1; 
            actualRead = in.read(buffer)
        ) {    
            zipStream.write(buffer, 0, actualRead);
        }
    }
    
    // copy data from in stream to the zip entry starting and ending based on passed data
    private void copyRange(InputStream in, long start, long end) throws IOException {

        final int NUM_CACHE_BYTES = 1024 * 128;
        long bytesLeftToRead = 0;
        int actualReadSize = 0;

        // Example: start 100, end 300 reads 200 bytes in one chunk, since 200 is under 131072. A
        // range of 300000 takes three reads or more.
        bytesLeftToRead = end - start;
        
        // the number of bytes that need to be read into memory must be no 
        // greater than the number of bytes left to read from the file
        // also, it cannot be any greater than the size of the cache
        int numBytesToReadIntoMemory = (int) Math.min(bytesLeftToRead, NUM_CACHE_BYTES);

        // skip the stream pointer ahead
        if (in.skip(start) != start){
            System.err.println("Unable to move to requested start point in file");
            throw new IOException(
                "Unable to skip " + start + " bytes into inputstream");
        }
       
        // A do-while reads at least once, so end equal to start does a zero-length read.
        do {
                actualReadSize = 
                    in.read(
                        buffer, 
                        0, 
                        (int) Math.min(bytesLeftToRead, numBytesToReadIntoMemory)
                    );
                
                if (actualReadSize < 0) {
                                        
                    throw new IOException("End of stream found before finished " +
                        "reading requested # of bytes");
                }
                
                bytesLeftToRead -= actualReadSize;
                
                // now that we actually read the data out of the file, write it out to the stream
                zipStream.write(buffer, 0, actualReadSize);

        } while (bytesLeftToRead > 0);
    }

}
