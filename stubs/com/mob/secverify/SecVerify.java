// Stand-in for SecVerify, the carrier one-key login service: no carrier is reached and no
// authorisation page is shown. verify() hands out fresh one-time tokens once the privacy policy
// has been granted through MobSDK, and fails without that consent.
package com.mob.secverify;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

import java.util.UUID;

public class SecVerify {

    public static UiSettings uiSettings;
    public static boolean autoFinishOAuthPage;

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void otherLoginAutoFinishOAuthPage(boolean autoFinish) {
        autoFinishOAuthPage = autoFinish;
    }

    public static void verify(VerifyCallback callback) {
        if (!MobSDK.policyGranted) {
            callback.onFailure(new VerifyException(6119140, "未同意隐私协议"));
            return;
        }
        callback.onComplete(new VerifyResult("stub", UUID.randomUUID().toString(), UUID.randomUUID().toString()));
    }
}
