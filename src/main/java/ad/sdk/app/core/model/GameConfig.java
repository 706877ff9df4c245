/*
 * Game settings read from page JSON; Serializable, so PGActivity can pass the whole object as an
 * Intent extra.
 */
package ad.sdk.app.core.model;

import org.json.JSONObject;

import ad.sdk.core.JsonUtil;

import java.io.Serializable;

/**
 * 试玩游戏配置
 */
public class GameConfig implements Serializable {
    public String gameId;
    public String playUrl;
    public String gameIcon;
    public String gameName;
    public String downloadUrl;
    public String taskParams;

    // 页面传入的 JSON，字段名与广告接口一致
    public static GameConfig parse(String json) {
        // Unparsable JSON gives an empty object, and optString returns "" for missing keys, so
        // every field is non-null.
        JSONObject obj = JsonUtil.parse(json);
        GameConfig config = new GameConfig();
        config.gameId = obj.optString("game_id");
        config.playUrl = obj.optString("h5_game_url");
        config.gameIcon = obj.optString("product_icon");
        config.gameName = obj.optString("product_name");
        config.downloadUrl = obj.optString("package_url");
        config.taskParams = obj.optString("task_params");
        return config;
    }
}
