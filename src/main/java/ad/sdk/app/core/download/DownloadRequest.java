/*
 * Carries the URL to fetch and the file name to save it under; create fills both.
 */
package ad.sdk.app.core.download;

public class DownloadRequest {
    public String url;
    public String fileName;

    public static DownloadRequest create(String url, String fileName) {
        DownloadRequest request = new DownloadRequest();
        request.url = url;
        request.fileName = fileName;
        return request;
    }
}
