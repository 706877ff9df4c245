package app.bridge.api;

import org.json.JSONArray;

/**
 * JSON 回调
 */
public interface JsonCallback {

    /**
     * JSON 返回
     *
     * @param info  获取到的 JSON
     */
    void onResult(JSONArray info);

    /**
     * 出错了
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(String code, String message);
}
