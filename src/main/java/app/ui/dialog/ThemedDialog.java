/*
 * A base class for dialogs that applies a theme, keeps the host Activity, and finds layouts, views
 * and drawables by resource name through ResourceIds.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import ad.sdk.core.ResourceIds;

import com.green.task.R;

/**
 * 登录对话框的基类，封装主题样式及对宿主 Activity 资源的访问。
 */
public class ThemedDialog extends Dialog {

    /**
     * Countdown length and tick for the SMS code timer in PhoneLoginDialog.
     */
    public static final long TIMEOUT_MS = 90_000L;
    public static final long TICK_MS = 1_000L;

    /** 宿主 Activity。 */
    public Activity hostActivity;

    public ThemedDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.hostActivity = activity;
        // Outside taps never close these dialogs; subclasses can also turn off back-button cancel,
        // as PhoneLoginDialog does.
        setCanceledOnTouchOutside(false);
    }

    public ThemedDialog(Activity activity) {
        this(activity, R.style.DyDialogStyle);
    }

    public void dismissDialog() {
        dismiss();
    }

    public Activity getActivity() {
        return hostActivity;
    }

    public Context getHostContext() {
        return getContext();
    }

    public Resources getHostResources() {
        return getContext().getResources();
    }

    public int getLayoutId(String name) {
        return ResourceIds.getLayoutId(getContext(), name);
    }

    /**
     * The result is cast to the caller's type, so asking for the wrong type fails with
     * ClassCastException at the assignment.
     */
    public <T extends View> T findView(String idName) {
        return findViewById(ResourceIds.getIdId(getContext(), idName));
    }

    public int getDrawableId(String name) {
        return ResourceIds.getDrawableId(getContext(), name);
    }
}
