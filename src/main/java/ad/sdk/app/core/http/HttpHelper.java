/*
 * Sends URL-encoded form POSTs on a shared cached thread pool and returns the UTF-8 body to an
 * HttpCallback on the main thread. target can redirect any URL to the optional server while
 * keeping its path and query. init must run before request, because results are posted through
 * mainHandler.
 */
package ad.sdk.app.core.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 表单 POST：在工作线程请求，在主线程回调
 */
public class HttpHelper {

    /**
     * When set (scheme://host:port), every request of the app and SDK goes to this server with its
     * own path and query; set with -Dsdk.server=... or directly, for runs on this machine.
     */
    public static String server = System.getProperty("sdk.server");

    /**
     * Downloader uses this pool too, so downloads and form requests share these threads; new
     * threads are created when none are idle.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static Handler mainHandler;

    public static void init(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Example: with server set, a URL with path /api/advert and query a=1 becomes server +
     * "/api/advert?a=1"; an empty or null server returns the URL unchanged.
     */
    public static String target(String url) {
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        // Any fragment in the URL is dropped.
        return server + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }

    public static void request(final String url, final Map<String, String> params, final HttpCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = post(url, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every failure reaches onError with code "-1", including a non-200
                            // status, which post turns into a message such as "HTTP 404".
                            callback.onError("-1", String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    public static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Keys and values are percent-encoded with Uri.encode; an empty map sends an empty body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target(url)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body must be written before the response is read.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        }
    }
}
