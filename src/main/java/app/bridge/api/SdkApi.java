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

    SdkApi open(Context context, String url, String day, String pageId);

    SdkApi openWithCache(Context context, String url, String day, String pageId, boolean landscape);

    SdkApi setSize(int widthDp, int heightDp, boolean withLogo);


    void openWithParams(Context context, String packageName, String url, Map<String, String> params);

    void openUrl(Context context, String packageName, String url);

    SdkApi attach(WebViewHolder webViewHolder, String url);

    SdkApi setPosition(int orientation);

    SdkApi setTitle(String title);

    SdkApi setButton(String title, View.OnClickListener listener);

    SdkApi download(String packageName, DownloadInfo info, JsonCallback callback);

    SdkApi checkStatus(Context context, String packageName);

    void launch(Context context, String packageName);

    void saveFile(Context context, String packageName);

    void downloadFile(Context context, String fileName, String url,DownloadCallback callback);

    void launchAt(Context context, String packageName, int position);

    void clearCache(Context context, String packageName);

    void jumpTo(Context context, int position);

    int getCount(Context context, String packageName);

    WVFragment getFragmentAt(int position);

    SdkApi setVisible(boolean visible);

    SdkApi setHint(String hint);

    SdkApi setLabel(String json);

    SdkApi setMode(int json);

    SdkApi filterBy(String json);

    SdkApi selectName(String json);

    SdkApi selectItem(int json);

    WVFragment getFragment(String day, int position);

    /**
     * 获取版本名称
     */
    String getVersion();

    void setCallback(ActivityCallback json);

    void setPermissionCheck(PermissionCheck check);

    void showDialog(Activity activity, String json, String title);
}
