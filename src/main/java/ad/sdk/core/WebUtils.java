/*
 * Runs a script in a WebView and discards its result.
 */
package ad.sdk.core;

import android.webkit.WebView;

public class WebUtils {

    public static void runJavascript(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }
}
