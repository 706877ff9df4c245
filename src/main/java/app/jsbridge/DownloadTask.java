/*
 * Starts an app download requested from JavaScript and runs on the UI thread, posted by
 * JsBridge.downloadAndInstall. An empty URL stops it with a toast. A registered PermissionCheck
 * that rejects write access to external storage stops it silently. Otherwise a DownloadRequest
 * goes to Downloader with a TaskCallback, which reports progress through the bridge's handler.
 */
package app.jsbridge;

import android.Manifest;
import android.text.TextUtils;

import ad.sdk.core.AdManager;
import ad.sdk.core.Toasts;
import ad.sdk.app.core.download.Downloader;
import ad.sdk.app.core.download.DownloadRequest;
import app.bridge.api.PermissionCheck;

/**
 * 封装下载 APP 任务
 */
public class DownloadTask implements Runnable {

    public final String url, name;

    public final JsBridge bridge;

    public DownloadTask(JsBridge bridge, String url, String name) {
        this.url = url;
        this.bridge = bridge;
        this.name = name;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url)) {
            Toasts.show(bridge.activity, "下载地址为空");
            return;
        }
        PermissionCheck check = AdManager.getInstance().permissionCheck;
        // With no check registered, the download goes ahead.
        if (check != null && !check.checkPermission(bridge.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        DownloadRequest request = DownloadRequest.create(url, name);
        Downloader.getInstance().download(bridge.activity,request, new TaskCallback(this));
    }

}
