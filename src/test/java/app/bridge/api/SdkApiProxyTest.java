/*
 * Checks the SdkApiProxy facade: what opening the SDK stores, which pages its launch methods open
 * in WVActivity and with which signed query parameters, how missing ids are rejected with a toast,
 * how look settings and callbacks reach the page, the task-list fragment, the sign function and
 * the AdManager getters. Launch methods start an activity on the host; opened() builds that
 * activity from the recorded intent so a test can read the URL its WebView loaded. signedQuery
 * checks each page's sign with the server's own check before the parameters are read, so a change
 * to the signed fields or the key fails here first.
 */
package app.bridge.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.green.daosheng.sdk.WVActivity;
import com.green.daosheng.sdk.WVFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.core.AdManager;
import ad.sdk.core.SignUtil;
import ad.sdk.core.SpHelper;
import server.StubServer;
import support.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class SdkApiProxyTest {

    SdkApi sdk;
    Activity host;
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.reset();
        host = TestEnv.openedHost();
        sdk = SdkApiProxy.getInstance();
    }

    /**
     * getNextStartedActivity takes the recorded intent off the queue, so each launch is read by
     * one opened() call; setup runs the lifecycle far enough for the WebView to load.
     */
    WVActivity opened() {
        return Robolectric.buildActivity(WVActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Uri.getQueryParameter returns the first value, so a repeated name keeps only its first
     * occurrence in the map.
     */
    static Map<String, String> query(String url) {
        Uri uri = Uri.parse(url);
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /** The page URL's parameters, after checking its sign with the server stand-in's own code. */
    Map<String, String> signedQuery(String url) throws Exception {
        // Every parameter except sign is treated as a signed field; the assertion message is the
        // URL, to show which page failed.
        Map<String, String> params = query(url);
        Map<String, String> fields = new HashMap<>(params);
        fields.remove("sign");
        assertTrue(url, server.signed(params, fields.keySet().toArray(new String[0])));
        return params;
    }

    static String loaded(WVActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void openStoresIdsAndSendsThemWithPages() throws Exception {
        assertEquals("1001", SpHelper.getString(host, SpHelper.MEDIA_ID, null));
        assertEquals("5f2b8c1d9e", SpHelper.getString(host, SpHelper.APP_KEY, null));
        assertEquals("official", SpHelper.getString(host, SpHelper.CHANNEL, null));
        assertEquals("a1b2c3", SpHelper.getString(host, SpHelper.OAID, null)); // the OAID lookup
        // filterBy sets the user, and saveFile opens the given URL unchanged, with no query or
        // sign added.
        sdk.filterBy("u1").saveFile(host, "https://h5.taskhub.example/any");
        assertEquals("https://h5.taskhub.example/any", loaded(opened()));
        // jumpTo opens a signed page that carries the stored media id, channel and OAID plus the
        // requested task type.
        sdk.jumpTo(host, 2);
        Map<String, String> params = signedQuery(loaded(opened()));
        assertEquals("1001", params.get("media_id"));
        assertEquals("official", params.get("channel"));
        assertEquals("a1b2c3", params.get("oaid"));
        assertEquals("2", params.get("task_type"));
    }

    @Test
    public void taskDetailPage() throws Exception {
        // The detail page puts the task id in the path and also as task_id, with task_type 0.
        sdk.openUrl(host, "u1", "101");
        String url = loaded(opened());
        assertTrue(url, url.startsWith("https://h5.taskhub.example/tasks/101?"));
        Map<String, String> params = signedQuery(url);
        assertEquals("u1", params.get("user_id"));
        assertEquals("1001", params.get("media_id"));
        assertEquals("101", params.get("task_id"));
        assertEquals("0", params.get("task_type"));

        Map<String, String> extras = new HashMap<>();
        extras.put("from", "push");
        // setHint replaces the detail path; isHideTitle=1 follows the hint's own query, and the
        // extras are appended last.
        sdk.setHint("detail?a=1").openWithParams(host, "u1", "102", extras);
        url = loaded(opened());
        assertTrue(url, url.startsWith("https://h5.taskhub.example/detail?a=1&isHideTitle=1&"));
        assertTrue(url, url.endsWith("&from=push"));
        // The extras belong to that one call and are not sent with the next detail page.
        sdk.openUrl(host, "u1", "102");
        assertFalse(loaded(opened()).contains("from=push"));
    }

    @Test
    public void taskDetailPageRejectsMissingIds() {
        // Each row holds user id, task id and expected toast; the literal string "null" is
        // rejected like an empty id, and no activity starts.
        String[][] cases = {{"", "101", "缺少用户ID"}, {"null", "101", "用户ID不能为null或者NULL"}, {"u1", "", "缺少广告ID"}};
        for (String[] c : cases) {
            sdk.openUrl(host, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(host).getNextStartedActivity());
        }
        // clearCache applies the same check and also rejects upper-case "NULL".
        sdk.clearCache(host, "NULL");
        assertEquals("用户ID不能为null或者NULL", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void homeAndParticipatedPages() throws Exception {
        // launchAt opens the signed home page with the user and task type; clearCache with a valid
        // user opens the participated page.
        sdk.launchAt(host, "u7", 3);
        String url = loaded(opened());
        assertTrue(url, url.startsWith("https://h5.taskhub.example/home?"));
        assertEquals("u7", signedQuery(url).get("user_id"));
        assertEquals("3", signedQuery(url).get("task_type"));

        sdk.clearCache(host, "u8");
        url = loaded(opened());
        assertTrue(url, url.startsWith("https://h5.taskhub.example/participates?"));
        assertEquals("u8", signedQuery(url).get("user_id"));
    }

    @Test
    public void whoAndWhatIsSent() throws Exception {
        // The label is JSON with an ampersand and spaces, and it comes back intact from the query,
        // so it is encoded in the URL.
        sdk.filterBy("u9").selectName("oaid-1").setLabel("{\"k\":\"v & w\"}");
        // checkStatus with an empty string leaves the user, OAID and label set above in place, as
        // the page below shows.
        sdk.checkStatus(host, "");
        sdk.jumpTo(host, 1);
        Map<String, String> params = signedQuery(loaded(opened()));
        assertEquals("u9", params.get("user_id"));
        assertEquals("oaid-1", params.get("oaid"));
        assertEquals("{\"k\":\"v & w\"}", params.get("extra_data"));
        // Both setters write through to AdManager, as banner height and item limit.
        sdk.setPosition(120).setMode(20);
        assertEquals(120, AdManager.getInstance().getBannerHeight());
        assertEquals(20, AdManager.getInstance().getItemLimit());
    }

    @Test
    public void pageLook() {
        View[] clicked = new View[1];
        Activity[] ready = new Activity[1];
        WebViewHolder holder = new WebViewHolder() { };
        // From the assertions: the second colour of setSize colours the title text, selectItem
        // colours the title bar, true sets the light status bar flag, setVisible(false) hides the
        // close view, and setButton adds the bottom button.
        sdk.setTitle("任务").setSize(0xFF112233, 0xFFEEEEEE, true).selectItem(0xFF445566).setVisible(false)
                .attach(holder, "tag")
                .setButton("领取奖励", v -> clicked[0] = v);
        // The callback receives the page activity once it is built.
        sdk.setCallback(activity -> ready[0] = activity);

        sdk.openUrl(host, "u1", "101");
        WVActivity page = opened();
        assertEquals("任务", page.titleView.getText().toString());
        assertEquals(0xFFEEEEEE, page.titleView.getCurrentTextColor());
        assertEquals(0xFF445566, ((ColorDrawable) page.titleBar.getBackground()).getColor());
        assertTrue((page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(View.GONE, page.closeView.getVisibility());
        assertEquals(View.VISIBLE, page.bottomButton.getVisibility());
        assertEquals("领取奖励", page.bottomButton.getText().toString());
        page.bottomButton.performClick();
        assertSame(page.bottomButton, clicked[0]);
        assertSame(page, ready[0]);
        // The attached holder exposes the page's WebView and runs script on it.
        assertSame(page.webView, holder.getWebView());
        holder.runJavascript("refresh()");
        assertEquals("refresh()", shadowOf(page.webView).getLastEvaluatedJavascript());

        sdk.jumpTo(host, 0); // not a task-detail page: no bottom button
        assertEquals(View.GONE, opened().bottomButton.getVisibility());
    }

    @Test
    public void taskListFragment() throws Exception {
        // Array elements are made in order, so getFragmentAt(3) runs after getFragment("u5", 2)
        // and reuses user u5, as both asserts show.
        for (WVFragment fragment : new WVFragment[]{sdk.getFragment("u5", 2), sdk.getFragmentAt(3)}) {
            // commitNow attaches the fragment at once, so its WebView has loaded before the URL is
            // read.
            host.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
            String url = shadowOf((WebView) fragment.getView()).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://h5.taskhub.example/home?"));
            assertEquals("u5", signedQuery(url).get("user_id"));
            // The task type in the URL matches the taskType argument stored in the fragment.
            assertEquals(fragment.getArguments().getInt("taskType") + "", signedQuery(url).get("task_type"));
        }
        assertEquals("5.3", sdk.getVersion());
    }

    @Test
    public void signSortsByKeyAndAppendsTheAppKey() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // Inserting b before a makes no difference, since keys are sorted; the result is
        // upper-case hex.
        assertEquals("1C123A5DC12E90DEEAA1CD94681F0D88", SignUtil.sign(params, "key")); // MD5 of "a=1&b=2key"
    }

    @Test
    public void gettersFallBackToStoredValues() {
        Context context = host.getApplicationContext();
        sdk.setTitle("标题").setHint("detail");
        // Dropping the static instance makes getInstance build a new one, so the getters are read
        // with no stored state.
        AdManager.instance = null;
        AdManager manager = AdManager.getInstance();
        assertEquals("", manager.getTitle()); // no context yet: defaults
        // After initContext the getters read the values stored by the setters above and by opening
        // the SDK.
        manager.initContext(context);
        assertEquals("标题", manager.getTitle());
        assertEquals("detail", manager.getTaskDetailHost());
        assertEquals("5f2b8c1d9e", manager.getAppKey());
    }
}
