/*
 * Shows short toasts through Toasts with a stored application context; init must run before any
 * show.
 */
package app.util;

import android.content.Context;

import ad.sdk.core.Toasts;

/**
 * App 的提示；启动时 init 一次
 */
public class ToastUtil {

    public static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(String msg) {
        Toasts.show(context, msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showError(int code, String msg) {
        // Example: code 404 with message Failed shows Failed(404).
        show(msg + "(" + code + ")");
    }

    public static void showError(String code, String msg) {
        show(msg + "(" + code + ")");
    }
}
