/*
 * Exposes native actions to a WebView page through @JavascriptInterface methods: package queries,
 * uninstalling and launching apps, toasts, browser and in-app web pages, game trials, app
 * downloads and ad lists. Methods that return a value run synchronously on the thread JavaScript
 * calls them from. Methods that touch the UI or start activities post a Runnable to the activity's
 * UI thread. The activity and handler passed at construction are shared with DownloadTask and
 * TaskCallback, which use the handler to send download progress back.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.bridge.api.SdkApiProxy;
import ad.sdk.core.AdManager;
import ad.sdk.core.AppUtils;
import ad.sdk.core.DeviceInfo;
import ad.sdk.core.Toasts;
import ad.sdk.app.core.download.Downloader;
import ad.sdk.app.core.model.GameConfig;

import com.green.daosheng.sdk.PGActivity;
import com.green.daosheng.sdk.WVActivity;

public class JsBridge {

    public Activity activity;

    /**
     * May be null, in which case TaskCallback sends no download progress messages.
     */
    public Handler handler;

    public JsBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @JavascriptInterface
    public int checkAppInstalled(String pkgName) {
        // Returns 1 or 0 instead of a boolean, so the page receives a plain number.
        return AppUtils.isAppInstalled(activity, pkgName) ? 1 : 0;
    }

    @JavascriptInterface
    public void uninstallApp(final String pkgName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ACTION_DELETE with a package: URI opens the system uninstall prompt, which the
                // user still has to confirm.
                Uri packageUri = Uri.fromParts("package", pkgName, null);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                activity.startActivity(uninstallIntent);
            }
        });
    }

    @JavascriptInterface
    public int compareInstallTime(String pkgName) {
        try {
            // A null PackageInfo, meaning the package is not installed, yields 0.
            PackageInfo gameInfo = AppUtils.getPackageInfo(activity, pkgName);
            if (gameInfo == null) {
                return 0;
            }
            long gameInstallTime = gameInfo.firstInstallTime;
            Log.i("json", "install time = gameInstallTime" + gameInstallTime);

            PackageInfo appInfo = AppUtils.getPackageInfo(activity, activity.getApplication().getPackageName());
            if (appInfo == null) {
                return 0;
            }
            long appInstallTime = appInfo.firstInstallTime;
            Log.i("json", "install time =  appInstallTime" + appInstallTime);

            //当前应用的安装时间晚于游戏的安装时间
            if (gameInstallTime > 0 && appInstallTime > 0) {
                // Example: if the package was installed at time 1000 and this app at 2000, the
                // result is 1; equal times, a missing package or any exception give 0.
                if (appInstallTime > gameInstallTime) {
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @JavascriptInterface
    public void back() {
        try {
            // Any exception from finish is printed and swallowed, so the page gets no error.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void showToast(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toasts.show(activity, msg);
            }
        });
    }

    @JavascriptInterface
    public void openBrowser(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked inside the UI runnable so the toast can show; a parse or start
                    // failure is only printed.
                    if (TextUtils.isEmpty(url)) {
                        Toasts.show(activity, "传入的地址为空");
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK starts the browser in a task of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public void startKeFu(final String userId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.startKeFu(activity, userId);
            }
        });

    }
    @JavascriptInterface
    public void playGameWithUrl(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("json","json = " + json);
                Toasts.showTip(activity,"开始试玩游戏");
                // The parsed config is passed straight to PGActivity.start, with no null check
                // here.
                GameConfig config = GameConfig.parse(json);
                PGActivity.start(activity,config);
            }
        });
    }

    @JavascriptInterface
    public void startApp(String packageName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(packageName)) {
                    Toasts.show(activity, "包名为空");
                    return;
                }
                Toasts.show(activity, "即将打开应用...");
                // openApp reports whether it could launch the package; false shows the not-found
                // toast.
                boolean found = Downloader.getInstance().openApp(activity, packageName);
                if (!found) {
                    Toasts.show(activity, "该应用不存在！请稍后再试");
                }
            }
        });

    }


    @JavascriptInterface
    public void startWebView(String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WVActivity.start(activity, url);
            }
        });

    }

    @JavascriptInterface
    public void downloadAndInstall(final String url, final String fileName) {
        // DownloadTask is itself the Runnable, so its checks and the Downloader call happen on the
        // UI thread.
        activity.runOnUiThread(new DownloadTask(JsBridge.this, url,fileName));

    }

    @JavascriptInterface
    public void jumpAdList(final String userId, final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Goes through SdkApiProxy, which forwards the call to AdManager.launchAt.
                SdkApiProxy.getInstance().launchAt(activity, userId, type);
            }
        });

    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return DeviceInfo.get(activity);
    }

    @JavascriptInterface
    public String getSdkVersion() {
        // Calls AdManager directly rather than through SdkApiProxy; both paths reach the same
        // getVersion.
        return AdManager.getInstance().getVersion();
    }

}
