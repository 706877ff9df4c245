/*
 * Empty-bodied hooks that Downloader calls during a download; a subclass overrides only the ones
 * it needs.
 */
package ad.sdk.app.core.download;

import java.io.File;

import ad.sdk.app.core.engine.task.result.DownloadResult;

/**
 * 下载回调，在主线程执行；子类只覆盖需要的方法
 */
public abstract class DownloadCallbackBase {

    public void onStart() {
    }

    public void onProgress(int progress, long downloadedBytes, long totalBytes, long speedBps) {
    }

    public void onSuccess(File file) {
    }

    /**
     * Called right after onSuccess, with the URL and file of the same download.
     */
    public void onResult(DownloadResult result) {
    }

    public void onFailure(String code, String message) {
    }
}
