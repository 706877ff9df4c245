/*
 * Implements SdkApi by forwarding every call, with its arguments unchanged, to the object from
 * AdManager.getInstance(), which is looked up again on each call. The proxy keeps no state of its
 * own besides the shared static instance, so callers such as JsBridge can reach the SDK through
 * SdkApiProxy.getInstance() without naming AdManager. Methods typed to return SdkApi hand back
 * AdManager's result, so a chain started on the proxy continues on that returned object, not on
 * the proxy.
 */
package app.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.green.daosheng.sdk.WVFragment;

import java.util.Map;

import ad.sdk.core.AdManager;

/**
 * {@link SdkApi} Proxy 类
 */
public final class SdkApiProxy implements SdkApi {

    /**
     * Public and assignable, so an SdkApi stored here from outside is what getInstance returns
     * instead of a new proxy.
     */
    public static SdkApi instance;

    /**
     * 获取接口
     */
    public static SdkApi getInstance() {
        // The proxy is created lazily on the first call and reused afterwards; because a proxy
        // carries no state, any instance forwards calls the same way.
        if (instance == null) {
            instance = new SdkApiProxy();
        }
        return instance;
    }

    @Override
    public SdkApi open(Context context, String mediaId, String appKey, String channel) {
        // Returns AdManager's result rather than this proxy, so chained setters after open act on
        // that returned object.
        return AdManager.getInstance().open(context, mediaId, appKey, channel);
    }

    @Override
    public SdkApi filterBy(String userId) {
        return AdManager.getInstance().filterBy(userId);
    }

    @Override
    public void saveFile(Context owner, String url){
        AdManager.getInstance().saveFile(owner,url);
    }
    /**
     * 下载文件
     *
     * @param owner 上下文
     * @param fileName  文件名
     * @param url  下载地址
     * @param callback  下载回调
     */
    @Override
    public void downloadFile(Context owner, String fileName, String url, DownloadCallback callback){
        // The callback is handed through as is; this proxy never invokes it itself.
        AdManager.getInstance().downloadFile(owner,fileName,url,callback);
    }


    @Override
    public SdkApi setLabel(String extraData) {
        return AdManager.getInstance().setLabel(extraData);
    }

    @Override
    public void clearCache(Context owner, String userId) {
        AdManager.getInstance().clearCache(owner, userId);
    }

    @Override
    public SdkApi openWithCache(Context context, String mediaId, String appKey, String channel, boolean useThirdParty) {
        return AdManager.getInstance().openWithCache(context, mediaId, appKey, channel, useThirdParty);
    }

    @Override
    public WVFragment getFragmentAt(int taskType) {
        return AdManager.getInstance().getFragmentAt(taskType);
    }

    @Override
    public SdkApi setMode(int itemLimit) {
        return AdManager.getInstance().setMode(itemLimit);
    }

    @Override
    public SdkApi setHint(String host) {
        return AdManager.getInstance().setHint(host);
    }

    @Override
    public void launchAt(Context owner, String userId, int type) {
        // JsBridge.jumpAdList reaches this method on the UI thread.
        AdManager.getInstance().launchAt(owner, userId, type);
    }

    @Override
    public SdkApi checkStatus(Context context, String oaid) {
        return AdManager.getInstance().checkStatus(context, oaid);
    }

    @Override
    public int getCount(Context context, String packageName) {
        // Returns AdManager's count directly, with no default value or error handling added here.
        return AdManager.getInstance().getCount(context, packageName);
    }

    @Override
    public void jumpTo(Context owner, int type) {
        AdManager.getInstance().jumpTo(owner, type);
    }

    @Override
    public void openUrl(Context context, String userId, String taskId) {
        AdManager.getInstance().openUrl(context, userId, taskId);
    }

    @Override
    public SdkApi selectItem(int titleBarColor) {
        return AdManager.getInstance().selectItem(titleBarColor);
    }

    @Override
    public void openWithParams(Context context, String userId, String taskId, Map<String, String> params) {
        AdManager.getInstance().openWithParams(context, userId, taskId, params);
    }

    @Override
    public SdkApi selectName(String oaid) {
        return AdManager.getInstance().selectName(oaid);
    }

    @Override
    public WVFragment getFragment(String userId, int type) {
        // The fragment comes straight from AdManager; the proxy neither caches nor wraps it.
        return AdManager.getInstance().getFragment(userId, type);
    }

    @Override
    public String getVersion() {
        return AdManager.getInstance().getVersion();
    }

    @Override
    public SdkApi setSize(int barColor, int textColor, boolean dark) {
        return AdManager.getInstance().setSize(barColor, textColor, dark);
    }

    @Override
    public SdkApi setButton(String text, View.OnClickListener listener) {
        return AdManager.getInstance().setButton(text, listener);
    }

    @Override
    public SdkApi setTitle(String title) {
        return AdManager.getInstance().setTitle(title);
    }

    @Override
    public SdkApi setPosition(int bannerHeight) {
        return AdManager.getInstance().setPosition(bannerHeight);
    }

    @Override
    public SdkApi setVisible(boolean showCloseButton) {
        return AdManager.getInstance().setVisible(showCloseButton);
    }

    @Override
    public SdkApi download(String userId, DownloadInfo query, JsonCallback callback) {
        return AdManager.getInstance().download(userId, query, callback);
    }

    @Override
    public void showDialog(Activity activity, String userId, String taskId) {
        AdManager.getInstance().showDialog(activity,userId,taskId);
    }

    @Override
    public void setCallback(ActivityCallback callback) {
        // Nothing is kept in the proxy; the callback is held wherever AdManager stores it.
        AdManager.getInstance().setCallback(callback);
    }

    @Override
    public SdkApi attach(WebViewHolder webViewHolder, String tag) {
        return AdManager.getInstance().attach(webViewHolder, tag);
    }

    @Override
    public void setPermissionCheck(PermissionCheck check) {
        // DownloadTask reads AdManager's permissionCheck before each download; when that field is
        // null, the download proceeds without any permission check.
        AdManager.getInstance().setPermissionCheck(check);
    }

    @Override
    public void launch(Context owner, String packageName) {
        AdManager.getInstance().launch(owner, packageName);
    }
}
