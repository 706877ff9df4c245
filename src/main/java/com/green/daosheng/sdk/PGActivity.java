/*
 * Opens a game's play URL in the SDK web page with its task parameters attached. The page is
 * titled with the game name and offers a download button when a download URL is present.
 */
package com.green.daosheng.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import ad.sdk.app.core.model.GameConfig;
import app.jsbridge.DownloadTask;

/**
 * 试玩游戏页面：带任务参数打开 playUrl，标题为游戏名，底部按钮下载游戏
 */
public class PGActivity extends WVActivity {

    public static void start(Activity activity, GameConfig config) {
        String url = config.playUrl;
        if (!TextUtils.isEmpty(config.taskParams)) {
            // Example: play?g=1 with task params t=2 becomes play?g=1&t=2, and play with no ?
            // becomes play?t=2.
            url += (url.contains("?") ? "&" : "?") + config.taskParams;
        }
        Intent intent = new Intent(activity, PGActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("config", config);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds the views and loads the url extra, so the title and button set
        // below overwrite its defaults.
        super.onCreate(savedInstanceState);
        final GameConfig config = (GameConfig) getIntent().getSerializableExtra("config");
        titleView.setText(config.gameName);
        bottomButton.setText("下载游戏");
        bottomButton.setVisibility(TextUtils.isEmpty(config.downloadUrl) ? View.GONE : View.VISIBLE);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DownloadTask(bridge, config.downloadUrl, config.gameName + ".apk").run();
            }
        });
    }
}
