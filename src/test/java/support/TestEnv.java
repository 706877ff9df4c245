/*
 * Holds the setup shared by the Robolectric tests. One StubServer is started once and reused.
 * reset() points HttpHelper at that server and clears the static singletons and flags the app
 * keeps between tests. openedHost() builds a host Activity with the SDK opened, and the remaining
 * helpers pump the main looper until a condition holds and collect the visible texts of a view
 * tree or dialog. reset() has to run before openedHost() or any activity, so requests go to the
 * local server.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import ad.sdk.app.core.http.HttpHelper;
import ad.sdk.core.AdManager;
import ad.sdk.core.StoragePaths;
import app.api.AccountApi;
import app.bridge.api.SdkApiProxy;
import app.user.UserInfo;
import server.StubServer;

/** Shared by the tests: one server stand-in, fresh singletons, waiting for the main thread. */
public class TestEnv {

    /**
     * Created by the first reset() and kept for later tests, so its port and any SMS codes it
     * holds persist between them.
     */
    public static StubServer server;

    public static StubServer reset() throws Exception {
        if (server == null) {
            server = new StubServer();
        }
        // Set on every call, not only when the server is created, so any earlier change to the
        // static HttpHelper.server is undone.
        HttpHelper.server = server.url;
        // Clearing these singletons and flags keeps state from a previous test from carrying into
        // the next one.
        AdManager.instance = null;
        SdkApiProxy.instance = null;
        UserInfo.instance = null;
        AccountApi.updateShown = false;
        StoragePaths.downloadDirPath = "";
        return server;
    }

    /** An Activity with the SDK opened on the app's ids, on a device whose ANDROID_ID is a1b2c3. */
    public static Activity openedHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // 1001 and 5f2b8c1d9e are the media id and app key StubServer registers, so requests
        // signed with them pass its sign check.
        SdkApiProxy.getInstance().open(host, "1001", "5f2b8c1d9e", "official");
        return host;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Each round runs the tasks queued on the main looper, then sleeps 5 ms so background
        // threads such as HTTP calls can post more work.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A last idle runs work posted just before the condition turned true or the deadline
        // passed. The assertion then fails the test on a timeout instead of returning silently.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The visible texts under a view, one per line. */
    public static String texts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Empty TextViews add no blank line; Buttons and other TextView subclasses contribute
        // their labels too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order and recursively, so texts come out depth-first
            // in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }
}
