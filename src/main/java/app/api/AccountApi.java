/*
 * Builds form parameters for the account server's upgrade, SMS-send and SMS-check endpoints and
 * passes them to HttpHelper with a callback. checkUpdate handles the reply itself: it parses it
 * into an UpdateInfo and opens an UpdateDialog. The two SMS methods hand the raw result straight
 * to the caller's callback. Both SMS requests also carry a sign, which SignUtil computes from a
 * separate map of only the signed fields and the app key from AdManager.
 */
package app.api;

import android.app.Activity;
import android.util.Log;

import ad.sdk.core.AdManager;
import ad.sdk.core.JsonUtil;
import ad.sdk.core.SignUtil;

import app.update.UpdateDialog;
import app.update.UpdateInfo;
import ad.sdk.app.core.http.HttpCallback;
import ad.sdk.app.core.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountApi {
    /**
     * Base URL; each endpoint path is appended to it directly, so it must end with a slash.
     */
    public static final String HOST = "https://api.upgrade-host.example/";
    /**
     * Set once an update dialog has been opened and never reset here, so later calls in the same
     * process skip the request entirely.
     */
    public static boolean updateShown;

    /**
     * Sends version 5.3 and shows UpdateDialog only when the reply's update field is 1; an update
     * of 0, or a missing field that optInt turns into 0, shows nothing.
     */
    public static void checkUpdate(final Activity activity) {
        if (updateShown) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("media_id", "");
        params.put("version", "5.3");
        HttpHelper.request(HOST + "index.php/score/upgrade", params, new HttpCallback() {

            @Override
            public void onError(String code, String msg) {
                Log.i("json", "update code = " + code + msg);
            }

            @Override
            public void onSuccess(String result) {
                Log.i("json", "result = " + result);
                // A reply that JsonUtil does not judge successful is only logged; no dialog and no
                // flag change.
                if (JsonUtil.isSuccess(result)) {
                    JSONObject dataObject = JsonUtil.parseObject(result);
                    UpdateInfo updateInfo = new UpdateInfo();
                    updateInfo.update = dataObject.optInt("update");
                    updateInfo.downloadUrl = dataObject.optString("download_url");
                    updateInfo.force = dataObject.optInt("force");
                    updateInfo.remark = dataObject.optString("remark");
                    updateInfo.version = dataObject.optString("version");
                    if (updateInfo.update == 1) {
                        // Set before show, so another checkUpdate call made while the dialog is
                        // open returns early.
                        updateShown = true;
                        new UpdateDialog(activity, updateInfo).show();
                    }
                }
            }
        });
    }

    /**
     * The signature covers media_id and the phone number, so a sign value serves only that number.
     */
    public static void sendSmsCode(String telephone, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", telephone);
        params.put("media_id", AdManager.getInstance().getMediaId());
        // If signing throws, the stack trace is printed and the request is still sent, without a
        // sign parameter.
        try {
            // A separate map keeps the signed set to exactly media_id and mobile, apart from the
            // request parameters that later also hold sign.
            Map<String, String> signParams = new HashMap<>();
            signParams.put("media_id", AdManager.getInstance().getMediaId());
            signParams.put("mobile", telephone);
            params.put("sign", SignUtil.sign(signParams, AdManager.getInstance().getAppKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelper.request(HOST + "index.php/login/send_sms", params, callback);
    }

    /**
     * Signed the same way as sendSmsCode, with check_code included in the signature too.
     */
    public static void verifySmsCode(String telephone, String smsCode, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", telephone);
        params.put("check_code", smsCode);
        params.put("media_id", AdManager.getInstance().getMediaId());
        // Same failure handling as sendSmsCode: on an exception the request goes out unsigned.
        try {
            Map<String, String> signParams = new HashMap<>();
            signParams.put("media_id", AdManager.getInstance().getMediaId());
            signParams.put("mobile", telephone);
            signParams.put("check_code", smsCode);
            params.put("sign", SignUtil.sign(signParams, AdManager.getInstance().getAppKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelper.request(HOST + "index.php/login/check_sms", params, callback);
    }
}
