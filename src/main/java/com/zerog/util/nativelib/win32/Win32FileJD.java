/*
 * Holds the JDirect forms of Win32File's path, volume and drive-type queries. freeSpaceJD passes
 * int arrays to the native disk query and widens each result into the caller's long arrays. It
 * returns the last Win32 error on failure and 0 on success.
 */
package com.zerog.util.nativelib.win32;

class Win32FileJD
{

    static int getDriveTypeJD(String dirPath)
    {
        return GetDriveType(dirPath);
    }

    private static native int GetDriveType(String dirPath);

    static native String getAllVolumesJD();

    static int freeSpaceJD(String dirPath, long []outFreeClusters,
        long []outSectorsPerCluster, long []outBytesPerSector, long []outTotalClusters)
    {
        int [] i_outSectorsPerCluster = new int[1];
        int [] i_outBytesPerSector = new int[1];
        int [] i_outFreeClusters = new int[1];
        int [] i_outTotalClusters = new int[1];
        boolean result = GetExactDiskFreeSpace(dirPath,
                        i_outSectorsPerCluster, i_outBytesPerSector,
                        i_outFreeClusters, i_outTotalClusters);
        // The copy happens before the result is checked, so the caller's arrays are overwritten
        // even when the query fails.
        outSectorsPerCluster[0] = i_outSectorsPerCluster[0];
        outBytesPerSector[0] = i_outBytesPerSector[0];
        outFreeClusters[0] = i_outFreeClusters[0];
        outTotalClusters[0] = i_outTotalClusters[0];
        if (!result)
            return GetLastError();
        return 0;
    }

    private static native short GetLastError();

    private static native boolean GetExactDiskFreeSpace(String dirPath,
           int[] outSectorsPerCluster, int[] outBytesPerSector,
           int[] outFreeClusters, int[] outTotalClusters);

    static native String getShortPathJD(String path);

    static native String getLongPathJD(String path);
}
