/*
 * Shows a dialog for logging in with a phone number and an SMS code, and reports the number to a
 * LoginCallback once the server accepts the code. Views are found by resource name through
 * ThemedDialog.findView after onCreate sets the layout, and bindViews wires every listener.
 * Tapping the code button checks the number and calls AccountApi.sendSmsCode. On a success reply
 * it starts CodeTimer, which replaces the button with a seconds countdown. Tapping the login text
 * checks both fields and the agreement checkbox, then calls AccountApi.verifySmsCode; one shared
 * LoadingDialog covers each request.
 */
package app.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ad.sdk.core.JsonUtil;
import ad.sdk.ui.dialog.DialogBuilders;

import app.api.AccountApi;
import app.ui.dialog.ThemedDialog;
import app.util.ToastUtil;
import ad.sdk.app.core.http.HttpCallback;
import ad.sdk.app.core.ui.dialog.LoadingDialog;
import ad.sdk.core.ResourceIds;

import com.green.daosheng.sdk.WVActivity;

public class PhoneLoginDialog extends ThemedDialog {

    public static final String TAG = "LoginWithPhoneActivity";
    public ImageView backIcon;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView codeButton;
    public TextView countdownText;
    public TextView playGameTv;
    public TextView accountLoginTv;
    public ImageView clearPhoneIcon;
    public ImageView clearCodeIcon;
    public View quickPlayLayout;

    public ImageView accountIcon;
    public View accountLine;
    public ImageView pwdIcon;
    public View pwdLine;
    public CheckBox agreeCheckBox;
    public TextView protocolTv;

    public TextView quickRegisterTv;
    public ImageView arrowDownIcon;

    public View verticalLine;
    public ListView listView;

    /**
     * Created in bindViews, so it stays null until onCreate has run.
     */
    public CodeTimer codeTimer;
    /**
     * Shared by sendCode and verifyCode; every callback path dismisses it, on success or error.
     */
    public LoadingDialog loadingDialog = new LoadingDialog();
    /**
     * May be null; verifyCode checks it before reporting the phone number.
     */
    public LoginCallback callback;

    public PhoneLoginDialog(Activity activity, LoginCallback callback) {
        super(activity);
        this.callback = callback;
    }

    /**
     * Countdown shown after a code is sent; bindViews builds it with TIMEOUT_MS and TICK_MS from
     * ThemedDialog, which gives 90 seconds in 1-second steps.
     */
    public class CodeTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (codeButton != null) {
                // Whole seconds by integer division: with 89_500 ms left the text is 89秒.
                String text = (millisUntilFinished / 1000) + "秒";
                // The button stays hidden for the whole countdown, so no second code can be
                // requested until onFinish.
                codeButton.setVisibility(View.GONE);
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText(text);
            }
        }

        @Override
        public void onFinish() {
            if (codeButton != null) {
                // The label is reset to the get-code text before the button shows again.
                codeButton.setText("获取验证码");
                codeButton.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops later ticks and onFinish from touching this dialog's views after it
        // closes.
        codeTimer.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at runtime rather than through R, the same way every view
        // below is found.
        int layoutId = ResourceIds.getLayoutId(getContext(), "dy_login_with_telephone_activity");
        setContentView(layoutId);
        setCancelable(false);

        // Must follow setContentView, because findView searches the content just set.
        bindViews();
    }

    private void bindViews() {
        quickRegisterTv = findView("quick_register_tv");
        phoneEdit = findView("telephone_et");
        codeEdit = findView("verify_code_et");
        countdownText = findView("time_count_tv");
        codeButton = findView("get_tel_verify_code_tv");
        playGameTv = findView("play_game_tv");
        accountLoginTv = findView("account_login_tv");
        clearPhoneIcon = findView("clear_telephone_iv");
        clearCodeIcon = findView("clear_verify_code_iv");
        quickPlayLayout = findView("quick_play_game_layout");

        accountIcon = findView("account_iv");
        // These two underlines are plain Views, found directly with the id resolved by name.
        accountLine = findViewById(ResourceIds.getIdId(getContext(), "account_bottom_line"));
        pwdIcon = findView("pwd_iv");
        pwdLine = findViewById(ResourceIds.getIdId(getContext(), "pwd_bottom_line"));
        protocolTv = findView("protocal_tv");
        agreeCheckBox = findView("agreen_protrocal_ck");

        arrowDownIcon = findView("arrow_down_iv");

        verticalLine = findView("vertical_line");
        listView = findView("list_view");
        backIcon = findView("back_iv");

        // Built once per dialog; it is started only after a successful send.
        codeTimer = new CodeTimer(TIMEOUT_MS, TICK_MS);

        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号码！");
                    return;
                }
                // Accepts only 11 characters that start with 1: 12345678901 passes, while
                // 1234567890 fails on length.
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.show("请输入正确的手机号码！");
                    return;
                }

                sendCode(phone);
            }
        });

        playGameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        clearCodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeEdit.setText("");
            }
        });

        clearPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });

        protocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://api.nebula.example/html/xieyi/";
                // Opens the agreement page in WVActivity on top of the host activity.
                WVActivity.start(getActivity(), url);
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text; losing focus
                // always hides it, and the text watcher keeps it right while typing.
                if (!hasFocus) {
                    clearPhoneIcon.setVisibility(View.GONE);
                } else if (phoneEdit.getText().length() > 0) {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                }

                // The focused field gets the selected icon and a blue underline; an unfocused one
                // gets the normal icon and a grey line.
                if (hasFocus) {
                    accountIcon.setImageResource(ResourceIds.getDrawableId(getActivity(), "dy_sdk_phone_sel"));
                    accountLine.setBackgroundColor(getContext().getResources().getColor(ResourceIds.getColorId(getActivity(), "dy_theme_blue")));
                } else {
                    accountIcon.setImageResource(ResourceIds.getDrawableId(getActivity(), "dy_sdk_phone_nor"));
                    accountLine.setBackgroundColor(getContext().getResources().getColor(ResourceIds.getColorId(getActivity(), "dy_theme_line_grey")));
                }
            }
        });
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Same rule as the phone field, applied to the code field's clear icon, icon and
                // underline.
                if (!hasFocus) {
                    clearCodeIcon.setVisibility(View.GONE);
                } else if (codeEdit.getText().length() > 0) {
                    clearCodeIcon.setVisibility(View.VISIBLE);
                }

                if (hasFocus) {
                    pwdIcon.setImageResource(ResourceIds.getDrawableId(getActivity(), "dy_sdk_verify_code_sel"));
                    pwdLine.setBackgroundColor(getContext().getResources().getColor(ResourceIds.getColorId(getActivity(), "dy_theme_blue")));
                } else {
                    pwdIcon.setImageResource(ResourceIds.getDrawableId(getActivity(), "dy_sdk_verify_code_nor"));
                    pwdLine.setBackgroundColor(getContext().getResources().getColor(ResourceIds.getColorId(getActivity(), "dy_theme_line_grey")));
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus is checked as well, so text set on an unfocused field does not show the
                // icon.
                if (s != null && s.length() > 0 && phoneEdit.hasFocus()) {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0 && codeEdit.hasFocus()) {
                    clearCodeIcon.setVisibility(View.VISIBLE);
                } else {
                    clearCodeIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void sendCode(String phone) {
        // Shown before the request; both callbacks dismiss it before doing anything else.
        loadingDialog.show(getActivity());
        AccountApi.sendSmsCode(phone, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
               // The timer starts only on a success reply; the server's message is shown as a
               // toast either way.
               if(JsonUtil.isSuccess(result)) {
                   codeTimer.start();
               }
                ToastUtil.show(JsonUtil.getMessage(result));
            }

            @Override
            public void onError(String code, String msg) {
                loadingDialog.dismiss();
                ToastUtil.showError(code, msg);
            }
        });
    }

    private void login() {
        // Trimmed before the checks, so surrounding spaces don't break the 11-character rule.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号码！");
            return;
        }
        if (!phone.startsWith("1") || phone.length() != 11) {
            ToastUtil.show("请输入正确的手机号码！");
            return;
        }
        String verifyCode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show("请输入短信验证码！");
            return;
        }
        // If the agreement is unchecked, a prompt appears: confirming ticks the box and goes on
        // with the same phone and code, while cancel only closes the prompt.
        if (!agreeCheckBox.isChecked()) {
            new DialogBuilders.AlertDialogBuilder(getActivity())
                    .setMessage("您尚未同意星云平台用户服务协议")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            agreeCheckBox.setChecked(true);
                            verifyCode(phone, verifyCode);
                        }
                    }).setNegativeButton("取消", null).show();
        } else {
            verifyCode(phone, verifyCode);
        }
    }

    private void verifyCode(final String phone, String verifyCode) {
        loadingDialog.show(getActivity());
        // On success the dialog closes before the callback runs; a failed reply keeps it open and
        // shows the server's message.
        AccountApi.verifySmsCode(phone, verifyCode, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if (JsonUtil.isSuccess(result)) {
                    // This override of dismiss also cancels the countdown.
                    dismiss();
                    if (callback != null) {
                        callback.onLoginResult(phone);
                    }
                } else {
                    ToastUtil.show(JsonUtil.getMessage(result));
                }
                Log.i("json", "result 1111 =" + result);
            }

            @Override
            public void onError(String code, String msg) {
                loadingDialog.dismiss();
                ToastUtil.showError(code, msg);
                Log.i("json", "result 1111 message =" + msg);
            }
        });
    }

    /**
     * onCreate and bindViews run when show first creates the dialog.
     */
    public static void showPhoneLogin(Activity activity, LoginCallback callback) {
        new PhoneLoginDialog(activity, callback).show();
    }
}
