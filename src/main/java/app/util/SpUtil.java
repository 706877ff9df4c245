/*
 * Wraps the app_config SharedPreferences; get and put need init first, because sp is null until
 * then.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App 的本地存储；启动时 init 一次
 */
public class SpUtil {

    public static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static String get(String key, String defVal) {
        return sp.getString(key, defVal);
    }

    public static void put(String key, String val) {
        // apply writes to disk in the background, but the in-memory value is visible at once.
        sp.edit().putString(key, val).apply();
    }
}
