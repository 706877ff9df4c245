/*
 * Drives MaActivity and its login flows: a logged-out start shows a login sheet that back does not
 * close, a logged-in start shows the task-list fragment, WeChat and one-key login need the WeChat
 * package or a line-1 number, and PhoneLoginDialog checks input, asks for agreement, sends an SMS
 * code with a countdown and logs in. A successful sheet login stores the user in the UserInfo
 * instance and starts MaActivity again while finishing the current one. sheet() scans every dialog
 * shown so far and keeps the last showing BottomSheetDialog, because a failed login opens a new
 * sheet.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.green.daosheng.sdk.WVActivity;
import com.green.daosheng.sdk.WVFragment;
import com.green.shuwukong.MaActivity;
import com.green.task.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ad.sdk.core.SpHelper;
import app.user.UserInfo;
import app.util.SpUtil;
import app.util.ToastUtil;
import server.StubServer;
import support.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class AppLoginTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.reset();
    }

    /**
     * Builds MaActivity and runs its lifecycle to resumed, which is when the sheet and fragment
     * appear.
     */
    MaActivity start() {
        return Robolectric.buildActivity(MaActivity.class).setup().get();
    }

    /**
     * Keeps the last showing bottom sheet in show order, or null when none is showing.
     */
    static BottomSheetDialog sheet() {
        BottomSheetDialog showing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing = dialog instanceof BottomSheetDialog && dialog.isShowing() ? (BottomSheetDialog) dialog : showing;
        }
        return showing;
    }

    /**
     * A restart means MaActivity was started and the old activity is finishing.
     */
    static void assertRestarted(Activity activity) {
        assertEquals(MaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startLoggedOutShowsTheLoginSheet() throws Exception {
        MaActivity activity = start();
        // Starting the app stores the same media id, key and channel that opening the SDK stores.
        assertEquals("1001", SpHelper.getString(activity, SpHelper.MEDIA_ID, null));
        assertEquals("5f2b8c1d9e", SpHelper.getString(activity, SpHelper.APP_KEY, null));
        assertEquals("official", SpHelper.getString(activity, SpHelper.CHANNEL, null));
        BottomSheetDialog sheet = sheet();
        assertEquals("微信登录\n本机号码一键登录\n", TestEnv.texts(sheet));
        // Back does not close the login sheet.
        sheet.onBackPressed();
        assertTrue(sheet.isShowing());
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.update.UpdateDialog); // the update check ran
    }

    @Test
    public void startLoggedInShowsTheTaskList() throws Exception {
        // SpUtil is initialised on a bare activity before the user id is set, so MaActivity starts
        // logged in.
        SpUtil.init(Robolectric.buildActivity(Activity.class).get());
        UserInfo.getInstance().setUserId("u42");
        MaActivity activity = start();
        assertNull(sheet());
        // The task list is the fragment in the content view, loading the home page for that user.
        WVFragment list = (WVFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        String url = shadowOf(list.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://h5.taskhub.example/home?") && url.contains("user_id=u42"));
    }

    @Test
    public void weChatLogin() {
        MaActivity activity = start();
        // Without the WeChat package the login toasts code -1 and nobody is logged in.
        sheet().findViewById(R.id.wx_login_tv).performClick();
        assertEquals("未安装微信(-1)", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.getInstance().isLoggedIn());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        sheet().findViewById(R.id.wx_login_tv).performClick();
        // Once the package is present, login gives a wx_ prefixed id and a fixed nickname.
        assertTrue(UserInfo.getInstance().getUserId().startsWith("wx_"));
        assertEquals("微信用户", UserInfo.getInstance().getNickname());
        assertRestarted(activity);
    }

    @Test
    public void oneKeyPhoneLogin() {
        MaActivity activity = start();
        BottomSheetDialog first = sheet();
        // Without a phone number the login toasts code -2 and opens a new sheet in place of the
        // first.
        first.findViewById(R.id.phone_login_tv).performClick();
        assertEquals("未获取到本机号码(-2)", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet() != null && sheet() != first); // opened again
        assertFalse(UserInfo.getInstance().isLoggedIn());

        // The line-1 number becomes both user id and nickname.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800001111");
        sheet().findViewById(R.id.phone_login_tv).performClick();
        assertEquals("13800001111", UserInfo.getInstance().getUserId());
        assertEquals("13800001111", UserInfo.getInstance().getNickname());
        assertRestarted(activity);
    }

    PhoneLoginDialog phoneDialog(String[] account) {
        Activity host = TestEnv.openedHost();
        ToastUtil.init(host);
        // account[0] is set only when the dialog completes a login; it stays null otherwise.
        PhoneLoginDialog.showPhoneLogin(host, phone -> account[0] = phone);
        return (PhoneLoginDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void phoneLoginChecksInputInOrder() throws Exception {
        String[] account = new String[1];
        PhoneLoginDialog dialog = phoneDialog(account);
        // Rows hold phone, code and expected toast: empty phone first, then a ten-digit number not
        // starting with 1, then a code of one space, which counts as missing.
        String[][] steps = {{"", "", "请输入手机号码！"}, {"2380000111", "", "请输入正确的手机号码！"},
                {"13800001111", " ", "请输入短信验证码！"}};
        for (String[] step : steps) {
            dialog.phoneEdit.setText(step[0]);
            dialog.codeEdit.setText(step[1]);
            dialog.playGameTv.performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        dialog.codeEdit.setText("000000");
        // With valid input but no agreement, an alert asks for consent before anything is sent.
        int dialogs = ShadowDialog.getShownDialogs().size();
        dialog.playGameTv.performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您尚未同意星云平台用户服务协议", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.agreeCheckBox.isChecked());
        // Declining leaves the box unchecked and adds only the alert, so no loading dialog and no
        // request.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size()); // no loading: nothing sent

        dialog.playGameTv.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.agreeCheckBox.isChecked());
        TestEnv.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())); // the server's message
        assertTrue(dialog.isShowing());
        assertNull(account[0]);
    }

    @Test
    public void phoneLoginFieldsAndAgreementLink() {
        PhoneLoginDialog dialog = phoneDialog(new String[1]);
        // Typing into the focused phone field shows the clear icon, the selected phone icon and a
        // blue underline.
        dialog.phoneEdit.requestFocus();
        dialog.phoneEdit.setText("138");
        assertEquals(View.VISIBLE, dialog.clearPhoneIcon.getVisibility());
        assertEquals(R.drawable.dy_sdk_phone_sel, shadowOf(dialog.accountIcon.getDrawable()).getCreatedFromResId());
        int blue = dialog.getContext().getColor(R.color.dy_theme_blue);
        int grey = dialog.getContext().getColor(R.color.dy_theme_line_grey);
        assertEquals(blue, ((ColorDrawable) dialog.accountLine.getBackground()).getColor());
        // Clearing empties the field and hides the clear icon again.
        dialog.clearPhoneIcon.performClick();
        assertEquals("", dialog.phoneEdit.getText().toString());
        assertEquals(View.GONE, dialog.clearPhoneIcon.getVisibility());

        // Moving focus to the code field greys the phone line and icon and highlights the code
        // line and icon.
        dialog.codeEdit.requestFocus();
        dialog.codeEdit.setText("12");
        assertEquals(grey, ((ColorDrawable) dialog.accountLine.getBackground()).getColor());
        assertEquals(R.drawable.dy_sdk_phone_nor, shadowOf(dialog.accountIcon.getDrawable()).getCreatedFromResId());
        assertEquals(blue, ((ColorDrawable) dialog.pwdLine.getBackground()).getColor());
        assertEquals(R.drawable.dy_sdk_verify_code_sel, shadowOf(dialog.pwdIcon.getDrawable()).getCreatedFromResId());
        dialog.clearCodeIcon.performClick();
        assertEquals("", dialog.codeEdit.getText().toString());

        // The agreement link opens the agreement page in WVActivity.
        dialog.protocolTv.performClick();
        Intent page = shadowOf(dialog.getActivity()).getNextStartedActivity();
        assertEquals(WVActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api.nebula.example/html/xieyi/", page.getStringExtra("url"));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        String[] account = new String[1];
        PhoneLoginDialog dialog = phoneDialog(account);
        dialog.phoneEdit.setText("13800001111");
        // Sending a code toasts, hides the send button and shows the countdown once the server
        // answers.
        dialog.codeButton.performClick();
        TestEnv.waitFor(() -> dialog.countdownText.getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.codeButton.getVisibility());
        // Time is advanced on the main looper; after a further 61 seconds the countdown is over
        // and the button is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("59秒", dialog.countdownText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, dialog.codeButton.getVisibility());
        assertEquals(View.GONE, dialog.countdownText.getVisibility());

        // Checking the box directly skips the agreement alert; the code is the one the server
        // issued for this phone.
        dialog.agreeCheckBox.setChecked(true);
        dialog.codeEdit.setText(server.smsCodes.get("13800001111"));
        dialog.playGameTv.performClick();
        // Success passes the phone to the callback and closes the dialog.
        TestEnv.waitFor(() -> account[0] != null);
        assertEquals("13800001111", account[0]);
        assertFalse(dialog.isShowing());
    }
}
