/*
 * Shows a non-cancelable spinner dialog; at most one is held, because show first dismisses the
 * previous one.
 */
package ad.sdk.app.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class LoadingDialog {

    public Dialog dialog;

    public void show(Activity activity) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when nothing was showing, so a later dismiss does nothing.
        dialog = null;
    }
}
