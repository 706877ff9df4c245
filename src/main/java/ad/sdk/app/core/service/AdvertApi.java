/*
 * Requests the advert for one task id. The common parameters plus the id are signed with the app
 * key and posted through HttpHelper, which delivers the result on the main thread.
 */
package ad.sdk.app.core.service;

import android.content.Context;

import java.util.Map;

import ad.sdk.app.core.http.HttpCallback;
import ad.sdk.app.core.http.HttpHelper;
import ad.sdk.core.AdManager;
import ad.sdk.core.ParamBuilder;
import ad.sdk.core.SignUtil;

/**
 * 任务广告接口
 */
public class AdvertApi {

    public static AdvertApi instance;

    public static AdvertApi getInstance() {
        if (instance == null) {
            instance = new AdvertApi();
        }
        return instance;
    }

    public void fetchAdvert(Context context, String taskId, HttpCallback callback) {
        Map<String, String> params = ParamBuilder.buildCommon(context);
        params.put("id", taskId);
        try {
            // sign is computed before it is added, so the signature never covers itself.
            params.put("sign", SignUtil.sign(params, AdManager.getInstance().getAppKey()));
        } catch (Exception e) {
            // This error is reported synchronously on the calling thread, not posted to the main
            // thread.
            callback.onError("-1", "签名失败");
            return;
        }
        HttpHelper.request("https://api.taskhub.example/api/advert", params, callback);
    }
}
