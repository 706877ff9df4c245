/*
 * Exercises the SDK's server-backed jobs against a StubServer returned by TestEnv.reset: the paged
 * task list, the task advert that opens a game page or falls back to a detail page, the update
 * check, and the JSON and HTTP helpers. Each test gets a fresh server and an opened host activity
 * in setUp, drives the SdkApi instance, and waits for asynchronous answers with TestEnv.waitFor.
 * Static state such as HttpHelper.server, AccountApi.updateShown and the server's version fields
 * is changed inside tests, so later steps of a test depend on the earlier ones.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.green.daosheng.sdk.PGActivity;
import com.green.daosheng.sdk.WVActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.app.core.http.HttpCallback;
import ad.sdk.app.core.http.HttpHelper;
import ad.sdk.app.core.model.GameConfig;
import ad.sdk.core.JsonUtil;
import app.bridge.api.DownloadInfo;
import app.bridge.api.JsonCallback;
import app.bridge.api.SdkApi;
import app.bridge.api.SdkApiProxy;
import app.update.UpdateDialog;
import server.StubServer;
import support.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    StubServer server;
    Activity host;
    SdkApi sdk;

    @Before
    public void setUp() throws Exception {
        // The server comes first because its url and version fields are read by the assertions
        // below.
        server = TestEnv.reset();
        host = TestEnv.openedHost();
        sdk = SdkApiProxy.getInstance();
    }

    /** What a JsonCallback received: the tasks' ids, or "error code message". */
    List<String> list(String type, int page, int size) throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.fileName = type;
        info.versionCode = page;
        info.sizeBytes = size;
        List<String> got = new ArrayList<>();
        // The callback answers asynchronously, so the list is filled later and polled below.
        sdk.download("u1", info, new JsonCallback() {
            @Override
            public void onResult(JSONArray data) {
                for (int i = 0; i < data.length(); i++) {
                    got.add(data.optJSONObject(i).optString("id"));
                }
                // "done" closes a success even when the array is empty, so the list is never left
                // empty and waitFor still ends.
                got.add("done");
            }

            @Override
            public void onError(String code, String message) {
                // A failure adds a single entry, so an error answer is a one-element list.
                got.add("error " + code + " " + message);
            }
        });
        TestEnv.waitFor(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void taskList() throws Exception {
        // Page 1 gives two ids and page 2 gives one, so paging is applied by the server for the
        // given size.
        assertEquals(List.of("101", "102", "done"), list("1", 1, 2));
        assertEquals(List.of("106", "done"), list("1", 2, 2));
        // Page 0 and size 0 are still accepted and return the type-2 tasks.
        assertEquals(List.of("103", "104", "done"), list("2", 0, 0));
        // Reopening with another key makes the next signed request fail; the server's code and
        // message arrive together in onError.
        sdk.open(host, "1001", "wrong-key", "official");
        assertEquals(List.of("error 401 签名错误"), list("1", 1, 2));
    }

    @Test
    public void taskAdvertPlaysTheGame() throws Exception {
        // A loading dialog shows while the task is fetched and is dismissed by the time the game
        // activity starts.
        sdk.showDialog(host, "u1", "101");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestEnv.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertFalse(loading.isShowing());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PGActivity.class.getName(), intent.getComponent().getClassName());
        // The config travels as a serializable extra with the game id and the download URL served
        // by the stub server.
        GameConfig config = (GameConfig) intent.getSerializableExtra("config");
        assertEquals("g101", config.gameId);
        assertEquals(server.url + "/files/game.apk", config.downloadUrl);
        String url = intent.getStringExtra("url");
        // The play URL is the game page with game_id, followed by the config's taskParams, which
        // hold the task id, media id and sign.
        assertEquals("https://h5.taskhub.example/game/play?game_id=g101&" + config.taskParams, url);
        assertTrue(url, url.contains("id=101&") && url.contains("media_id=1001&") && url.contains("&sign="));

        // Building PGActivity from the same intent shows that it loads that URL, takes the title
        // and shows the bottom button.
        PGActivity game = Robolectric.buildActivity(PGActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(game.webView).getLastLoadedUrl());
        assertEquals("消消乐", game.titleView.getText().toString());
        assertEquals(View.VISIBLE, game.bottomButton.getVisibility());
    }

    @Test
    public void taskAdvertFallsBackToTheDetailPage() throws Exception {
        // An unknown task id falls back to the signed detail page for that id in WVActivity.
        sdk.showDialog(host, "u1", "999");
        TestEnv.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WVActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").startsWith("https://h5.taskhub.example/tasks/999?"));

        // Nothing listens on port 1, so the fetch fails and task 101 also falls back to its detail
        // page.
        HttpHelper.server = "http://127.0.0.1:1"; // no server
        sdk.showDialog(host, "u1", "101");
        TestEnv.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("url").contains("/tasks/101?"));

        // An empty id toasts and shows no loading dialog, which the unchanged dialog count proves.
        int dialogs = ShadowDialog.getShownDialogs().size();
        sdk.showDialog(host, "u1", "");
        assertEquals("任务Id为空", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Returns the newest dialog if one appeared within the quiet window, cast to UpdateDialog, or
     * null when the check showed nothing.
     */
    UpdateDialog checkUpdate() throws Exception {
        int before = ShadowDialog.getShownDialogs().size();
        AccountApi.checkUpdate(host);
        long quiet = System.currentTimeMillis() + 1500; // long enough for an answer that shows nothing
        TestEnv.waitFor(() -> ShadowDialog.getShownDialogs().size() > before || System.currentTimeMillis() > quiet);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.size() > before ? (UpdateDialog) shown.get(shown.size() - 1) : null;
    }

    @Test
    public void updateCheck() throws Exception {
        // With the default versions an optional update is offered: the text names the new version
        // and the cancel button is visible.
        UpdateDialog dialog = checkUpdate();
        assertTrue(TestEnv.texts(dialog).contains("发现新版本 5.4\n修复已知问题，提升稳定性\n"));
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertNull(checkUpdate()); // once per process

        // Clearing the flag allows another check; a minVersion equal to the latest makes the
        // update forced, so cancel is hidden, back does not close it, and install opens the APK
        // URL while the dialog stays up.
        AccountApi.updateShown = false;
        server.minVersion = "5.4";
        dialog = checkUpdate();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(server.url + "/files/game.apk", shadowOf(host).getNextStartedActivity().getDataString());
        // Restored so the next check is not forced.
        server.minVersion = "5.0";

        AccountApi.updateShown = false;
        // A latest version equal to the SDK's own version shows no dialog.
        server.latestVersion = "5.3";
        assertNull(checkUpdate());
        server.latestVersion = "5.4";
    }

    @Test
    public void responsesAndFailures() throws Exception {
        // Only a numeric 200 counts as success; a string "401" and a non-JSON body both fail.
        assertTrue(JsonUtil.isSuccess("{\"status_code\":200,\"message\":\"ok\"}"));
        assertFalse(JsonUtil.isSuccess("{\"status_code\":\"401\",\"message\":\"签名错误\"}"));
        assertFalse(JsonUtil.isSuccess("<html>"));
        assertEquals("签名错误", JsonUtil.getMessage("{\"status_code\":\"401\",\"message\":\"签名错误\"}"));
        // parseObject returns the inner data object, not the whole document.
        assertEquals(1, JsonUtil.parseObject("{\"data\":{\"update\":1}}").optInt("update"));

        // A one-element array lets the anonymous callback hand its result back.
        String[] got = new String[1];
        HttpHelper.request("https://api.taskhub.example/api/missing", new java.util.HashMap<>(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                got[0] = result;
            }

            @Override
            public void onError(String code, String msg) {
                got[0] = code + " " + msg;
            }
        });
        TestEnv.waitFor(() -> got[0] != null);
        // An HTTP error status reaches onError as code -1 with the status in the message.
        assertEquals("-1 HTTP 404", got[0]);
    }
}
