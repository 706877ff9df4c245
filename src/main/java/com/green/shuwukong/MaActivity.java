/*
 * Launch page: sets up storage, toasts and the SDK, checks for updates, then shows either the
 * login sheet or the user's task list.
 */
package com.green.shuwukong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.api.AccountApi;
import app.bridge.api.SdkApiProxy;
import app.login.OneKeyLogin;
import app.user.UserInfo;
import app.util.SpUtil;
import app.util.ToastUtil;

/**
 * 启动页：初始化 SDK 与存储，检查更新；未登录时弹出登录面板，已登录时显示该用户的任务列表
 */
public class MaActivity extends Activity {

    public static final String MEDIA_ID = "1001";
    public static final String APP_KEY = "5f2b8c1d9e";
    public static final String CHANNEL = "official";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SpUtil and ToastUtil are set up before anything later in onCreate can use them.
        SpUtil.init(this);
        ToastUtil.init(this);
        SdkApiProxy.getInstance().open(this, MEDIA_ID, APP_KEY, CHANNEL);
        AccountApi.checkUpdate(this);
        if (!UserInfo.getInstance().isLoggedIn()) {
            OneKeyLogin.showLoginSheet(this);
            // No fragment is added while the user is logged out.
            return;
        }
        // Replaces the content view with the SDK fragment for this user id, with task type 0.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, SdkApiProxy.getInstance().getFragment(UserInfo.getInstance().getUserId(), 0))
                .commit();
    }
}
