/*
 * Computes the request signature used by ParamBuilder and AdvertApi.
 */
package ad.sdk.core;

import java.util.Map;
import java.util.TreeMap;

import app.crypto.Md5Utils;

/**
 * 签名：参数按键排序后以 k=v 用 & 连接，末尾拼上 appKey，取 MD5
 */
public class SignUtil {

    public static String sign(Map<String, String> params, String appKey) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // Example: {b:"2", a:"1"} with key K hashes a=1&b=2K; the key follows the last value with
        // no separator.
        return Md5Utils.md5Hex(sb.append(appKey).toString());
    }
}
