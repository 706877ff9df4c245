/*
 * Holds the SDK's settings in one lazily created shared instance and turns host-app calls into
 * saved settings, web pages, task-list requests and file downloads. Many setters write both an
 * in-memory field and a SharedPreferences entry through SpHelper. Several getters return the field
 * and fall back to the saved entry when the field is empty, 0 or -1, so those values outlast a
 * process restart. Preference access needs context, which openWithCache and open always set and
 * initContext sets only while it is null; until then writes are skipped and reads return defaults.
 * Page-opening methods check the user ID, refresh the OAID, build a URL with UrlUtil and start
 * WVActivity, while showDialog and download fetch JSON and report through callbacks.
 */
package ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.duoyou.oaid.api.DeviceID;
import com.duoyou.oaid.api.IGetter;
import com.green.daosheng.sdk.PGActivity;
import com.green.daosheng.sdk.WVActivity;
import com.green.daosheng.sdk.WVFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.api.ActivityCallback;
import app.bridge.api.DownloadCallback;
import app.bridge.api.DownloadInfo;
import app.bridge.api.JsonCallback;
import app.bridge.api.PermissionCheck;
import app.bridge.api.SdkApi;
import app.bridge.api.WebViewHolder;
import ad.sdk.app.core.download.DownloadCallbackBase;
import ad.sdk.app.core.download.DownloadRequest;
import ad.sdk.app.core.download.Downloader;
import ad.sdk.app.core.engine.task.result.DownloadResult;
import ad.sdk.app.core.http.HttpCallback;
import ad.sdk.app.core.http.HttpHelper;
import ad.sdk.app.core.http.UrlUtil;
import ad.sdk.app.core.model.AdItem;
import ad.sdk.app.core.model.GameConfig;
import ad.sdk.app.core.model.TaskItem;
import ad.sdk.app.core.service.AdvertApi;
import ad.sdk.app.core.ui.dialog.LoadingDialog;

/**
 * SDK入口管理类（单例）
 */
public final class AdManager implements SdkApi {

    /**
     * Context used for every SpHelper call and for HttpHelper.init. It stays null until
     * openWithCache, open or initContext runs, and openWithCache replaces it on each call.
     */
    public Context context;
    public String userId;
    public String mediaId;
    public String appKey;
    public String taskDetailHost;
    public String taskId;
    /**
     * -1 marks "not loaded": getTaskType then reads TASK_TYPE with default 0. An explicit -1
     * stored by getFragment is read back as -1.
     */
    public int taskType = -1;
    public View.OnClickListener buttonClickListener;
    /**
     * bannerHeight and itemLimit stay at -1 until setPosition or setMode sets them. They are kept
     * only in memory.
     */
    public int bannerHeight = -1;
    public int itemLimit = -1;
    public int titleBarColor = 0;
    public int titleColor = 0;
    public boolean isDark = false;
    public String title;
    public String extraData;
    public String channel;
    public boolean showCloseButton = true;
    /**
     * fetchOaid starts no lookup while this is false.
     */
    public boolean oaidEnabled = true; // 是否通过三方库获取OAID

    /**
     * openTaskPage uses these pending query parameters once and then clears the map.
     * openWithParams installs the caller's own map here, so that map is emptied as well.
     */
    public Map<String, String> extraParams = new HashMap<>();

    public List<AdItem> adItems = new ArrayList<>();

    public String getExtraData() {
        return extraData;
    }

    @Override
    public SdkApi setLabel(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public String getAppKey() {
        // An empty field means unset. It falls back to the saved APP_KEY, and stays empty if
        // nothing was saved or context is still null.
        if (TextUtils.isEmpty(appKey)) {
            appKey = SpHelper.getString(context, SpHelper.APP_KEY, "");
        }
        return appKey;
    }

    public String getMediaId() {
        if (TextUtils.isEmpty(mediaId)) {
            mediaId = SpHelper.getString(context, SpHelper.MEDIA_ID, "");
        }
        return mediaId;
    }

    public static AdManager instance;
    public PermissionCheck permissionCheck;
    public ActivityCallback callback;
    // 任务列表数据
    public List<TaskItem> taskList;
    /**
     * -1 means no tab has been chosen. Only setTabIndex changes it.
     */
    public int selectedIndex = -1;
    public int mode = -1;

    public int flags = -1;
    public WebViewHolder webViewHolder;
    public String webViewHolderTag;
    public Activity activity;

    // 单例
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public String getTaskDetailHost() {
        if (TextUtils.isEmpty(taskDetailHost)) {
            taskDetailHost = SpHelper.getString(context, SpHelper.TASK_DETAIL_HOST, "");
        }
        return taskDetailHost;
    }

    // 获取任务的 id
    public String getTaskId() {
        if (TextUtils.isEmpty(taskId)) {
            taskId = SpHelper.getString(context, SpHelper.TASK_ID, "");
        }
        return taskId;
    }

    // 获取任务的 type
    public int getTaskType() {
        // This reloads on each call for as long as the field holds -1.
        if (taskType == -1) {
            taskType = SpHelper.getInt(context, SpHelper.TASK_TYPE, 0);
        }
        return taskType;
    }

    // 获取按钮点击事件
    public View.OnClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    // 获取用户ID
    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = SpHelper.getString(context, SpHelper.USER_ID, "");
        }
        return userId;
    }

    // 获取是否为暗色调
    public boolean isDark() {
        // Reads preferences on every call instead of the isDark field. setSize writes the same
        // IS_DARK key.
        return SpHelper.getBoolean(context, SpHelper.IS_DARK, false);
    }

    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            channel = SpHelper.getString(context, SpHelper.CHANNEL, "");
        }
        return channel;
    }

    // 获取title
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = SpHelper.getString(context, SpHelper.TITLE, "");
        }
        return title;
    }

    // 获取标题栏颜色
    public int getTitleBarColor() {
        // Zero counts as unset and is reloaded from preferences; any other color int, opaque
        // (negative) ones included, is kept.
        if (titleBarColor == 0) {
            titleBarColor = SpHelper.getInt(context, SpHelper.TITLE_BAR_COLOR, 0);
        }
        return titleBarColor;
    }

    // 获取标题文字颜色
    public int getTitleColor() {
        // Same rule as the bar color: any non-zero value is kept.
        if (titleColor != 0) {
            return titleColor;
        }
        titleColor = SpHelper.getInt(context, SpHelper.TITLE_COLOR, 0);
        return titleColor;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public ActivityCallback getCallback() {
        return callback;
    }

    public List<AdItem> getAdItems() {
        return adItems;
    }

    // 获取底部按钮文字
    public String getButtonText() {
        return buttonText;
    }

    // 获取 Banner 高度
    public int getBannerHeight() {
        return bannerHeight;
    }

    public int getItemLimit() {
        return itemLimit;
    }

    /**
     * Set only by setButton and never saved, so it is null after a restart until the host sets it
     * again.
     */
    public String buttonText;

    // ========== 接口实现 ==========
    // 设置标题
    @Override
    public SdkApi setTitle(String title) {
        this.title = title;
        SpHelper.putString(context, SpHelper.TITLE, title);
        return this;
    }

    @Override
    public SdkApi attach(WebViewHolder webViewHolder, String tag) {
        this.webViewHolder = webViewHolder;
        this.webViewHolderTag = tag;
        return this;
    }

    @Override
    public void showDialog(final Activity act, final String userId, final String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            Toasts.showMessage(act, "任务Id为空");
            return;
        }
        // Saves the task ID and sets context if it is still null. The signing below reads the app
        // key, which may only be in preferences.
        setTaskId(act, taskId);
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.show(act);

        AdvertApi.getInstance().fetchAdvert(act, taskId, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // Dismissed first so the dialog closes on every success branch.
                loadingDialog.dismiss();
                if (!JsonUtil.isSuccess(json)) {
                    AdManager.this.openUrl(act, userId, taskId);
                    return;
                }
                try {
                    JSONObject root = JsonUtil.parse(json);
                    // If "advert" is missing, obj is null and the next line throws. The catch then
                    // falls back to openUrl.
                    JSONObject obj = root.optJSONObject("advert");
                    String url = obj.optString("h5_game_url");
                    String gameName = obj.optString("product_name");
                    String downloadUrl = obj.optString("package_url");
                    String gameIcon = obj.optString("product_icon");
                    Map<String, String> params = ParamBuilder.buildCommon(act);
                    params.put("id", taskId);
                    // The common parameters plus the task id are signed with the app key and
                    // passed to the game page as taskParams.
                    String taskParams = ParamBuilder.sign(params, AdManager.getInstance().getAppKey());
                    if (!TextUtils.isEmpty(url)) {
                        GameConfig config = new GameConfig();
                        Uri uri = Uri.parse(url);
                        // Uri.getQueryParameter returns null when the play URL has no game_id.
                        config.gameId = uri.getQueryParameter("game_id");
                        config.playUrl = url;
                        config.gameIcon = gameIcon;
                        config.gameName = gameName;
                        config.downloadUrl = downloadUrl;
                        config.taskParams = taskParams;
                        PGActivity.start(act, config);
                    } else {
                        AdManager.this.openUrl(act, userId, taskId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AdManager.this.openUrl(act, userId, taskId);
                }
            }

            @Override
            public void onError(String code, String msg) {
                loadingDialog.dismiss();
                AdManager.this.openUrl(act, userId, taskId);
            }
        });
    }

    public void setAdItems(List<AdItem> items) {
        // A null or empty list leaves the current items in place. A non-empty list is stored by
        // reference, not copied.
        if (items != null && items.size() != 0) {
            this.adItems = items;
        }
    }

    @Override
    public SdkApi setSize(int barColor, int textColor, boolean dark) {
        titleBarColor = barColor;
        titleColor = textColor;
        isDark = dark;
        SpHelper.putInt(context, SpHelper.TITLE_BAR_COLOR, barColor);
        SpHelper.putInt(context, SpHelper.TITLE_COLOR, textColor);
        SpHelper.putBoolean(context, SpHelper.IS_DARK, dark);
        return this;
    }

    // 获取Fragment（传入用户ID与任务类型）
    @Override
    public WVFragment getFragment(String userId, int type) {
        this.userId = userId;
        this.taskType = type;
        SpHelper.putString(context, SpHelper.USER_ID, userId);
        SpHelper.putInt(context, SpHelper.TASK_TYPE, type);
        Bundle b = new Bundle();
        b.putString("userId", userId);
        b.putInt("taskType", type);
        WVFragment f = new WVFragment();
        f.setArguments(b);
        return f;
    }

    // 初始化SDK（可指定是否通过三方库获取OAID）
    @Override
    public SdkApi openWithCache(Context context, String mediaId, String appKey, String channel, boolean useThirdParty) {
        this.mediaId = mediaId;
        this.appKey = appKey;
        this.context = context;
        this.oaidEnabled = useThirdParty;

        HttpHelper.init(context);

        // needReset true forces a fresh OAID lookup even when one is already stored.
        fetchOaid(context, true);
        SpHelper.putString(context, SpHelper.MEDIA_ID, mediaId);
        SpHelper.putString(context, SpHelper.APP_KEY, appKey);
        SpHelper.putString(context, SpHelper.CHANNEL, channel);

        return this;
    }

    @Override
    public void clearCache(Context context, String userId) {
        this.userId = userId;
        if (TextUtils.isEmpty(userId)) {
            Toasts.show(context, "缺少用户ID");
            return;
        }
        // The literal strings null and NULL are rejected just like an empty ID.
        if ("null".equals(userId) || "NULL".equals(userId)) {
            Toasts.show(context, "用户ID不能为null或者NULL");
            return;
        }

        // 存储到SP
        SpHelper.putString(context, SpHelper.USER_ID, userId);
        fetchOaid(context, false);
        SpHelper.getInt(context, "en", 1);
        String url = UrlUtil.buildUrl("participates");
        WVActivity.start(context, url);
    }

    @Override
    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPermissionCheck(PermissionCheck check) {
        this.permissionCheck = check;
    }

    @Override
    public SdkApi setHint(String host) {
        // A non-empty host makes openTaskPage open this address instead of tasks/<taskId>.
        this.taskDetailHost = host;
        SpHelper.putString(context, SpHelper.TASK_DETAIL_HOST, host);
        return this;
    }

    @Override
    public SdkApi setButton(String txt, View.OnClickListener listener) {
        this.buttonText = txt;
        this.buttonClickListener = listener;
        return this;
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    public SdkApi filterBy(String userId) {
        this.userId = userId;
        SpHelper.putString(context, SpHelper.USER_ID, userId);
        return this;
    }

    @Override
    public SdkApi selectName(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            SpHelper.putString(context, SpHelper.OAID, oaid);
        }
        return this;
    }

    // 获取任务列表
    @Override
    public SdkApi download(String userId, DownloadInfo query, final JsonCallback listCallback) {
        String media = getMediaId();
        String key = getAppKey();
        String sign;
        try {
            Map<String, String> signParams = new HashMap<>();
            signParams.put("media_id", media);
            signParams.put("user_id", userId);
            signParams.put("device_type", "2");
            // The signature covers only these three fields. The optional filters added below are
            // sent unsigned.
            sign = SignUtil.sign(signParams, key);
        } catch (Exception e) {
            e.printStackTrace();
            if (listCallback != null) {
                listCallback.onError("-1", "签名失败");
            }
            return this;
        }
        Map<String, String> params = new HashMap<>();
        params.put("media_id", media);
        params.put("user_id", userId);
        params.put("device_type", "2");
        params.put("sign", sign);
        // DownloadInfo fields are reused as list filters: fileName becomes type, versionCode
        // becomes page, sizeBytes becomes size and url becomes extra. Zero, negative or empty
        // values are left out; for example versionCode 2 and sizeBytes 20 add page "2" and size
        // "20".
        if (query != null) {
            if (!TextUtils.isEmpty(query.fileName)) {
                params.put("type", query.fileName);
            }
            if (query.versionCode > 0) {
                params.put("page", "" + query.versionCode);
            }
            if (query.sizeBytes > 0) {
                params.put("size", "" + query.sizeBytes);
            }
            if (!TextUtils.isEmpty(query.url)) {
                params.put("extra", query.url);
            }
        }
        HttpHelper.request("https://api.taskhub.example/api/list", params, new HttpCallback() {
            @Override
            public void onError(String code, String msg) {
                if (listCallback != null) {
                    listCallback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject root = new JSONObject(json);
                    String statusCode = root.optString("status_code");
                    String message = root.optString("message");
                    // Succeeds only when status_code is "200", and optString also turns a numeric
                    // 200 into that string. A missing data array becomes an empty one, so onResult
                    // never gets null.
                    if ("200".equals(statusCode)) {
                        JSONArray data = root.optJSONArray("data");
                        if (data == null) {
                            data = new JSONArray();
                        }
                        if (listCallback != null) {
                            listCallback.onResult(data);
                        }
                    } else if (listCallback != null) {
                        listCallback.onError(statusCode, message);
                    }
                } catch (Exception e) {
                    // Malformed JSON is reported as code "-1" with the exception message.
                    e.printStackTrace();
                    if (listCallback != null) {
                        listCallback.onError("-1", e.getMessage());
                    }
                }
            }
        });
        return this;
    }

    /**
     * Starts an OAID lookup through the third-party library only on Android 10 (Q) or later, only
     * when oaidEnabled is set, and only when no OAID is stored or needReset is true. A non-empty
     * result is saved through selectName; errors and empty results are dropped.
     */
    public void fetchOaid(Context context, boolean needReset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && oaidEnabled
                && (TextUtils.isEmpty(SpHelper.getString(context, SpHelper.OAID, "")) || needReset)) {
            try {
                DeviceID.getOAID(context, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String result) {
                        Log.i("json", "oaid third = " + result);
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        AdManager.this.selectName(result);
                    }

                    @Override
                    public void onOAIDGetError(Exception error) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setTaskId(Context context, String taskId) {
        // Sets context only if none is set yet, so the save on the next line can reach
        // preferences.
        initContext(context);
        this.taskId = taskId;
        SpHelper.putString(context, SpHelper.TASK_ID, taskId);
    }

    // 打开任务详情页
    @Override
    public void openUrl(Context context, String userId, String taskId) {
        // Always opens in detail mode (the true flag); openTaskPage does the checks and builds the
        // URL.
        openTaskPage(context, userId, taskId, true);
    }

    @Override
    public void openWithParams(Context context, String userId, String taskId, Map<String, String> params) {
        // Replaces any earlier pending parameters, which are not merged. openTaskPage consumes
        // them.
        this.extraParams = params;
        openUrl(context, userId, taskId);
    }

    /**
     * Checks the user and task IDs; each failure shows a toast and opens nothing, though the
     * fields are already assigned. It then saves both IDs, builds the URL and appends any pending
     * extras. It reads the taskDetailHost field directly, not getTaskDetailHost, so a host found
     * only in preferences is ignored.
     */
    public void openTaskPage(Context context, String userId, String taskId, boolean detail) {
        this.userId = userId;
        this.taskId = taskId;
        if (TextUtils.isEmpty(userId)) {
            Toasts.show(context, "缺少用户ID");
            return;
        }
        if ("null".equals(userId) || "NULL".equals(userId)) {
            Toasts.show(context, "用户ID不能为null或者NULL");
            return;
        }
        if (TextUtils.isEmpty(taskId)) {
            Toasts.show(context, "缺少广告ID");
            return;
        }
        fetchOaid(context, false);

        // 存储到SP
        SpHelper.putString(context, SpHelper.USER_ID, userId);
        SpHelper.putString(context, SpHelper.TASK_ID, taskId);

        SpHelper.getInt(context, "en", 1);
        String pathPart;
        // Without a custom host the path is tasks/<taskId>. With a host, the host string itself is
        // used and the task id is not added; for example "detail?a=1" becomes
        // "detail?a=1&isHideTitle=1" before UrlUtil.buildUrl.
        if (TextUtils.isEmpty(taskDetailHost)) {
            pathPart = String.format("tasks/%s", taskId);
        } else {
            // 使用自定义的 host，并附加隐藏标题参数
            if (taskDetailHost.contains("?")) {
                pathPart = taskDetailHost + "&isHideTitle=1";
            } else {
                pathPart = taskDetailHost + "?isHideTitle=1";
            }
        }
        String targetUrl = UrlUtil.buildUrl(pathPart);
        // 拼接额外参数
        StringBuffer extraSb = new StringBuffer();
        // Each pair is URL-encoded. For example {q: "a b"} gives "q=a%20b", which is joined with
        // "&" if targetUrl already has a query and with "?" otherwise.
        if (extraParams != null && !extraParams.isEmpty()) {
            Iterator<String> iterator = extraParams.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Keys and values are URL-encoded, and a null value is written as "null".
                extraSb.append(Uri.encode(key)).append("=").append(Uri.encode(extraParams.get(key))).append("&");
            }
            extraParams.clear(); // 拼接好就移除
        }
        if (extraSb.length() > 0) {
            String extraStr = extraSb.toString();
            // Removes the separator left after the last pair.
            if (extraStr.endsWith("&")) {
                extraStr = extraStr.substring(0, extraStr.length() - 1);
            }
            if (targetUrl.contains("?")) {
                targetUrl = targetUrl + "&" + extraStr;
            } else {
                targetUrl = targetUrl + "?" + extraStr;
            }
        }

        WVActivity.start(context, targetUrl, detail);
    }

    // 下载文件（带进度）
    @Override
    public void downloadFile(Context context, String fileName, String downloadUrl, DownloadCallback cb) {
        DownloadRequest request = DownloadRequest.create(downloadUrl, fileName);
        Downloader.getInstance().download(context, request, new DownloadCallbackBase() {
            @Override
            public void onStart() {
                if (cb != null) {
                    cb.onStart();
                }
            }

            @Override
            public void onResult(DownloadResult result) {
            }

            @Override
            public void onProgress(int progress, long downloadedBytes, long totalBytes, long speedBps) {
                if (cb != null) {
                    cb.onProgress(progress, downloadedBytes, totalBytes, speedBps);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (cb != null) {
                    cb.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(File file) {
                if (cb != null) {
                    cb.onFileReady(file);
                }
            }
        });
    }

    // 设置OAID
    @Override
    public SdkApi checkStatus(Context context, String oaid) {
        // Despite its name, this only stores the OAID.
        return selectName(oaid);
    }

    // 包名对应的应用是否已安装（返回 0 或 1）
    @Override
    public int getCount(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName) ? 1 : 0;
    }

    // 在网页页面中打开指定地址
    @Override
    public void saveFile(Context context, String url) {
        WVActivity.start(context, url);
    }

    // 初始化SDK
    @Override
    public SdkApi open(Context context, String mediaId, String appKey, String channel) {
        // Always enables the third-party OAID lookup.
        openWithCache(context, mediaId, appKey, channel, true);
        return this;
    }

    // 设置标题栏颜色
    @Override
    public SdkApi selectItem(int titleBarColor) {
        // Changes only the bar color; the text color and dark flag are left as they are.
        this.titleBarColor = titleBarColor;
        SpHelper.putInt(context, SpHelper.TITLE_BAR_COLOR, titleBarColor);
        return this;
    }

    // 获取指定任务类型的 Fragment
    @Override
    public WVFragment getFragmentAt(int taskType) {
        this.taskType = taskType;
        SpHelper.putInt(context, SpHelper.TASK_TYPE, taskType);
        Bundle b = new Bundle();
        b.putInt("taskType", taskType);
        WVFragment f = new WVFragment();
        f.setArguments(b);
        return f;
    }

    // 打开首页（指定任务类型）
    @Override
    public void jumpTo(Context context, int type) {
        this.taskType = type;
        fetchOaid(context, false);
        SpHelper.putInt(context, SpHelper.TASK_TYPE, type);
        String url = UrlUtil.buildUrl("home");
        WVActivity.start(context, url);
    }

    // 以指定用户打开首页（指定任务类型）
    @Override
    public void launchAt(Context context, String userId, int type) {
        this.userId = userId;
        this.taskType = type;
        fetchOaid(context, false);
        SpHelper.putString(context, SpHelper.USER_ID, userId);
        SpHelper.putInt(context, SpHelper.TASK_TYPE, type);
        String url = UrlUtil.buildUrl("home");
        WVActivity.start(context, url);
    }

    @Override
    public SdkApi setVisible(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    @Override
    public SdkApi setPosition(int bannerHeight) {
        this.bannerHeight = bannerHeight;
        return this;
    }

    public int getTabIndex() {
        return selectedIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.selectedIndex = tabIndex;
    }

    /**
     * Searches getTaskList in order and returns the first item with a matching id, or null if none
     * matches. taskId must be non-null, since equals is called on it.
     */
    public TaskItem findTaskById(String taskId) {
        List<TaskItem> list = getTaskList();
        for (TaskItem task : list) {
            if (taskId.equals(task.taskId)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Never returns an empty list: an empty one is filled with three blank TaskItems, giving
     * setTabIndexAt slots 0 to 2 to write into.
     */
    public List<TaskItem> getTaskList() {
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        if (taskList.size() == 0) {
            taskList.add(new TaskItem());
            taskList.add(new TaskItem());
            taskList.add(new TaskItem());
        }
        return taskList;
    }

    /**
     * Overwrites the id and status of slot which. An out-of-range index throws inside the try and
     * is only logged, leaving the list unchanged.
     */
    public void setTabIndexAt(int which, String taskId, int status) {
        try {
            TaskItem task = getTaskList().get(which);
            task.taskId = taskId;
            task.status = status;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取版本号
    @Override
    public String getVersion() {
        // Fixed SDK version string returned to the host.
        return "5.3";
    }

    @Override
    public SdkApi setMode(int itemLimit) {
        this.itemLimit = itemLimit;
        return this;
    }

    // 打开应用
    @Override
    public void launch(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            Toasts.show(context, "即将打开应用...");
            // The "opening" toast is shown before the attempt; a false result from openApp adds
            // the "not found" toast.
            boolean isOpen = Downloader.getInstance().openApp(context, packageName);
            if (!isOpen) {
                Toasts.show(context, "该应用不存在！请稍后再试");
            }
        } else {
            Toasts.show(context, "包名为空");
        }
    }


    // 设置 context 到 SDK
    public void initContext(Context context) {
        // Keeps only the first context, and HttpHelper is set up once with it. Later calls change
        // nothing, even with a different context, whereas openWithCache always replaces it.
        if (this.context == null) {
            this.context = context;
            HttpHelper.init(context);
        }
    }
}
