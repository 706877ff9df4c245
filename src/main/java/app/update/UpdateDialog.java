/*
 * Prompts for an app update and opens its download URL in a viewer; a forced update keeps the
 * dialog up.
 */
package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 更新提示：force 为 1 时没有“以后再说”，也不能关闭
 */
public class UpdateDialog extends AlertDialog {

    public final UpdateInfo info;

    public UpdateDialog(Activity activity, UpdateInfo info) {
        super(activity);
        this.info = info;
        setTitle("发现新版本 " + info.version);
        setMessage(info.remark);
        // A null listener is set here; the real one is set in show, once the button exists.
        setButton(BUTTON_POSITIVE, "立即更新", (OnClickListener) null);
        if (info.force != 1) {
            setButton(BUTTON_NEGATIVE, "以后再说", (OnClickListener) null);
        }
        setCancelable(info.force != 1);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Replacing the button's listener stops the default dismiss, so a forced dialog stays open
        // after the download page opens.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)));
                if (info.force != 1) {
                    dismiss();
                }
            }
        });
    }
}
