package app.bridge.api;

import android.webkit.WebView;

import ad.sdk.core.WebUtils;

/**
 * {@link WebView} 持有容器
 */
public abstract class WebViewHolder {

    /**
     * Public field, so setWebView is not the only way to change it. A null value turns
     * runJavascript into a no-op.
     */
    public WebView webView;

    /**
     * 设置 {@link WebView} 实例
     *
     * @param webView 要设置的 {@link WebView}
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * 获取 {@link WebView}
     *
     * @return 当前的 {@link WebView}
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * 在 {@link WebView} 中执行 javascript 脚本
     *
     * @param scriptSnippet Javascript 脚本
     */
    public void runJavascript(String scriptSnippet) {
        // With no WebView the script is dropped silently and is not kept for later.
        if (webView == null) {
            return;
        }
        WebUtils.runJavascript(webView, scriptSnippet);
    }
}
