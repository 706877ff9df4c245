/*
 * Finds and creates directories for downloaded files and for a cache, remembering each path in a
 * static field after the first lookup. The download directory is the app-specific external
 * Downloads folder, with internal files storage as the fallback. Both paths end with a slash, so a
 * file name can be appended directly.
 */
package ad.sdk.core;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class StoragePaths {
    public static String downloadDirPath = "";
    public static String cacheDirPath;

    public static String getDownloadDir(Context context) {
        if (TextUtils.isEmpty(downloadDirPath)) {
            try {
                // getExternalFilesDir returns null when external storage is unavailable. The
                // resulting NullPointerException is caught and switches to internal storage.
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                downloadDirPath = dir.getAbsolutePath() + "/";
            } catch (Exception e) {
                e.printStackTrace();
                downloadDirPath = context.getFilesDir().getAbsolutePath() + "/";
            }
        }
        Log.i("json", "download_file_path = " + downloadDirPath);
        // Runs on every call, so a directory deleted after its path was cached is created again.
        ensureDir(downloadDirPath);
        return downloadDirPath;
    }

    public static String getCacheDir(Context context) {
        try {
            if (TextUtils.isEmpty(cacheDirPath)) {
                // The path is built only once. cacheDirPath comes back null only if building it
                // throws, because ensureDir catches its own errors.
                cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.sample.gamesdk/";
            }
            ensureDir(cacheDirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDirPath;
    }

    public static void ensureDir(String path) {
        try {
            File f = new File(path);
            // mkdirs also creates missing parent folders. Its result is not checked, so callers
            // get the path whether or not creation succeeded.
            if (!f.exists()) f.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
