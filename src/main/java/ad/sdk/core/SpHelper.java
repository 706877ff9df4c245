/*
 * Wraps one private SharedPreferences file, dy_ad_config, with typed get and put methods keyed by
 * the constants below. Each method first checks the context: with a null context, getters return
 * the caller's default and putters do nothing, so AdManager can call them before it has a context.
 * Writes use commit, so a put returns only after the value is written and the next read sees it.
 * Writing a key that already exists replaces its value.
 */
package ad.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

// ========== SharedPreferences 工具类 ==========
public class SpHelper {
    public static final String PREFS_NAME = "dy_ad_config";
    /**
     * These strings are the keys stored on disk. Renaming one leaves earlier saved values under
     * the old name, so they are no longer read.
     */
    public static final String MEDIA_ID = "media_id";
    public static final String USER_ID = "user_id";
    public static final String TASK_ID = "task_id";
    public static final String TASK_TYPE = "task_type";
    public static final String APP_KEY = "app_key";
    public static final String TITLE = "title";
    public static final String TITLE_BAR_COLOR = "title_bar_color";
    public static final String TITLE_COLOR = "title_color";
    public static final String IS_DARK = "is_dark";
    public static final String CHANNEL = "channel";
    public static final String OAID = "oaid";
    public static final String UTDID = "utdid";
    public static final String SHORTCUT_COUNT = "shortcut_count";
    public static final String TASK_DETAIL_HOST = "task_detail_host";
    public static final String RECENT_ACCOUNT_STRING = "recent_account_string";
    public static final String IS_SHOW_GUIDE = "is_show_guide";
    public static final String IS_NO_NOTICE_AGAIN = "is_no_notice_again";

    public static String getString(Context context, String key, String defVal) {
        if (context == null) {
            return defVal;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reading a key that holds another type throws ClassCastException, so each key must keep
        // one type. AdManager stores TASK_TYPE and the two color keys as ints, IS_DARK as a
        // boolean, and the rest as strings.
        return sp.getString(key, defVal);
    }

    public static void putString(Context context, String key, String val) {
        if (context == null) {
            return;
        }
        // SharedPreferences treats a null val as removing the key, so a later getString returns
        // the default.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, val).commit();
    }

    public static int getInt(Context context, String key, int defVal) {
        if (context == null) {
            return defVal;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An unsaved key returns defVal. AdManager relies on that for its -1 and 0 markers.
        return sp.getInt(key, defVal);
    }

    public static void putInt(Context context, String key, int val) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, val).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        if (context == null) {
            return defVal;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defVal);
    }

    public static void putBoolean(Context context, String key, boolean val) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, val).commit();
    }
}
