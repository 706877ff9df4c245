/*
 * Declares the SDK's public entry points. Setter-style methods return SdkApi so configuration
 * calls can be chained. Calls that open pages, launch apps or show dialogs take a Context or
 * Activity and return nothing. Results that arrive later come back through JsonCallback,
 * DownloadCallback or ActivityCallback rather than through return values. SdkApiProxy implements
 * the interface by forwarding each call.
 */
package app.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.green.daosheng.sdk.WVFragment;

import java.util.Map;

/**
 * SDK API
 */
public interface SdkApi {

    SdkApi open(Context context, String mediaId, String appKey, String channel);

    SdkApi openWithCache(Context context, String mediaId, String appKey, String channel, boolean useThirdParty);

    SdkApi setSize(int barColor, int textColor, boolean dark);


    void openWithParams(Context context, String userId, String taskId, Map<String, String> params);

    void openUrl(Context context, String userId, String taskId);

    SdkApi attach(WebViewHolder webViewHolder, String tag);

    SdkApi setPosition(int bannerHeight);

    SdkApi setTitle(String title);

    SdkApi setButton(String text, View.OnClickListener listener);

    /**
     * Results of the query arrive through the callback's onResult or onError, not through the
     * returned SdkApi.
     */
    SdkApi download(String userId, DownloadInfo query, JsonCallback callback);

    SdkApi checkStatus(Context context, String oaid);

    void launch(Context context, String packageName);

    void saveFile(Context context, String url);

    /**
     * Reports the start, progress, the finished file or a failure code through the callback.
     */
    void downloadFile(Context context, String fileName, String url,DownloadCallback callback);

    void launchAt(Context context, String userId, int type);

    void clearCache(Context context, String userId);

    void jumpTo(Context context, int type);

    int getCount(Context context, String packageName);

    WVFragment getFragmentAt(int taskType);

    SdkApi setVisible(boolean showCloseButton);

    SdkApi setHint(String host);

    SdkApi setLabel(String extraData);

    SdkApi setMode(int itemLimit);

    SdkApi filterBy(String userId);

    SdkApi selectName(String oaid);

    SdkApi selectItem(int titleBarColor);

    WVFragment getFragment(String userId, int type);

    /**
     * 获取版本名称
     */
    String getVersion();

    void setCallback(ActivityCallback callback);

    void setPermissionCheck(PermissionCheck check);

    void showDialog(Activity activity, String userId, String taskId);
}
