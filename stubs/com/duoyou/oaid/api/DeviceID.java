// Stand-in for the device-id (OAID) library: the id is the device's ANDROID_ID; a device without
// one gets onOAIDGetError.
package com.duoyou.oaid.api;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            getter.onOAIDGetError(new IllegalStateException("no ANDROID_ID"));
        } else {
            getter.onOAIDGetComplete(id);
        }
    }
}
