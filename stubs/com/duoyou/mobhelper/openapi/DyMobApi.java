// Stand-in for the service that turns one-key login tokens into the phone number: no service is
// reached. It answers with the device's own line number and fails when the tokens are missing or
// the device has no line number.
package com.duoyou.mobhelper.openapi;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DyMobApi {

    public static void getPhoneNum(Activity activity, DyMobVerifyResult result, OnPhoneCallback callback) {
        if (TextUtils.isEmpty(result.token) || TextUtils.isEmpty(result.opToken)) {
            callback.onFailure(-1, "缺少验证信息");
            return;
        }
        String number = null;
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm.getLine1Number();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(number)) {
            callback.onFailure(-2, "未获取到本机号码");
            return;
        }
        callback.onSuccess(number);
    }
}
