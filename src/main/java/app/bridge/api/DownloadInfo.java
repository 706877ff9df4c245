/*
 * Plain data holder for a download query passed to SdkApi.download.
 */
package app.bridge.api;

public class DownloadInfo {
    public int sizeBytes;
    public String fileName;
    public int versionCode;
    public String url;
}
