/*
 * Outcome of HttpHelper.request: either the response body, or a code and message.
 */
package ad.sdk.app.core.http;

/**
 * 网络请求回调，在主线程执行
 */
public interface HttpCallback {

    void onSuccess(String result);

    void onError(String code, String msg);
}
