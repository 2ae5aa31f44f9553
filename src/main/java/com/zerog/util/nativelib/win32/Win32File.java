/*
 * Wraps Win32 file queries: short and long path forms, disk free space, the volume list and drive
 * type. Each query goes either to the JDirect helper Win32FileJD or to one of this class's JNI
 * natives. The choice is made once at class load from flag value 8 in SystemUtil's native flags
 * and kept in useJDirect. freeSpace turns a positive native error code into an IOException, and
 * its one-argument form multiplies the reported cluster and sector figures into a byte count.
 */
package com.zerog.util.nativelib.win32;

import java.io.IOException;

import unnamed.BaseFile;
import unnamed.SystemUtil;

public class Win32File extends BaseFile
{
	/**
	 * These are the values getDriveType can return; they follow the Win32 drive-type numbering.
	 */
	public static final int	DRIVE_TYPE_UNKNOWN		= 0;
	public static final int	DRIVE_TYPE_NO_ROOT_DIR	= 1;
	public static final int	DRIVE_TYPE_REMOVABLE	= 2;
	public static final int	DRIVE_TYPE_FIXED		= 3;
	public static final int	DRIVE_TYPE_REMOTE		= 4;
	public static final int	DRIVE_TYPE_CDROM		= 5;
	public static final int	DRIVE_TYPE_RAMDISK		= 6;

	private static boolean	useJDirect = false;

	static {
		int j = SystemUtil.getNativeFlags();
		if ((j & 8) != 0)
		{
			useJDirect = true;
		}
	}

	public Win32File(BaseFile file)
	{
		super(file);
	}

	public static String getShortPath(String path) throws IOException
	{
		if (useJDirect)
			return Win32FileJD.getShortPathJD(path);
		return getShortPathJNI(path);
	}

	private static native String getShortPathJNI(String path) throws IOException;

	private static String getLongPath(String path) throws IOException
	{
		if (useJDirect)
			return Win32FileJD.getLongPathJD(path);
		return getLongPathJNI(path);
	}

	private static native String getLongPathJNI(String path) throws IOException;
	
	private static native int freeSpaceJNI(String dirPath,
		long []outFreeClusters,long []outSectorsPerCluster,long []outBytesPerSector,
		long []outTotalClusters);
	
	public static void freeSpace(String dirPath,
		long []outFreeClusters,long []outSectorsPerCluster,long []outBytesPerSector,
		long []outTotalClusters) throws IOException
	{
        // The native result is narrowed to short, so only its low 16 bits are tested, and zero or
        // a negative value passes without an exception.
        short errCode;
		if (useJDirect)
             errCode = (short)Win32FileJD.freeSpaceJD(dirPath, 
                outFreeClusters, outSectorsPerCluster, outBytesPerSector,
                outTotalClusters);
		else
             errCode = (short)freeSpaceJNI(dirPath, 
                outFreeClusters, outSectorsPerCluster, outBytesPerSector,
                outTotalClusters);

		if (errCode > 0)
		{
			throw new IOException("Win32 Error! #" + errCode);
		}
	}

	
	/**
	 * Example: 1000 free clusters × 8 sectors per cluster × 512 bytes per sector gives 4,096,000
	 * free bytes. The total-cluster figure is fetched into a throwaway array and ignored.
	 */
	public static long freeSpace(String dirPath) throws IOException
	{
		long [] freeClustersArray = new long[1];
		long [] sectorsArray = new long[1];
		long [] bytesArray = new long[1];
		long freeClusters, sectorsPerCluster, bytesPerSector;
		freeSpace(dirPath, freeClustersArray, sectorsArray, bytesArray, new long[1]);
		freeClusters = freeClustersArray[0];
		sectorsPerCluster = sectorsArray[0];
		bytesPerSector = bytesArray[0];
		return (freeClusters * sectorsPerCluster * bytesPerSector);
	}

	private static native String getAllVolumesJNI();
	
	public static String[] getAllVolumes()
	{
		String [] retString = null; 
		String str = null;
		
		if (useJDirect)
			str = Win32FileJD.getAllVolumesJD();
		else
			str = getAllVolumesJNI();
		
		if (str != null)
		{
			 // Native code returns every volume in one string, separated by the \001 character.
			 // When native code returns null, this method returns null, not an empty array.
			 retString = SystemUtil.split(str, "\001");
		}
		
		return retString;
	}
	
	private static native int getDriveTypeJNI(String dirPath);

	public static int getDriveType(String dirPath)
	{
  		if (useJDirect)
                return Win32FileJD.getDriveTypeJD(dirPath);
		return getDriveTypeJNI(dirPath);
	}
}
