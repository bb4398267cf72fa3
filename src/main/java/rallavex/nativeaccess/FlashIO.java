package rallavex.nativeaccess;

import java.io.File;

import rallavex.constants.SystemPath;

/**
 * Access to the flash file system the program keeps its data on (the file system holding
 * SystemPath.DAT).
 */
public final class FlashIO
{
    private FlashIO()
    {
    }

    /**
     * Free space on the flash.
     * @param bInBytes true for bytes (at most Integer.MAX_VALUE), false for kilobytes
     * @return the free space, or -1 when it cannot be found
     */
    public static int flash_Free_Space(boolean bInBytes)
    {
        File dataDir = new File(SystemPath.DAT).getAbsoluteFile();
        if (!dataDir.exists())
        {
            return -1;
        }

        long nFree = dataDir.getUsableSpace();
        if (!bInBytes)
        {
            nFree /= 1024;
        }
        return (int) Math.min(nFree, Integer.MAX_VALUE);
    }
}
