/*
 * Checks whether a file can be created under /sdcard by creating and then deleting a test file
 * named after the current time in milliseconds. The answer is cached in two static flags, and both
 * methods synchronize on the class.
 */
package ad.sdk.core;

import java.io.File;
import java.util.Date;

public final class ExternalStorageChecker {
    public static boolean writable;
    public static boolean writableChecked;

    /**
     * Runs the probe on every call and records the result. Any exception counts as not writable.
     */
    public static synchronized boolean checkExternalWritable() {
        boolean canWrite = false;
        try {
            String testPath = "/sdcard/" + new Date().getTime() + ".test";
            File f = new File(testPath);
            canWrite = f.createNewFile();
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableChecked = true;
            writable = canWrite;
        }
        return canWrite;
    }

    /**
     * Runs the probe only on the first call; later calls return the cached answer.
     */
    public static synchronized boolean isExternalWritable() {
        if (!writableChecked) {
            writable = checkExternalWritable();
            writableChecked = true;
        }
        return writable;
    }
}
