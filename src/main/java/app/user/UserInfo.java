/*
 * Keeps the logged-in user id and nickname in one lazily created instance. Each value is written
 * through to SpUtil and reloaded from there when the field is empty.
 */
package app.user;

import android.text.TextUtils;

import app.util.SpUtil;

public class UserInfo {

    public static UserInfo instance;

    public String userId;

    public String nickname;

    public static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    public String getUserId() {
        // An empty field is refilled from storage, so the value survives process restarts.
        if (TextUtils.isEmpty(userId)) {
            userId = SpUtil.get("user_id", "");
        }
        return userId;
    }

    public void setUserId(String userId) {
        SpUtil.put("user_id", userId);
        this.userId = userId;
    }

    /**
     * True once any non-empty id is stored or in memory.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    public String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            nickname = SpUtil.get("nickname", "");
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        SpUtil.put("nickname", nickname);
        this.nickname = nickname;
    }
}
