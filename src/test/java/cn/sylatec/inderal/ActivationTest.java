/*
 * Exercises the activation, renewal, purchase, licence-list, logout and invite screens, checking
 * that every server refusal leaves the app without a licence. Each test logs in or out with logIn
 * and reaches a screen either through StartApp.follow and the activation tab or through
 * Robolectric.buildActivity. It then waits for the refusal toast or dialog and checks that
 * storagePath and the stored active code are still empty. Two tests use reflection to reach
 * private members, so they can feed a result to a callback or start a payment directly. PayTask's
 * paid switch and the static flag are reset in a finally block.
 */
package cn.sylatec.inderal;

import static cn.sylatec.inderal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylatec.inderal.activation.model.LicenseInfo;
import cn.sylatec.inderal.activity.ActiveActivity;
import cn.sylatec.inderal.activity.ActiveFreeActivity;
import cn.sylatec.inderal.activity.ActiveInviteCodeActivity;
import cn.sylatec.inderal.activity.ActiveListActivity;
import cn.sylatec.inderal.activity.InActiveActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.inderal.activity.UmengFeedbackActivity;
import cn.sylatec.inderal.fragment.UpgradeFragment;
import cn.sylatec.sso.task.TaskCallback;

import com.alipay.sdk.app.PayTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The activation and purchase pages against the licence server's stand-in, which always
 * refuses (stubs/server/routes_licence.py), and the Alipay stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ActivationTest {

    /** SsoManager and AppConfig are static and outlive a test: leave them as a fresh start has them. */
    @After
    public void leaveNoSessionOrPrices() throws Exception {
        // settle runs before the session is cleared. passScore and textSize go back to 60 and 18
        // because one test zeroes them and the account refresh then writes the server's values.
        settle();
        logIn(null);
        AppConfig.passScore = 60;
        AppConfig.textSize = 18;
    }

    @Test
    public void activationPageShowsNotActivatedAndTheSearchRefusal() throws Exception {
        logIn("token-reader");
        MainActivity main = (MainActivity) StartApp.follow(false);
        main.findViewById(R.id.navigation_active_manager).performClick();
        // Opening the tab makes the app look up the account's code, and waitFor polls until the
        // server's refusal toast has been shown.
        waitFor(() -> ShadowToast.showedToast("服务器未找到此账号的激活码"));

        assertTrue(currentFragment(main) instanceof UpgradeFragment);
        // label_no_expire_date is formatted with the current year and the buy hint with
        // AppConfig.passScore.
        assertEquals(main.getString(R.string.label_no_expire_date, MyApplication.currentYear),
                text(main, R.id.txt_expire_date));
        assertEquals(main.getString(R.string.btn_buy_4_dxy, AppConfig.passScore), text(main, R.id.txt_upgrade_hint));
        assertEquals("", MyApplication.storagePath);
        assertFalse(MyApplication.userManager.getActiveCode().length() > 0);

        // Drains every activity already started, so the next getNextStartedActivity returns the
        // one the feedback button opens.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(R.id.btn_feedback).performClick();
        assertEquals(UmengFeedbackActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Expiry and year rules of the page: a stored future date shows year-1 and the renew hint, a
     *  date up to 2014 that has passed shows its own year and the renew button, which asks the
     *  licence server and shows its refusal. */
    @Test
    public void activationPageReadsTheStoredExpiry() throws Exception {
        logIn(null);
        MainActivity main = (MainActivity) StartApp.follow(false);
        main.findViewById(R.id.navigation_active_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UpgradeFragment page = (UpgradeFragment) currentFragment(main);

        // With an expiry later than now, the page shows that year minus one, hides the upgrade
        // hint, and ends the privacy line with the stored date in the page's own format.
        MyApplication.storagePath = "2099-07-01 00:00:00";
        page.refresh();
        assertEquals(main.getString(R.string.label_expire_date, 2098), text(main, R.id.txt_expire_date));
        assertEquals(View.GONE, main.findViewById(R.id.txt_upgrade_hint).getVisibility());
        assertTrue(text(main, R.id.txt_privacy_policy).endsWith("2099\u5e7407\u670801\u65e5"));

        MyApplication.storagePath = "2014-06-30 00:00:00";
        MyApplication.userManager.setActiveCode("OLD-CODE");
        // With an active code stored and the expiry passed, the hint becomes the renew button.
        // Clicking it sends a renewal that the server refuses, and storagePath keeps the old
        // expiry.
        page.refresh();
        assertEquals(main.getString(R.string.label_expire_date, 2014), text(main, R.id.txt_expire_date));
        assertEquals(main.getString(R.string.btn_renew), text(main, R.id.txt_upgrade_hint));
        main.findViewById(R.id.txt_upgrade_hint).performClick();
        waitFor(() -> ShadowToast.showedToast("服务器不为此激活码续费"));
        assertEquals("2014-06-30 00:00:00", MyApplication.storagePath);
    }

    @Test
    public void activateACodeNeedsLoginAndACodeAndTheRefusalUnlocksNothing() throws Exception {
        StandIn.start();
        logIn(null);
        ActiveActivity screen = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        EditText code = screen.findViewById(R.id.edit_active_code);
        // The empty-code check comes before the login check, so the no-login toast appears only
        // once the field has text.
        screen.findViewById(R.id.btn_activate).performClick();
        assertEquals(screen.getString(R.string.activation_error_empty), ShadowToast.getTextOfLatestToast());
        code.setText("CODE-2026");
        screen.findViewById(R.id.btn_activate).performClick();
        assertEquals(screen.getString(R.string.activation_error_no_login), ShadowToast.getTextOfLatestToast());

        logIn("token-reader");
        MyApplication.storagePath = "";
        // Logged in and with a code entered, the request reaches the server. Its refusal leaves
        // the expiry and the code empty and the screen open.
        screen.findViewById(R.id.btn_activate).performClick();
        waitFor(() -> ShadowToast.showedToast("激活失败：服务器不接受此激活码"));
        assertEquals("", MyApplication.storagePath);
        assertEquals("", MyApplication.userManager.getActiveCode());
        assertFalse(screen.isFinishing());
    }

    /** Device limit: a code already used on more devices than AppConfig.pageSize is not stored,
     *  the stored activation is cleared and the device message shown. */
    @Test
    public void codeOnTooManyDevicesIsNotStored() throws Exception {
        StandIn.start();
        logIn("token-reader");
        MyApplication.storagePath = "2099-07-01 00:00:00";
        MyApplication.userManager.setActiveCode("OLD-CODE");
        ActiveActivity screen = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_active_code)).setText("CODE-2026");
        LicenseInfo answer = new LicenseInfo();
        answer.codeExpirationDate = "2099-07-01 00:00:00";
        // One device more than AppConfig.pageSize makes the callback take the device-limit branch.
        answer.codeDeviceSize = AppConfig.pageSize + 1;
        answer.codeDeviceMessage = "此激活码已在4台设备上使用";
        // taskCallback is private, so reflection hands the answer straight to it without a server
        // round trip.
        Field callback = ActiveActivity.class.getDeclaredField("taskCallback");
        callback.setAccessible(true);
        ((TaskCallback<LicenseInfo>) callback.get(screen)).onResult(answer);

        assertEquals("", MyApplication.storagePath);
        assertEquals("", MyApplication.userManager.getActiveCode());
        assertEquals("此激活码已在4台设备上使用",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void buyingCreatesNoOrderAndUnlocksNothing() throws Exception {
        logIn("token-reader");
        MainActivity main = (MainActivity) StartApp.follow(false);
        main.findViewById(R.id.navigation_active_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears toasts left over from the app start, so showedToast below only sees the payment
        // answer.
        ShadowToast.reset();
        View buy = main.findViewById(R.id.txt_upgrade_hint);
        buy.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.pay_hint_content, AppConfig.passScore), shadowOf(confirm).getMessage().toString());
        // The buy view stays disabled while the confirm dialog is open and is enabled again once
        // the payment attempt fails.
        assertFalse(buy.isEnabled());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.confirm_payment_error)));
        assertTrue(buy.isEnabled());
        assertEquals("", MyApplication.storagePath);

        // the activation screen's own buy button meets the same refusal, and shows it
        ActiveActivity screen = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        // Reset again so the earlier payment error toast cannot satisfy the wait below.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_order).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.confirm_payment_error)));
        assertTrue(screen.findViewById(R.id.btn_activate).isEnabled());
        assertEquals("", MyApplication.storagePath);
    }

    /** Alipay's answer codes: unpaid is an error; paid at Alipay still needs the licence server,
     *  which refuses, so nothing is unlocked. */
    @Test
    public void payResultCodes() throws Exception {
        logIn("token-reader");
        MainActivity main = (MainActivity) StartApp.follow(false);
        main.findViewById(R.id.navigation_active_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UpgradeFragment page = (UpgradeFragment) currentFragment(main);
        // Both members are private; paySucceeded is static, so it is read and reset with a null
        // target.
        Method startPay = UpgradeFragment.class.getDeclaredMethod("startPay", String.class);
        startPay.setAccessible(true);
        Field paid = UpgradeFragment.class.getDeclaredField("paySucceeded");
        paid.setAccessible(true);
        try {
            // First run while PayTask answers unpaid: the fragment shows hint_payment_error and
            // the flag stays false.
            startPay.invoke(page, "order");
            waitFor(() -> ShadowToast.showedToast(main.getString(R.string.hint_payment_error)));
            assertFalse((Boolean) paid.get(null));

            ShadowToast.reset();
            // With setPaidForTest(true) the payment succeeds, so the app goes on to the licence
            // server. Its refusal shows confirm_payment_error and leaves the expiry label
            // unchanged.
            PayTask.setPaidForTest(true);
            startPay.invoke(page, "order");
            waitFor(() -> ShadowToast.showedToast(main.getString(R.string.confirm_payment_error)));
            assertEquals("", MyApplication.storagePath);
            assertEquals(main.getString(R.string.label_no_expire_date, MyApplication.currentYear),
                    text(main, R.id.txt_expire_date));
        } finally {
            // Runs even when an assertion fails, because both the PayTask switch and the static
            // flag outlive the test.
            PayTask.setPaidForTest(false);
            paid.set(null, false);
        }
    }

    @Test
    public void licenceListJoinIsRefusedAndLogoutNeedsTheServer() throws Exception {
        StandIn.start();
        logIn("token-reader");
        // Set before the list screen starts, because its title shows the year taken from
        // storagePath.
        MyApplication.storagePath = "2025-07-01 00:00:00";
        LicenseInfo other = new LicenseInfo();
        other.code = "CODE-A";
        other.deviceName = "phone-a";
        other.date = "2025-07-01";
        ArrayList<LicenseInfo> codes = new ArrayList<>();
        codes.add(other);
        ActiveListActivity list = Robolectric.buildActivity(ActiveListActivity.class,
                new Intent().putExtra("list", codes)).setup().get();
        ListView rows = list.findViewById(R.id.exam_title_listview);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("CODE-A", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(text(list, R.id.exam_title_text).contains("2025"));
        // Clicking a row asks to join that code, naming its deviceName in device_sure_join;
        // confirming sends a request the server refuses.
        rows.performItemClick(row, 0, 0);
        AlertDialog join = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(String.format(list.getString(R.string.device_sure_join), "phone-a"), shadowOf(join).getMessage().toString());
        join.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("激活失败：服务器不接受此激活码"));
        assertEquals("", MyApplication.storagePath);
        assertFalse(list.isFinishing());

        InActiveActivity invalid = Robolectric.buildActivity(InActiveActivity.class).setup().get();
        // logIn("token-reader") leads the screen to show "reader" after the title_current_expres
        // label.
        assertEquals(invalid.getString(R.string.title_current_expres) + "reader", text(invalid, R.id.text_user));
        invalid.findViewById(R.id.logout_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logging out needs the server, which refuses, so the session stays logged in and the
        // screen stays open.
        waitFor(() -> ShadowToast.showedToast(invalid.getString(R.string.logout_fail)));
        assertTrue(MyApplication.ssoClient.isLoggedIn());
        assertFalse(invalid.isFinishing());
    }

    @Test
    public void freeActivationByInviteIsRefused() throws Exception {
        logIn("token-reader");
        MainActivity main = (MainActivity) StartApp.follow(false);
        main.findViewById(R.id.navigation_active_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Drains earlier started activities so the next call returns the free-activation intent.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(R.id.txt_free_active_hint).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ActiveFreeActivity free = (ActiveFreeActivity) Robolectric.buildActivity(ActiveFreeActivity.class, started).setup().get();
        String refusal = "服务器不提供免费激活的邀请码";
        // The invite code field is filled from the server's answer, here its refusal text, which
        // the copy button then formats into inderal_free_content_clipboard.
        waitFor(() -> refusal.equals(text(free, R.id.activefree_get_by_codecopy)));
        free.findViewById(R.id.btn_share_copy).performClick();
        ClipboardManager clip = (ClipboardManager) free.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.format(free.getString(R.string.inderal_free_content_clipboard), refusal),
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        free.findViewById(R.id.btn_share_weixin).performClick();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.txt_invite_code_hint).performClick();
        started = shadowOf(main).getNextStartedActivity();
        // Built from the captured intent, so the activity receives the extras MainActivity gave
        // it.
        ActiveInviteCodeActivity invite = (ActiveInviteCodeActivity) Robolectric.buildActivity(ActiveInviteCodeActivity.class, started).setup().get();
        ((EditText) invite.findViewById(R.id.inderal_free_code)).setText("FRIEND-1");
        invite.findViewById(R.id.btn_submit_inviteCode).performClick();
        // Each part of the condition guards the next: the dialog must exist and be showing before
        // its message is compared.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "你输入的邀请码有误".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("", MyApplication.storagePath);
    }

    /** The account refresh at start takes the server's prices; the server holds no licence, so the
     *  stored (missing) activation stays and its message is shown. */
    @Test
    public void accountRefreshTakesPricesAndNoLicence() throws Exception {
        logIn("token-reader");
        AppConfig.passScore = 0;
        // Zeroing both fields lets the wait notice when the refresh writes the server's values of
        // 68 and 25.
        AppConfig.textSize = 0;
        MainActivity main = (MainActivity) StartApp.follow(false);
        waitFor(() -> AppConfig.passScore == 68f);
        assertEquals(25f, AppConfig.textSize, 0f);
        boolean shown = false;
        // Every shown dialog is scanned, because the no-licence alert need not be the latest one.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            shown |= d instanceof AlertDialog
                    && "此账号没有激活码".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
        }
        assertTrue(shown);
        assertEquals("", MyApplication.storagePath);
        assertEquals("", MyApplication.userManager.getActiveCode());
        // A positive last init time shows that the account refresh ran.
        assertTrue(MyApplication.userManager.getLastInitUpdateTime() > 0);
    }

    // --- helpers ---

    static Fragment currentFragment(MainActivity main) {
        // Returns the first fragment that is added and has a view, or null if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && f.getView() != null) return f;
        }
        return null;
    }
}
