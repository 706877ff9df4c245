/*
 * Hosts an SDK page in a WebView, with a title bar above and an optional button below, styled from
 * AdManager settings. setUp connects the page to JsBridge and relays download progress from a
 * main-thread Handler into page JavaScript; WVFragment uses it too. The fields are public so
 * subclasses such as PGActivity can change the views after onCreate.
 */
package com.green.daosheng.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import ad.sdk.core.AdManager;
import ad.sdk.core.WebUtils;
import app.jsbridge.JsBridge;

/**
 * SDK 的网页页面：标题栏取自 AdManager 的设置，网页可通过 JsBridge（名为 "sdk"）调用 SDK
 */
public class WVActivity extends Activity {

    public static final String JS_NAME = "sdk";

    public WebView webView;
    public JsBridge bridge;
    public LinearLayout titleBar;
    public TextView closeView;
    public TextView titleView;
    public Button bottomButton;

    public static void start(Context context, String url) {
        start(context, url, false);
    }

    /**
     * @param detail 任务详情页：显示 setButton 设置的底部按钮
     */
    public static void start(Context context, String url, boolean detail) {
        Intent intent = new Intent(context, WVActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("detail", detail);
        if (!(context instanceof Activity)) {
            // A non-Activity context has no task to join, so the new page needs a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开 JavaScript 并加上 JsBridge；网页的下载进度通过 onDownloadProgress(url, 状态, 百分比) 回传，
     * 状态 1 下载中、2 完成、3 失败
     */
    public static JsBridge setUp(final WebView webView, Activity activity) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Other message codes are ignored.
                if (msg.what == 1) {
                    // JSONObject.quote makes the URL a JavaScript string literal: obj u, arg1 1
                    // and arg2 40 run onDownloadProgress("u",1,40).
                    WebUtils.runJavascript(webView, "onDownloadProgress(" + JSONObject.quote(String.valueOf(msg.obj))
                            + "," + msg.arg1 + "," + msg.arg2 + ")");
                }
            }
        };
        // The bridge receives this Handler, which runs on the main thread, where the WebView must
        // be touched.
        JsBridge bridge = new JsBridge(activity, handler);
        webView.addJavascriptInterface(bridge, JS_NAME);
        return bridge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager manager = AdManager.getInstance();
        float dp = getResources().getDisplayMetrics().density;

        titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.WHITE);
        // A color of 0 means unset: the bar stays white and the text uses dark gray.
        if (manager.getTitleBarColor() != 0) {
            titleBar.setBackgroundColor(manager.getTitleBarColor());
            getWindow().setStatusBarColor(manager.getTitleBarColor());
        }
        if (manager.isDark()) {
            // Light status bar mode draws dark icons, for light title bars.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        int textColor = manager.getTitleColor() != 0 ? manager.getTitleColor() : Color.DKGRAY;
        closeView = new TextView(this);
        closeView.setText("关闭");
        closeView.setTextColor(textColor);
        closeView.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        closeView.setVisibility(manager.isShowCloseButton() ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = new TextView(this);
        titleView.setText(manager.getTitle());
        titleView.setTextColor(textColor);
        titleView.setTextSize(18);
        titleBar.addView(closeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleBar.addView(titleView);

        webView = new WebView(this);
        bridge = setUp(webView, this);

        bottomButton = new Button(this);
        bottomButton.setText(manager.getButtonText());
        // Defaults to false when the page is started without this extra, e.g. by PGActivity.start.
        boolean detail = getIntent().getBooleanExtra("detail", false);
        // The button is shown only on detail pages with non-empty button text.
        bottomButton.setVisibility(detail && !TextUtils.isEmpty(manager.getButtonText()) ? View.VISIBLE : View.GONE);
        bottomButton.setOnClickListener(manager.getButtonClickListener());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        // Height 0 with weight 1 lets the WebView take all the space between the title bar and the
        // button.
        root.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bottomButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (manager.webViewHolder != null) {
            // The WebView is handed over before loadUrl, so the holder has it from the first page
            // load.
            manager.webViewHolder.setWebView(webView);
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
        // loadUrl is asynchronous, so onReady may run before the page has loaded.
        if (manager.getCallback() != null) {
            manager.getCallback().onReady(this);
        }
    }
}
