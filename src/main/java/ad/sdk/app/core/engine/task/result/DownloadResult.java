/*
 * Immutable pair of the requested URL and the local file it was saved to.
 */
package ad.sdk.app.core.engine.task.result;

import java.io.File;

/**
 * 一次下载的结果
 */
public class DownloadResult {
    public final String url;
    public final File file;

    public DownloadResult(String url, File file) {
        this.url = url;
        this.file = file;
    }
}
