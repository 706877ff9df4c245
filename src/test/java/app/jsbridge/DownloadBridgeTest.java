/*
 * Covers file downloads and the JavaScript bridge that WVActivity exposes: SdkApi.downloadFile
 * with progress events, package checks and app launch, each JsBridge method a page can call,
 * downloads started by a page and reported back as onDownloadProgress script in the WebView, and
 * the handler messages TaskCallback posts. installGame registers a package and a launcher activity
 * in Robolectric's package manager so the installed, launch and install-time checks have something
 * to find. Downloads finish asynchronously and are awaited with TestEnv.waitFor on the event list
 * or on the last evaluated script.
 */
package app.jsbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.green.daosheng.sdk.PGActivity;
import com.green.daosheng.sdk.WVActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.StoragePaths;
import app.bridge.api.DownloadCallback;
import app.bridge.api.SdkApi;
import app.bridge.api.SdkApiProxy;
import server.StubServer;
import support.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class DownloadBridgeTest {

    StubServer server;
    Activity host;
    SdkApi sdk;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.reset();
        host = TestEnv.openedHost();
        sdk = SdkApiProxy.getInstance();
    }

    /** Installs com.game, with a launcher activity, first installed at the given time. */
    void installGame(long firstInstallTime) {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.game";
        game.firstInstallTime = firstInstallTime;
        // Registering the PackageInfo alone is what getCount and checkAppInstalled see.
        shadowOf(host.getPackageManager()).installPackage(game);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.game";
        main.activityInfo.name = "com.game.Main";
        // The launcher query for the package is what launch resolves, so the started component
        // becomes com.game.Main.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.game"), main);
    }

    List<String> download(String fileName, String url) throws Exception {
        List<String> events = new ArrayList<>();
        sdk.downloadFile(host, fileName, url, new DownloadCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onFileReady(File file) {
                events.add("ready " + file);
            }

            @Override
            public void onFailure(String code, String message) {
                events.add("failure " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, long downloaded, long total, long speed) {
                events.add("" + progress);
            }
        });
        // Waits for a closing event: more than one entry and a last one that is neither a number
        // nor "start"; start, 50, 100 keeps waiting, while start, 100, ready ends it.
        TestEnv.waitFor(() -> events.size() > 1 && !events.get(events.size() - 1).matches("\\d+|start"));
        return events;
    }

    @Test
    public void downloadFileWithProgress() throws Exception {
        List<String> events = download("game.apk", server.url + "/files/game.apk");
        assertEquals("start", events.get(0));
        // Progress reaches 100 just before the file is reported ready.
        assertEquals("100", events.get(events.size() - 2));
        // The download directory string is joined straight to the name, so it ends with a
        // separator.
        File file = new File(StoragePaths.getDownloadDir(host) + "game.apk");
        assertEquals("ready " + file, events.get(events.size() - 1));
        assertArrayEquals(server.files.get("game.apk"), Files.readAllBytes(file.toPath()));

        // A missing file gives only start and a failure with the HTTP code, with no progress.
        assertEquals(List.of("start", "failure 404 下载失败"), download("x.apk", server.url + "/files/none.apk"));
    }

    @Test
    public void installedCheckAndLaunch() {
        // Before installing, the count is 0 and launch toasts; an empty package name has its own
        // toast.
        assertEquals(0, sdk.getCount(host, "com.game"));
        sdk.launch(host, "com.game");
        assertEquals("该应用不存在！请稍后再试", ShadowToast.getTextOfLatestToast());
        sdk.launch(host, "");
        assertEquals("包名为空", ShadowToast.getTextOfLatestToast());

        installGame(1000);
        assertEquals(1, sdk.getCount(host, "com.game"));
        sdk.launch(host, "com.game");
        assertEquals("com.game.Main", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageCallsThroughTheBridge() throws Exception {
        WVActivity page = Robolectric.buildActivity(WVActivity.class,
                new Intent(host, WVActivity.class).putExtra("url", "https://h5.taskhub.example/home")).setup().get();
        JsBridge bridge = (JsBridge) shadowOf(page.webView).getJavascriptInterface(WVActivity.JS_NAME);
        installGame(1000);
        // The game is installed at 1000 and the host at 2000, so compareInstallTime gives 1 for
        // the game and 0 for an absent package.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).firstInstallTime = 2000;

        assertEquals(1, bridge.checkAppInstalled("com.game"));
        assertEquals(0, bridge.checkAppInstalled("com.other"));
        assertEquals(1, bridge.compareInstallTime("com.game"));
        assertEquals(0, bridge.compareInstallTime("com.other"));
        // Uninstall starts ACTION_DELETE with a package: URI instead of removing anything itself.
        bridge.uninstallApp("com.game");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.game", started.getDataString());
        bridge.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // openBrowser starts a view of the URL as data; an empty URL only toasts.
        bridge.openBrowser("https://example.org/");
        assertEquals("https://example.org/", shadowOf(page).getNextStartedActivity().getDataString());
        bridge.openBrowser("");
        assertEquals("传入的地址为空", ShadowToast.getTextOfLatestToast());
        // Support opens the kefu page with the user id first in the query.
        bridge.startKeFu("u1");
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("url").startsWith("https://h5.taskhub.example/kefu?uid=u1&"));
        // The argument is JSON: h5_game_url becomes the PGActivity URL, with a toast before the
        // start.
        bridge.playGameWithUrl("{\"h5_game_url\":\"https://h5.taskhub.example/g\",\"product_name\":\"消消乐\"}");
        assertEquals("开始试玩游戏", ShadowToast.getTextOfLatestToast());
        started = shadowOf(page).getNextStartedActivity();
        assertEquals(PGActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://h5.taskhub.example/g", started.getStringExtra("url"));
        bridge.startApp("com.game");
        assertEquals("com.game.Main", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.startApp("");
        assertEquals("包名为空", ShadowToast.getTextOfLatestToast());
        bridge.startWebView("https://h5.taskhub.example/rules");
        assertEquals("https://h5.taskhub.example/rules", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        // jumpAdList opens the signed home page with the given task type and user.
        bridge.jumpAdList("u3", 2);
        String home = shadowOf(page).getNextStartedActivity().getStringExtra("url");
        assertTrue(home, home.startsWith("https://h5.taskhub.example/home?") && home.contains("task_type=2&") && home.contains("user_id=u3"));
        assertEquals(Build.MODEL, new JSONObject(bridge.getDeviceInfo()).getString("model"));
        assertEquals("5.3", bridge.getSdkVersion());
        // back finishes the page activity.
        bridge.back();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageDownloadReportsToThePage() throws Exception {
        WVActivity page = Robolectric.buildActivity(WVActivity.class,
                new Intent(host, WVActivity.class).putExtra("url", "https://h5.taskhub.example/home")).setup().get();
        JsBridge bridge = (JsBridge) shadowOf(page.webView).getJavascriptInterface(WVActivity.JS_NAME);
        String url = server.url + "/files/game.apk";
        // Progress is reported by evaluating onDownloadProgress with the quoted URL, a status and
        // a percent; status 2 with 100 marks the finished file.
        bridge.downloadAndInstall(url, "page.apk");
        String done = "onDownloadProgress(" + JSONObject.quote(url) + ",2,100)";
        TestEnv.waitFor(() -> done.equals(shadowOf(page.webView).getLastEvaluatedJavascript()));
        assertTrue(new File(StoragePaths.getDownloadDir(host) + "page.apk").exists());

        bridge.downloadAndInstall(server.url + "/files/none.apk", "none.apk");
        // A failed download reports status 3 for that URL.
        TestEnv.waitFor(() -> shadowOf(page.webView).getLastEvaluatedJavascript().contains("none.apk\",3,"));
        bridge.downloadAndInstall("", "x.apk");
        assertEquals("下载地址为空", ShadowToast.getTextOfLatestToast());

        List<String> asked = new ArrayList<>();
        // add returns true, so the check records the permission and still answers false, refusing
        // it.
        sdk.setPermissionCheck((owner, name) -> asked.add(name) && false);
        bridge.downloadAndInstall(url, "refused.apk");
        // Only storage write permission is asked, and the refused download writes no file.
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked);
        assertFalse(new File(StoragePaths.getDownloadDir(host) + "refused.apk").exists());
    }

    @Test
    public void progressAndFailureMessages() {
        List<String> messages = new ArrayList<>();
        // Each message is recorded as what, arg1, arg2 and obj.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what + " " + msg.arg1 + " " + msg.arg2 + " " + msg.obj);
            }
        };
        // The task's first string "u" is what comes back as the message object.
        TaskCallback callback = new TaskCallback(new DownloadTask(new JsBridge(host, handler), "u", "n"));
        callback.onProgress(40, 4, 10, 1);
        callback.onFailure("-1", "broken");
        callback.onSuccess(null);
        // The callbacks post to the main looper, so it is idled before reading.
        shadowOf(Looper.getMainLooper()).idle();
        // Every message has what 1; arg1 is the state (1 progress, 3 failure, 2 success), and arg2
        // is the percent, with a failure keeping the last 40 and success giving 100.
        assertEquals(List.of("1 1 40 u", "1 3 40 u", "1 2 100 u"), messages);
    }
}
