/*
 * Streams a URL into a file in the download directory on the shared HTTP executor. Progress,
 * success and failure are posted to the main thread through a Handler built from the given
 * context. One Downloader is shared through getInstance. It can also launch an installed app by
 * package name.
 */
package ad.sdk.app.core.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ad.sdk.app.core.engine.task.result.DownloadResult;
import ad.sdk.app.core.http.HttpHelper;
import ad.sdk.core.StoragePaths;

/**
 * 文件下载：保存到下载目录，进度与结果回调到主线程
 */
public class Downloader {

    public static Downloader instance;

    public static Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public void download(final Context context, final DownloadRequest request, final DownloadCallbackBase callback) {
        // The file name is appended straight to the directory string, so any path separator must
        // come from getDownloadDir.
        final File file = new File(StoragePaths.getDownloadDir(context) + request.fileName);
        final Handler main = new Handler(context.getMainLooper());
        // onStart runs synchronously on the calling thread, before the request is queued.
        callback.onStart();
        HttpHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(HttpHelper.target(request.url)).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Any status other than 200 reports that status as the code, e.g. "404", and
                    // writes no file.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        fail(main, callback, "" + conn.getResponseCode(), "下载失败");
                        return;
                    }
                    // This is -1 when the server sends no length, and progress then stays 0 for
                    // the whole download.
                    final long total = conn.getContentLengthLong();
                    long done = 0;
                    int lastProgress = -1;
                    long start = SystemClock.elapsedRealtime();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Example: with total 200000, one 8192-byte read gives 819200 / 200000
                            // = 4.
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posting only when the integer percent changes limits progress
                            // callbacks to at most 101 when the length is known.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                final long downloaded = done;
                                // Bytes per second since the loop began, e.g. 8192 bytes after 40
                                // ms gives 204800; Math.max avoids dividing by zero under 1 ms.
                                final long speed = downloaded * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress, downloaded, total, speed);
                                    }
                                });
                            }
                        }
                    }
                    // Posted only after both streams have closed, so the file is complete when
                    // onSuccess sees it.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                            callback.onResult(new DownloadResult(request.url, file));
                        }
                    });
                } catch (Exception e) {
                    // Any exception, including a failed file write, reports code "-1" with its
                    // message, or "null" when it has none.
                    fail(main, callback, "-1", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * Hands onFailure to the main thread, so failures arrive on the same thread as progress and
     * success.
     */
    public void fail(Handler main, final DownloadCallbackBase callback, final String code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, message);
            }
        });
    }

    // 打开已安装的应用；找不到启动页时返回 false
    public boolean openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
