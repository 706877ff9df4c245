package app.bridge.api;

import android.app.Activity;

/**
 * {@link Activity} 回调
 */
public interface ActivityCallback {

    /**
     * Receives the Activity; registered through SdkApi.setCallback.
     */
    void onReady(Activity activity);

}
