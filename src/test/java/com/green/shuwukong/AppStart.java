/*
 * Boots MaActivity under Robolectric with fresh shared test state, waits until at least two
 * dialogs have been shown, then prints the visible texts of the activity window and of each dialog
 * still on screen.
 */
package com.green.shuwukong;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.TestEnv;

/** The README's start command: launches MaActivity against the server stand-in and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must run before the activity is built, so HttpHelper already points at the local server
        // and the cached singletons start empty.
        TestEnv.reset();
        MaActivity activity = Robolectric.buildActivity(MaActivity.class).setup().get();
        // waitFor keeps draining the main looper, so dialogs posted after background responses
        // actually get shown; it fails the test after 10 s if fewer than two appear.
        TestEnv.waitFor(() -> ShadowDialog.getShownDialogs().size() >= 2);
        System.out.println("== MaActivity ==\n" + TestEnv.texts(activity.getWindow().getDecorView()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs that were shown and later dismissed, so only
            // those still showing are printed.
            if (dialog.isShowing()) {
                System.out.println("== " + dialog.getClass().getSimpleName() + " ==\n" + TestEnv.texts(dialog));
            }
        }
    }
}
