/*
 * Package lookups, plus opening the support page in the SDK web page.
 */
package ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.green.daosheng.sdk.WVActivity;

import ad.sdk.app.core.http.UrlUtil;

public class AppUtils {

    // 未安装时为 null
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    // 打开客服页面
    public static void startKeFu(Activity activity, String userId) {
        // The user id is percent-encoded, and buildUrl then joins its query with & because the
        // path already contains ?.
        WVActivity.start(activity, UrlUtil.buildUrl("kefu?uid=" + Uri.encode(userId)));
    }
}
