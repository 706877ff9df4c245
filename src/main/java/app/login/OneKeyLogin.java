/*
 * Runs the app's login choice: a bottom sheet that can't be cancelled offers a LoginManager login
 * and a one-tap phone login through SecVerify. Both routes end the same way: they write the
 * account into UserInfo, start MaActivity and finish the calling activity. The phone route sends
 * the SecVerify tokens to DyMobApi to get the phone number. Any failure there or in verification
 * shows an error toast and reopens the sheet, so the user moves between the two methods until one
 * succeeds.
 */
package app.login;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.user.UserInfo;
import app.util.ToastUtil;
import app.util.wechat.LoginManager;
import app.util.wechat.LoginManager.LoginListener;
import app.util.wechat.LoginResult;

import com.duoyou.mobhelper.openapi.DyMobApi;
import com.duoyou.mobhelper.openapi.DyMobVerifyResult;
import com.duoyou.mobhelper.openapi.OnPhoneCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.green.shuwukong.MaActivity;
import com.green.task.R;
import com.mob.MobSDK;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

public class OneKeyLogin {

    /**
     * Builds a new sheet on every call; the click listeners capture this dialog so each can
     * dismiss it.
     */
    public static void showLoginSheet(Activity activity) {
        // Records the privacy-policy grant with MobSDK before SecVerify is used in oneKeyLogin.
        MobSDK.submitPolicyGrantResult(true, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.login_bottom_sheet_dialog, null);

        TextView wxLoginTv = contentView.findViewById(R.id.wx_login_tv);
        TextView phoneLoginTv = contentView.findViewById(R.id.phone_login_tv);

        wxLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().login(activity, new LoginListener() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The sheet is dismissed before the activity finishes, so it does not
                        // outlive its window.
                        dialog.dismiss();
                        String openId = loginResult.getOpenId();
                        ToastUtil.show("登录成功");
                        // The openId from the login result becomes the stored user id; UserInfo
                        // persists it and the nickname through SpUtil.
                        UserInfo.getInstance().setUserId(loginResult.getOpenId());
                        UserInfo.getInstance().setNickname(loginResult.getNickname());
                        Log.i("json", "openId = " + openId);
                        MaActivity.start(activity);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtil.showError(errorCode, errorMsg);
                    }
                });

            }
        });

        phoneLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed first; the failure paths of oneKeyLogin show a new sheet instead of
                // reusing this one.
                dialog.dismiss();
                oneKeyLogin(activity);
            }
        });

        dialog.setContentView(contentView);
        // With both flags off, only the two login options can close the sheet.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sets the SecVerify page to a bottom-aligned 280 by 300 dialog with no close icon, then
     * starts verification.
     */
    public static void oneKeyLogin(Activity activity) {
        SecVerify.setUiSettings(new UiSettings.Builder()
                .setNavCloseImgHidden(true)
                .setDialogTheme(true)
                .setDialogAlignBottom(true)
                .setDialogWidth(280)
                .setDialogHeight(300)
                .build());
        SecVerify.otherLoginAutoFinishOAuthPage(true);
        SecVerify.verify(new VerifyCallback() {
            // Empty: switching to another login and cancelling both leave the sheet closed, unlike
            // the failure paths.
            @Override
            public void onOtherLogin() {

            }

            @Override
            public void onUserCanceled() {

            }

            @Override
            public void onComplete(VerifyResult data) {
                // Copies operator, opToken and token from the SecVerify result into the DyMobApi
                // type that getPhoneNum takes.
                DyMobVerifyResult result = new DyMobVerifyResult();
                result.setOperator(data.getOperator());
                result.setOpToken(data.getOpToken());
                result.setToken(data.getToken());
                Log.i("json", "operator = " + data.getOperator());
                DyMobApi.getPhoneNum(activity, result, new OnPhoneCallback() {
                    @Override
                    public void onSuccess(String account) {
                        ToastUtil.show("登录成功");
                        // The phone number serves as both user id and nickname, since this route
                        // gives no separate name.
                        UserInfo.getInstance().setUserId(account);
                        UserInfo.getInstance().setNickname(account);
                        MaActivity.start(activity);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(int stateCode, String message) {
                        ToastUtil.showError(stateCode, message);
                        showLoginSheet(activity);
                    }
                });
            }

            @Override
            public void onFailure(VerifyException e) {
                int code = e.getCode();//错误码
                String msg = e.getMessage();//错误信息
                Throwable cause = e.getCause();//异常原因
                // A cause's message takes the place of the exception's own code and message in the
                // toast.
                if (cause != null) {
                    ToastUtil.showError(cause.getMessage());
                } else {
                    ToastUtil.showError(code, msg);
                }
                showLoginSheet(activity);
            }
        });
    }
}
