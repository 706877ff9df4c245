// Stand-in for WeChat login: WeChat is not reached. Login fails unless the WeChat app
// (com.tencent.mm) is installed; then the user is the device's WeChat user, whose openId comes
// from the device's ANDROID_ID.
package app.util.wechat;

import android.app.Activity;
import android.provider.Settings;

public class LoginManager {

    public interface LoginListener {

        void onSuccess(LoginResult loginResult);

        void onFailure(int errorCode, String errorMsg);
    }

    public static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void login(Activity activity, LoginListener listener) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
            listener.onFailure(-1, "未安装微信");
            return;
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onSuccess(new LoginResult("wx_" + androidId, "微信用户"));
    }
}
