/*
 * Builds page URLs under PAGE_HOST whose query carries the common parameters plus the task type
 * and task id, signed with the app key.
 */
package ad.sdk.app.core.http;

import java.util.Map;

import ad.sdk.core.AdManager;
import ad.sdk.core.ParamBuilder;

public class UrlUtil {

    public static final String PAGE_HOST = "https://h5.taskhub.example/";

    // 页面地址 + 签名后的公共参数（含任务类型与任务 id）
    public static String buildUrl(String path) {
        AdManager manager = AdManager.getInstance();
        Map<String, String> params = ParamBuilder.buildCommon(manager.context);
        params.put("task_type", "" + manager.getTaskType());
        params.put("task_id", manager.getTaskId());
        String query = ParamBuilder.sign(params, manager.getAppKey());
        // A path with its own query, such as kefu?uid=7, is joined with & instead of ?.
        return PAGE_HOST + path + (path.contains("?") ? "&" : "?") + query;
    }
}
