/*
 * Robolectric tests that drive the sign-in screens by typing into fields and clicking, while a
 * local server started by StandIn answers the requests. Accounts a test needs in advance are
 * created by direct HTTP calls on the same API routes the pages use. Results are checked on screen
 * and also by calling that server: its outbox of texts, its mails and its login route. Pages are
 * found by the tags their fragments are added under, such as RegisterPhoneFragment from
 * RegisterFragment, and asynchronous answers are awaited with waitFor before asserting.
 */
package cn.sylatec.inderal;

import static cn.sylatec.inderal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.sylatec.inderal.activity.LoginActivity;
import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.activity.SSOActivity;
import cn.sylatec.sso.v2.register.LoginFragment;

import java.time.Duration;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account. Log in, register, reset the password and log out through the
 * first-generation sign-in screens, against the sign-in stand-in (stubs/server/routes_sso.py).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void loggedOut() throws Exception {
        StandIn.start();
        // the session is a process-wide singleton: start every test logged out
        SsoManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    @After
    public void letAnswersLand() throws Exception {
        settle();
    }

    // --- jobs 1 and 2: open login from the drawer header, log in with a password -------------

    @Test
    public void headerOpensLoginAndPasswordLoginShowsTheUserInTheHeader() throws Exception {
        MainActivity main = (MainActivity) StartApp.follow(false);
        // Logged out, the header shows the login label rather than a name.
        assertEquals(main.getString(R.string.label_login_name), text(main, R.id.username));
        String name = unique("ann");
        // The account is made over HTTP, so this test exercises only the login page.
        registerByEmail(name, name + "@example.com", "password1");

        main.findViewById(R.id.header).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SSOActivity.class.getName(), started.intent.getComponent().getClassName());
        // The header starts SSOActivity for a result with request code 1000.
        assertEquals(1000, started.requestCode);
        SSOActivity sso = Robolectric.buildActivity(SSOActivity.class, started.intent).setup().get();
        // The page is looked up after idle, since fragment commits run later on the main thread.
        idle();
        // SSOConfig.xml asks for the login page with third-party sign-in
        Fragment page = sso.getSupportFragmentManager().findFragmentByTag("OauthLoginFragment");
        assertTrue(page instanceof LoginFragment);

        // The e-mail signs in, while the header later shows the username.
        type(sso, R.id.sso_login_account, name + "@example.com");
        type(sso, R.id.sso_login_password, "password1");
        sso.findViewById(R.id.sso_login_button).performClick();
        // The login answer arrives asynchronously; the activity finishing marks its end.
        waitFor(sso::isFinishing);

        assertEquals(20000, shadowOf(sso).getResultCode());
        SsoManager session = SsoManager.getInstance(sso);
        assertTrue(session.isLoggedIn());
        assertEquals(name, session.getUserInfo().getUsername());
        // The token is persisted under pref_sso_token in the preferences file named after
        // SsoManager, the one SsoPrivacyHelper also writes.
        assertEquals(session.getToken(), session.getContext()
                .getSharedPreferences(SsoManager.class.getName(), 0).getString("pref_sso_token", ""));
        // Robolectric does not deliver the result by itself, so the test feeds the same result
        // code back and resumes main so the header rereads the session.
        shadowOf(main).receiveResult(started.intent, 20000, null);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(name, text(main, R.id.username));

        // signed in, the header refreshes the account instead of signing in again
        MyApplication.userManager.setLastInitUpdateTime(0);
        // Clearing first makes a null next activity prove the click started nothing.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.header).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        waitFor(() -> MyApplication.userManager.getLastInitUpdateTime() > 0);
    }

    @Test
    public void loginRefusesEmptyFieldsBeforeAnyRequestAndShowsTheServersMessage() throws Exception {
        String name = unique("bob");
        registerByEmail(name, name + "@example.com", "password1");
        SSOActivity sso = openSso(0).get();

        // an empty account or password is refused on the page: nothing is sent
        sso.findViewById(R.id.sso_login_button).performClick();
        // An empty account is refused first; the password check is reached only once the account
        // holds text.
        assertVisible(sso, R.id.sso_login_account_error, sso.getString(R.string.sso_msg_account_empty));
        type(sso, R.id.sso_login_account, name);
        sso.findViewById(R.id.sso_login_button).performClick();
        assertVisible(sso, R.id.sso_login_password_error, sso.getString(R.string.sso_msg_password_empty));
        // The account error line is made INVISIBLE, not GONE, once that field passes.
        assertEquals(View.INVISIBLE, sso.findViewById(R.id.sso_login_account_error).getVisibility());
        // No loading dialog means neither click sent a request.
        assertTrue(sso.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment") == null);

        // a wrong password: the stand-in's own message, and the page stays
        type(sso, R.id.sso_login_password, "password2");
        sso.findViewById(R.id.sso_login_button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the server's own text, with the account name inside.
        assertEquals("账号" + name + "的密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(sso.isFinishing());
        // A refused login leaves the page open and the session empty.
        assertFalse(SsoManager.getInstance(sso).isLoggedIn());
    }

    // --- job 3: register by phone (code, resend countdown, uplink SMS) and by e-mail -----------

    @Test
    public void registerByPhoneChecksTheTextedCodeThenSignsTheNewAccountIn() throws Exception {
        String phone = phone();
        String name = unique("cat");
        SSOActivity sso = openSso(1).get();
        Fragment stepOne = fragment(sso, "RegisterPhoneFragment");
        // Five digits fail the phone check before any code is sent.
        type(stepOne, R.id.sso_register_phone_input, "12345");
        click(stepOne, R.id.sso_register_phone_next);
        assertVisible(stepOne, R.id.sso_register_phone_error, sso.getString(R.string.sso_msg_phone_invalid));
        type(stepOne, R.id.sso_register_phone_input, phone);
        click(stepOne, R.id.sso_register_phone_next);
        Fragment code = waitForFragment(sso, "RegisterPhoneStepTwoFragment");
        // The code page shows the number grouped 3-4-4, e.g. 13812345678 as 138 1234 5678.
        assertTrue(text(code.getView(), R.id.sso_register_code_info).contains(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7)));

        // resend waits out a 60 s countdown; a resend texts a new code
        Button resend = (Button) code.getView().findViewById(R.id.sso_register_code_resend);
        assertFalse(resend.isEnabled());
        // After 1.5 s the button reads the countdown text for 58 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(sso.getString(R.string.sso_resend_countdown, 58), resend.getText().toString());
        // Another 60 s runs the countdown out, re-enabling the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals(sso.getString(R.string.sso_resend_code), resend.getText().toString());
        resend.performClick();
        waitFor(() -> !resend.isEnabled());
        // Two texts: the first send and the resend.
        assertEquals(2, outbox(phone).length());

        // a wrong code is refused with the stand-in's message; the last code texted is taken
        type(code, R.id.sso_register_code_input, "000000".equals(lastCode(phone)) ? "111111" : "000000");
        click(code, R.id.sso_register_code_submit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(code, R.id.sso_register_code_input, lastCode(phone));
        click(code, R.id.sso_register_code_submit);
        Fragment nickname = waitForFragment(sso, "RegisterPhoneStepThreeFragment");

        type(nickname, R.id.sso_register_username, name);
        // "short" has five characters and is refused with the password length message before
        // anything is sent.
        type(nickname, R.id.sso_register_password, "short");
        click(nickname, R.id.sso_register_submit);
        assertEquals(sso.getString(R.string.sso_msg_password_length), text(nickname.getView(), R.id.sso_register_password_error));
        type(nickname, R.id.sso_register_password, "password3");
        click(nickname, R.id.sso_register_submit);
        waitFor(sso::isFinishing);

        assertEquals(20000, shadowOf(sso).getResultCode());
        assertEquals(name, SsoManager.getInstance(sso).getUserInfo().getUsername());
        // A direct login with the phone number and the new password confirms the server holds the
        // account.
        assertTrue(login(phone, "password3").getBoolean("success"));
    }

    @Test
    public void uplinkSmsVerifiesThePhoneOnceTheTextHasArrived() throws Exception {
        String phone = phone();
        ActivityController<SSOActivity> c = openSso(1);
        SSOActivity sso = c.get();
        Fragment stepOne = fragment(sso, "RegisterPhoneFragment");
        type(stepOne, R.id.sso_register_phone_input, phone);
        click(stepOne, R.id.sso_register_phone_next);
        Fragment code = waitForFragment(sso, "RegisterPhoneStepTwoFragment");
        click(code, R.id.sso_register_code_uplink);
        Fragment uplink = waitForFragment(sso, "UplinkNotifyFragment");
        // The service number is asked of the server directly, then looked for in the page's text.
        String number = call("GET", "https://auth.cn.example/api/reg/usms?phone=" + phone, null).getString("message");
        assertTrue(text(uplink.getView(), R.id.sso_uplink_info).contains(number));

        // the page opens the phone's SMS app on the service number
        click(uplink, R.id.sso_send_sms_btn);
        // The SMS app is started with ACTION_VIEW on an smsto: URI for that number, carrying the
        // text in the sms_body extra used below.
        Intent sms = shadowOf(sso).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:" + number, sms.getDataString());

        // back without sending: three checks, then the stand-in's message
        c.pause().resume();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("尚未收到" + phone + "发来的短信", ShadowToast.getTextOfLatestToast());

        click(uplink, R.id.sso_send_sms_btn);
        // Posting to StandIn's own SMS route makes the text arrive, with the body the intent
        // carried.
        body("POST", "http://127.0.0.1:" + StandIn.PORT + "/sso/sms",
                "from=" + phone + "&to=" + number + "&body=" + sms.getStringExtra("sms_body"));
        // The next resume finds the text and moves on to the nickname page.
        c.pause().resume();
        Fragment nickname = waitForFragment(sso, "RegisterPhoneStepThreeFragment");
        assertTrue(text(nickname.getView(), R.id.sso_register_nickname_info).contains(phone));
    }

    @Test
    public void registerByEmailSignsTheNewAccountIn() throws Exception {
        String name = unique("dan");
        SSOActivity sso = openSso(0).get();
        // the login page's menu opens the register page; its e-mail tab the e-mail form
        shadowOf(sso).clickMenuItem(R.id.sso_action_register);
        Fragment register = waitForFragment(sso, "RegisterFragment");
        click(register, R.id.sso_register_tab_email);
        // showEmailRegister commits asynchronously, so the form is looked up after idle.
        idle();
        Fragment form = fragment(sso, "RegisterEmailFragment");
        type(form, R.id.sso_register_username, name);
        // unique gives dan plus 1 to 6 base-36 characters, 4 to 9 in all, inside the 4 to 16
        // username rule. The check therefore reaches the e-mail, which is refused for lacking a
        // proper domain.
        type(form, R.id.sso_register_email, name + "@example");
        type(form, R.id.sso_register_password, "password4");
        click(form, R.id.sso_submit);
        assertVisible(form, R.id.sso_register_email_error, sso.getString(R.string.sso_msg_email_invalid));
        type(form, R.id.sso_register_email, name + "@example.com");
        click(form, R.id.sso_submit);
        // Success signs in with the e-mail and password and closes the activity.
        waitFor(sso::isFinishing);

        assertEquals(20000, shadowOf(sso).getResultCode());
        assertEquals(name, SsoManager.getInstance(sso).getUserInfo().getUsername());
        // The e-mail is kept in the user info under "email".
        assertEquals(name + "@example.com", SsoManager.getInstance(sso).getUserInfo().getString("email"));
    }

    // --- job 4: forgot password ------------------------------------------------------------

    @Test
    public void forgotPasswordOfAPhoneAccountResetsItWithTheTextedCode() throws Exception {
        String phone = phone();
        String name = unique("eve");
        // The account is registered over HTTP with the three phone steps.
        registerByPhone(phone, name, "password5");
        SSOActivity sso = openSso(0).get();
        click(fragment(sso, "OauthLoginFragment"), R.id.sso_login_forgot);
        Fragment forgot = waitForFragment(sso, "LostPasswordFragment");
        // Submitting an empty account shows the error before any request.
        click(forgot, R.id.sso_forgot_submit);
        assertVisible(forgot, R.id.sso_forgot_error, sso.getString(R.string.sso_msg_account_invalid));
        type(forgot, R.id.sso_forgot_account, name);
        click(forgot, R.id.sso_forgot_submit);
        Fragment verify = waitForFragment(sso, "VerifySmsCodeFragment");
        click(verify, R.id.sso_verify_commit_btn);
        assertVisible(verify, R.id.sso_verify_error, sso.getString(R.string.sso_error_code_empty));
        // lastCode now returns the text sent for the reset, the newest in the outbox.
        type(verify, R.id.sso_verify_code_input, lastCode(phone));
        click(verify, R.id.sso_verify_commit_btn);
        Fragment reset = waitForFragment(sso, "ResetPasswordFragment");
        type(reset, R.id.sso_reset_password_input, "password6");
        click(reset, R.id.sso_reset_password_submit);
        // The reset ends with a toast, and its text is waited for since the answer is
        // asynchronous.
        waitFor(() -> sso.getString(R.string.sso_msg_password_reset).equals(ShadowToast.getTextOfLatestToast()));

        // back on the login page, which takes the new password only
        idle();
        // Only one back-stack entry remains once the reset finishes.
        assertEquals(1, sso.getSupportFragmentManager().getBackStackEntryCount());
        // Checked over HTTP: the old password is refused and the new one accepted.
        assertFalse(login(name, "password5").getBoolean("success"));
        assertTrue(login(name, "password6").getBoolean("success"));
    }

    @Test
    public void forgotPasswordOfAnEmailAccountShowsWhereTheMailWent() throws Exception {
        String name = unique("fay");
        registerByEmail(name, name + "@example.com", "password7");
        // openType 2 opens the forgotten-password page directly.
        SSOActivity sso = openSso(2).get();
        Fragment forgot = fragment(sso, "LostPasswordFragment");
        type(forgot, R.id.sso_forgot_account, name);
        click(forgot, R.id.sso_forgot_submit);
        Fragment hint = waitForFragment(sso, "NotifyFragment");
        // An e-mail account gets a page naming the address mailed, instead of a code page.
        assertEquals(name + "@example.com", text(hint.getView(), R.id.sso_email_hint_address));
        // The server recorded one mail to that address.
        assertEquals(1, callList("http://127.0.0.1:" + StandIn.PORT + "/sso/mails?email=" + name + "@example.com").length());
    }

    // --- job 5: third-party sign-in --------------------------------------------------------

    @Test
    public void withoutWeChatInstalledTheLoginPageOffersNoThirdPartySignIn() throws Exception {
        SSOActivity sso = openSso(0).get();
        // Robolectric has no WeChat app installed, so the third-party row and the WeChat button
        // are GONE.
        assertTrue(fragment(sso, "OauthLoginFragment") instanceof LoginFragment);
        assertEquals(View.GONE, sso.findViewById(R.id.sso_login_third_party).getVisibility());
        assertEquals(View.GONE, sso.findViewById(R.id.sso_login_weixin).getVisibility());
    }

    // --- job 6: the deprecated login screen, and log out ------------------------------------

    @Test
    public void oldLoginScreenLogsInAndLogOutClearsTheSessionAndReopensLogin() throws Exception {
        String name = unique("gus");
        registerByEmail(name, name + "@example.com", "password8");
        // The old LoginActivity uses its own field ids and finishes once signed in.
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(old, R.id.et_username, name);
        type(old, R.id.et_password, "password8");
        old.findViewById(R.id.btn_login).performClick();
        waitFor(old::isFinishing);
        SsoManager session = SsoManager.getInstance(old);
        assertTrue(session.isLoggedIn());
        assertEquals(name, session.getUserInfo().getUsername());

        // A fresh main screen reads the session and shows the name.
        MainActivity main = (MainActivity) StartApp.follow(false);
        assertEquals(name, text(main, R.id.username));
        // The username menu item asks for confirmation; the positive button logs out.
        shadowOf(main).clickMenuItem(R.id.username);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(session.isLoggedIn());
        // The default "none" would come back if the key were missing, so this match shows logout
        // stores an empty token rather than removing the key.
        assertEquals("", session.getContext().getSharedPreferences(SsoManager.class.getName(), 0)
                .getString("pref_sso_token", "none"));
        // Logging out opens SSOActivity for a result again.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SSOActivity.class.getName(), login.intent.getComponent().getClassName());
    }

    // --- helpers ------------------------------------------------------------------------------

    /** The sign-in screen as the app starts it: 0 login, 1 register, 2 forgotten password. */
    private static ActivityController<SSOActivity> openSso(int openType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSOActivity.class).putExtra("openType", openType);
        ActivityController<SSOActivity> c = Robolectric.buildActivity(SSOActivity.class, intent).setup();
        // idle lets the first page's fragment commit before callers look it up.
        idle();
        return c;
    }

    private static Fragment fragment(SSOActivity sso, String tag) {
        Fragment f = sso.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so a missing page names itself.
        assertNotNull(tag, f);
        return f;
    }

    private static Fragment waitForFragment(SSOActivity sso, String tag) throws Exception {
        // Also waits for the view, since type and click use getView and fail on a page not yet
        // created.
        waitFor(() -> sso.getSupportFragmentManager().findFragmentByTag(tag) != null
                && sso.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return fragment(sso, tag);
    }

    private static void type(Fragment f, int id, String value) {
        ((EditText) f.getView().findViewById(id)).setText(value);
    }

    private static void click(Fragment f, int id) {
        // Toasts are cleared first so a later wait for a toast sees only what this click caused.
        ShadowToast.reset();
        f.getView().findViewById(id).performClick();
        idle();
    }

    private static void assertVisible(android.app.Activity a, int id, String message) {
        assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        assertEquals(message, text(a, id));
    }

    private static void assertVisible(Fragment f, int id, String message) {
        assertEquals(View.VISIBLE, f.getView().findViewById(id).getVisibility());
        assertEquals(message, text(f.getView(), id));
    }

    private static String phone() {
        // %08d pads to eight digits, e.g. 42 gives 13800000042, so every number has 11 digits.
        return "138" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static JSONArray outbox(String phone) throws Exception {
        return new JSONArray(body("GET", "http://127.0.0.1:" + StandIn.PORT + "/sso/outbox?phone=" + phone, null));
    }

    /** The code the stand-in texted last to the phone, as its owner reads it. */
    private static String lastCode(String phone) throws Exception {
        JSONArray texts = outbox(phone);
        // The newest text is the outbox's last entry, and the code is its last six characters. An
        // empty outbox fails at index -1.
        String text = texts.getJSONObject(texts.length() - 1).getString("text");
        return text.substring(text.length() - 6);
    }

    private static JSONObject login(String account, String password) throws Exception {
        // Form fields u and p carry the account and password; the caller reads success from the
        // reply.
        return call("POST", "https://auth.cn.example/api/login", "u=" + account + "&p=" + password);
    }

    /** Another phone registers with the stand-in: the three requests the phone register pages send. */
    private static void registerByPhone(String phone, String name, String password) throws Exception {
        // Each step's reply message is the key for the next. Step one's key goes with the texted
        // code to step two, whose new key lets step three create the account.
        String key = call("POST", "https://auth.cn.example/api/reg2/phone/s1", "phone=" + phone).getString("message");
        key = call("POST", "https://auth.cn.example/api/reg2/phone/s2", "phone=" + phone + "&code=" + lastCode(phone)
                + "&key=" + key).getString("message");
        JSONObject reply = call("PUT", "https://auth.cn.example/api/reg2/phone/s3", "phone=" + phone + "&key=" + key
                + "&username=" + name + "&password=" + password);
        assertTrue(reply.toString(), reply.getBoolean("success"));
    }

    private static String unique(String prefix) {
        // A base-36 suffix of a number below 2^30, e.g. 35 gives "z", so names are the prefix plus
        // 1 to 6 characters.
        return prefix + Integer.toString(new Random().nextInt(1 << 30), 36);
    }

    private static void type(android.app.Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Another phone registers with the stand-in: the same request the e-mail register page sends. */
    private static void registerByEmail(String name, String email, String password) throws Exception {
        // passwd and repasswd carry the same password.
        JSONObject reply = call("PUT", "https://auth.cn.example/api/reg/email",
                "username=" + name + "&passwd=" + password + "&repasswd=" + password + "&email=" + email);
        assertTrue(reply.toString(), reply.getBoolean("success"));
    }

    private static JSONObject call(String method, String url, String form) throws Exception {
        return new JSONObject(body(method, url, form));
    }

    private static JSONArray callList(String url) throws Exception {
        return new JSONArray(body("GET", url, null));
    }
}
