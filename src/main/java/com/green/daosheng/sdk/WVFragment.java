/*
 * Shows the home task list as a Fragment: stores the given user and task type in AdManager, then
 * loads the signed home page.
 */
package com.green.daosheng.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import ad.sdk.app.core.http.UrlUtil;
import ad.sdk.core.AdManager;

/**
 * 任务列表（首页）Fragment：参数 userId（可无）与 taskType
 */
public class WVFragment extends Fragment {

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdManager manager = AdManager.getInstance();
        // Arguments must be set before the view is created.
        Bundle args = getArguments();
        // Without userId, the earlier value stays; a missing taskType reads as 0.
        if (args.containsKey("userId")) {
            manager.userId = args.getString("userId");
        }
        manager.taskType = args.getInt("taskType");
        webView = new WebView(getActivity());
        WVActivity.setUp(webView, getActivity());
        webView.loadUrl(UrlUtil.buildUrl("home"));
        return webView;
    }
}
