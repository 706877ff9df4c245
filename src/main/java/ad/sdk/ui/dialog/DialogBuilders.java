/*
 * Wraps AlertDialog.Builder to collect a message and two button listeners, then attaches those
 * listeners once the dialog is shown.
 */
package ad.sdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class DialogBuilders {

    /**
     * 提示对话框：点击任一按钮先关闭对话框，再执行该按钮的监听
     */
    public static class AlertDialogBuilder {
        public final AlertDialog.Builder builder;
        public View.OnClickListener positiveListener;
        public View.OnClickListener negativeListener;

        public AlertDialogBuilder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public AlertDialogBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
            // The builder gets a null listener; the real one is stored here and attached in show.
            builder.setPositiveButton(text, null);
            positiveListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
            builder.setNegativeButton(text, null);
            negativeListener = listener;
            return this;
        }

        public AlertDialog show() {
            // getButton only returns buttons once the dialog is shown, so binding must follow
            // builder.show.
            AlertDialog dialog = builder.show();
            bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener);
            bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener);
            return dialog;
        }

        public void bind(final AlertDialog dialog, int which, final View.OnClickListener listener) {
            // Replacing the button's click listener takes over the builder's handling, so the
            // dialog is dismissed here before the listener runs; a null listener just closes the
            // dialog.
            dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}
