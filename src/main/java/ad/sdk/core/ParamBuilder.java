/*
 * Gathers the common request parameters from AdManager and storage, and turns a parameter map into
 * a signed query string.
 */
package ad.sdk.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * SDK 公共参数
 */
public class ParamBuilder {

    public static Map<String, String> buildCommon(Context context) {
        AdManager manager = AdManager.getInstance();
        // A new map is made on each call, so callers may add their own keys.
        Map<String, String> params = new HashMap<>();
        params.put("media_id", manager.getMediaId());
        params.put("user_id", manager.getUserId());
        params.put("device_type", "2");
        params.put("oaid", SpHelper.getString(context, SpHelper.OAID, ""));
        params.put("channel", manager.getChannel());
        params.put("extra_data", manager.getExtraData() == null ? "" : manager.getExtraData());
        return params;
    }

    // 拼成查询串并附上 sign
    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        // Keys are sorted and each pair ends with &, so sign comes last. Values are encoded here
        // but signed raw: {b:"x y", a:"1"} gives a=1&b=x%20y&sign=...
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue())).append('&');
        }
        try {
            return sb.append("sign=").append(SignUtil.sign(params, appKey)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
