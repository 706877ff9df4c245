/*
 * Each helper reparses the whole string, and none of them throws on bad input.
 */
package ad.sdk.core;

import org.json.JSONObject;

/**
 * 服务端响应解析：{"status_code":"200","message":"...","data":...}
 */
public class JsonUtil {

    // 响应根对象；无法解析时为空对象
    public static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static boolean isSuccess(String json) {
        // optString also turns a numeric 200 into "200", so both number and string codes count as
        // success.
        return "200".equals(parse(json).optString("status_code"));
    }

    public static String getMessage(String json) {
        return parse(json).optString("message");
    }

    // data 对象；没有时为 null
    public static JSONObject parseObject(String json) {
        return parse(json).optJSONObject("data");
    }
}
