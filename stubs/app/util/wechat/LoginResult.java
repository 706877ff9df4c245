// Stand-in for WeChat login's result (see LoginManager).
package app.util.wechat;

public class LoginResult {

    public final String openId, nickname;

    public LoginResult(String openId, String nickname) {
        this.openId = openId;
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }
}
