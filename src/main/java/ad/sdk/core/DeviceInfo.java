/*
 * Builds a JSON string of device identifiers and build details, with the OAID read from SpHelper
 * storage.
 */
package ad.sdk.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

/**
 * 设备信息（JSON）
 */
public class DeviceInfo {

    public static String get(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            json.put("oaid", SpHelper.getString(context, SpHelper.OAID, ""));
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("device_type", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
