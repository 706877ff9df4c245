/*
 * Turns Downloader callbacks into Messages on the JsBridge handler, so the receiver can track each
 * download by its URL. Each message carries what 1, arg1 as the state (1 progressing, 2 done, 3
 * failed), arg2 as a percentage and obj as the task URL. Nothing is sent when the handler is null.
 */
package app.jsbridge;

import android.os.Message;

import java.io.File;

import ad.sdk.app.core.download.DownloadCallbackBase;

/**
 * 从 URL 下载文件的回调类
 */
public class TaskCallback extends DownloadCallbackBase {
    /**
     * Supplies the bridge's handler and the URL tagged onto every message.
     */
    public final DownloadTask task;

    public TaskCallback(DownloadTask task) {
        this.task = task;
    }

    /*--- 更新进度相关变量 ---*/
    public float progress;

    @Override
    public void onSuccess(File file) {
        if (task.bridge.handler != null) {
            Message msg = new Message();
            msg.what = 1;//进度
            msg.arg1 = 2;//状态码
            // Success always reports 100, whatever the last progress step was.
            msg.arg2 = 100;//百分比
            msg.obj = task.url;//下载地址
            task.bridge.handler.sendMessage(msg);

        }

    }

    @Override
    public void onFailure(String code, String message) {
        if (task.bridge.handler != null) {
            Message msg = new Message();
            msg.what = 1;//进度
            msg.arg1 = 3;//状态码
            // Reuses the last step seen in onProgress: for example, steps 10 and 45 followed by a
            // failure send arg2 45, and a failure with no progress before it sends 0.
            msg.arg2 = (int) progress;//百分比
            msg.obj = task.url;//下载地址
            task.bridge.handler.sendMessage(msg);

        }
    }

    @Override
    public void onProgress(int step, long downloaded, long total, long speed) {
        if (task.bridge.handler != null) {
            progress = step;
            Message msg = new Message();
            msg.what = 1;//进度
            msg.arg1 = 1;//状态码
            msg.arg2 = step;//百分比
            msg.obj = task.url;//下载地址
            task.bridge.handler.sendMessage(msg);
        }
    }


}
