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

    public static SdkApi instance;

    /**
     * 获取接口
     */
    public static SdkApi getInstance() {
        if (instance == null) {
            instance = new SdkApiProxy();
        }
        return instance;
    }

    @Override
    public SdkApi open(Context context, String url, String day, String pageId) {
        return AdManager.getInstance().open(context, url, day, pageId);
    }

    @Override
    public SdkApi filterBy(String type) {
        return AdManager.getInstance().filterBy(type);
    }

    @Override
    public void saveFile(Context owner, String pkg){
        AdManager.getInstance().saveFile(owner,pkg);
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
        AdManager.getInstance().downloadFile(owner,fileName,url,callback);
    }


    @Override
    public SdkApi setLabel(String json) {
        return AdManager.getInstance().setLabel(json);
    }

    @Override
    public void clearCache(Context owner, String pkg) {
        AdManager.getInstance().clearCache(owner, pkg);
    }

    @Override
    public SdkApi openWithCache(Context context, String url, String day, String pageId, boolean landscape) {
        return AdManager.getInstance().openWithCache(context, url, day, pageId, landscape);
    }

    @Override
    public WVFragment getFragmentAt(int position) {
        return AdManager.getInstance().getFragmentAt(position);
    }

    @Override
    public SdkApi setMode(int mode) {
        return AdManager.getInstance().setMode(mode);
    }

    @Override
    public SdkApi setHint(String hint) {
        return AdManager.getInstance().setHint(hint);
    }

    @Override
    public void launchAt(Context owner, String pkg, int position) {
        AdManager.getInstance().launchAt(owner, pkg, position);
    }

    @Override
    public SdkApi checkStatus(Context context, String packageName) {
        return AdManager.getInstance().checkStatus(context, packageName);
    }

    @Override
    public int getCount(Context context, String packageName) {
        return AdManager.getInstance().getCount(context, packageName);
    }

    @Override
    public void jumpTo(Context owner, int position) {
        AdManager.getInstance().jumpTo(owner, position);
    }

    @Override
    public void openUrl(Context context, String packageName, String url) {
        AdManager.getInstance().openUrl(context, packageName, url);
    }

    @Override
    public SdkApi selectItem(int json) {
        return AdManager.getInstance().selectItem(json);
    }

    @Override
    public void openWithParams(Context context, String packageName, String url, Map<String, String> params) {
        AdManager.getInstance().openWithParams(context, packageName, url, params);
    }

    @Override
    public SdkApi selectName(String json) {
        return AdManager.getInstance().selectName(json);
    }

    @Override
    public WVFragment getFragment(String tg2_check_status, int view_goto_position) {
        return AdManager.getInstance().getFragment(tg2_check_status, view_goto_position);
    }

    @Override
    public String getVersion() {
        return AdManager.getInstance().getVersion();
    }

    @Override
    public SdkApi setSize(int container_size, int double_button_width, boolean image_drawable) {
        return AdManager.getInstance().setSize(container_size, double_button_width, image_drawable);
    }

    @Override
    public SdkApi setButton(String single_button_text, View.OnClickListener single_button_click) {
        return AdManager.getInstance().setButton(single_button_text, single_button_click);
    }

    @Override
    public SdkApi setTitle(String single_title_text) {
        return AdManager.getInstance().setTitle(single_title_text);
    }

    @Override
    public SdkApi setPosition(int more_game_margin_bottom) {
        return AdManager.getInstance().setPosition(more_game_margin_bottom);
    }

    @Override
    public SdkApi setVisible(boolean show_ok) {
        return AdManager.getInstance().setVisible(show_ok);
    }

    @Override
    public SdkApi download(String packageName, DownloadInfo info, JsonCallback callback) {
        return AdManager.getInstance().download(packageName, info, callback);
    }

    @Override
    public void showDialog(Activity activity, String json, String title) {
        AdManager.getInstance().showDialog(activity,json,title);
    }

    @Override
    public void setCallback(ActivityCallback json) {
        AdManager.getInstance().setCallback(json);
    }

    @Override
    public SdkApi attach(WebViewHolder webViewHolder, String url) {
        return AdManager.getInstance().attach(webViewHolder, url);
    }

    @Override
    public void setPermissionCheck(PermissionCheck check) {
        AdManager.getInstance().setPermissionCheck(check);
    }

    @Override
    public void launch(Context owner, String pkg) {
        AdManager.getInstance().launch(owner, pkg);
    }
}
