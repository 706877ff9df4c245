package app.bridge.api;

import java.io.File;

/**
 * 文件下载回调
 */
public interface DownloadCallback {
    /**
     * 开始下载
     */
    void onStart();
    /**
     * 下载成功
     */
    void onFileReady(File file);
    /**
     * 出错了
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onFailure(String code, String message);
    /**
     * 返回进度
     */
    void onProgress(int progress, long downloaded, long total, long speed);

}
