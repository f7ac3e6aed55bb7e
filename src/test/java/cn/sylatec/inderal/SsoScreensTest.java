/*
 * Tests the later sign-in screens by building each one with the intent its callers pass, with real
 * HTTP requests going to the local server that StandIn starts. Helpers drive the same server
 * directly: verifiedKey runs the phone code check and reads the texted code from the server's
 * outbox, and registerByPhone completes a registration with that key, so a test can sign in with
 * an account it has just made. Each test begins logged out, with the instance registered on the
 * default EventBus. The login and result events the screens post are kept in order in events for
 * the assertions. Random phone numbers and mail names keep accounts apart between tests.
 */
package cn.sylatec.inderal;

import static cn.sylatec.inderal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.provider.Settings;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import cn.sylatec.library.util.DeviceUtils;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.activity.SSOAboutDXYActivity;
import cn.sylatec.sso.v2.activity.SSODXYServiceTermsActivity;
import cn.sylatec.sso.v2.activity.SSODoctorActivity;
import cn.sylatec.sso.v2.activity.SSOLoginActivity;
import cn.sylatec.sso.v2.activity.SSOPwdActivity;
import cn.sylatec.sso.v2.activity.SSOPwdEmailActivity;
import cn.sylatec.sso.v2.activity.SSOPwdEmailNotifyActivity;
import cn.sylatec.sso.v2.activity.SSORegActivity;
import cn.sylatec.sso.v2.activity.SSORegSubmitActivity;
import cn.sylatec.sso.v2.activity.SSOUplinkSMSActivity;
import cn.sylatec.sso.v2.activity.SSOWeChatBindActivity;
import cn.sylatec.sso.v2.event.SSOLoginEvent;
import cn.sylatec.sso.v2.event.SSOResultEvent;
import cn.sylatec.sso.v2.privacy.SsoPrivacyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The later sign-in screens (sso/v2/activity SSO*Activity) against the sign-in
 * stand-in (stubs/server/routes_sso.py and routes_sso2.py), each opened with the intent its callers
 * give it.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoScreensTest {

    /**
     * The base of the sign-in API paths the helpers call; the test-only outbox, sms and mails
     * paths go to the local StandIn.PORT instead.
     */
    private static final String HOST = "http://auth.cn.example";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds the login and result events in the order they are posted. JUnit makes a new instance
     * for each test, so index 0 is the first event of the running test.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Starts the server, clears any session left by an earlier test and subscribes this instance,
     * so events from the screen under test land in events.
     */
    @Before
    public void loggedOut() throws Exception {
        StandIn.start();
        SsoManager.getInstance(app).logout();
        EventBus.getDefault().register(this);
    }

    /**
     * Unsubscribing keeps this instance from receiving the next test's events on the shared
     * default bus.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both subscribers append to the same list, so index 0 is whichever event came first.
     */
    @Subscribe
    public void onLogin(SSOLoginEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onResult(SSOResultEvent event) {
        events.add(event);
    }

    @Test
    public void passwordLoginStoresTheUserThenReports() throws Exception {
        String phone = phone();
        // The account is made through the API, and the privacy agreement is stored so the login
        // screen does not open its terms dialog first.
        registerByPhone(phone, "secret123");
        SsoPrivacyHelper.setPrivacyAgreed(app);
        Activity login = Robolectric.buildActivity(SSOLoginActivity.class, new Intent()).setup().get();
        // WeChat is not installed here: its entry stays hidden
        assertEquals(View.GONE, login.findViewById(R.id.sso_login_weixin).getVisibility());

        // The fields are set directly. The click sends the login request, and waitFor idles the
        // looper between polls until the screen finishes.
        type(login, R.id.account, phone);
        type(login, R.id.password, "secret123");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);

        // Success shows as RESULT_OK, a stored session whose username is the phone, and an
        // SSOLoginEvent carrying RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        SsoManager sso = SsoManager.getInstance(app);
        assertTrue(sso.isLoggedIn());
        assertEquals(phone, sso.getUserInfo().getUsername());
        assertEquals(Activity.RESULT_OK, ((SSOLoginEvent) events.get(0)).resultCode);
    }

    @Test
    public void emptyAccountShowsTheTipAndWrongPasswordKeepsTheLoginOpen() throws Exception {
        String phone = phone();
        registerByPhone(phone, "secret123");
        SsoPrivacyHelper.setPrivacyAgreed(app);
        Activity login = Robolectric.buildActivity(SSOLoginActivity.class, new Intent()).setup().get();
        // With both fields empty, the click only shows the account tip in error_tips.
        login.findViewById(R.id.login_btn).performClick();
        TextView tips = login.findViewById(R.id.error_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(login.getString(R.string.sso_msg_error_account), tips.getText().toString());

        type(login, R.id.account, phone);
        type(login, R.id.password, "wrong-password");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password comes back as a toast that names the account; the screen stays open and
        // no session is stored.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("账号" + phone + "的密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SsoManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void loginReportsTemporaryLoginOnlyWhenTheCallerAllowsIt() {
        SsoPrivacyHelper.setPrivacyAgreed(app);
        // Without the temporarily_login extra this entry is hidden.
        Activity plain = Robolectric.buildActivity(SSOLoginActivity.class, new Intent()).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.sso_dxy_look).getVisibility());

        Intent intent = new Intent(app, SSOLoginActivity.class).putExtra("temporarily_login", true);
        Activity login = Robolectric.buildActivity(SSOLoginActivity.class, intent).setup().get();
        // With the extra, tapping it finishes with result code 1 and posts an SSOLoginEvent with
        // code 1, without signing in.
        login.findViewById(R.id.sso_dxy_look).performClick();
        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals(1, ((SSOLoginEvent) events.get(0)).resultCode);
        assertFalse(SsoManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void loginAsksForTheTermsUntilAgreed() {
        // With no agreement stored, the screen shows a support AlertDialog at once; its negative
        // button opens the terms page for a result with show_bottom true.
        Activity login = Robolectric.buildActivity(SSOLoginActivity.class, new Intent()).setup().get();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent terms = shadowOf(login).getNextStartedActivityForResult().intent;
        assertTrue(terms.getBooleanExtra("show_bottom", false));

        // Built from that intent, the terms page shows its bottom bar; agreeing sets RESULT_OK and
        // stores the agreement that the other login tests set directly.
        Activity page = Robolectric.buildActivity(SSODXYServiceTermsActivity.class, terms).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottomLayout).getVisibility());
        page.findViewById(R.id.btn_agree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(SsoPrivacyHelper.isPrivacyAgreed(app));
    }

    @Test
    public void registrationSubmitRegistersTheVerifiedPhoneAndSignsIn() throws Exception {
        String phone = phone();
        // the intent SSORegActivity gives after the code check: from 2, the phone and its key
        Intent next = new Intent(app, SSORegSubmitActivity.class).putExtra("from", 2).putExtra("phone", phone)
                .putExtra("key", verifiedKey(phone));
        // The only field filled is the password. Success finishes with RESULT_OK and signs in as
        // the phone, and the API login with the same password then succeeds, showing the account
        // exists on the server.
        Activity submit = Robolectric.buildActivity(SSORegSubmitActivity.class, next).setup().get();
        assertTrue(text(submit, R.id.phone_tips).contains(phone));
        type(submit, R.id.password, "secret123");
        submit.findViewById(R.id.phone_step3_submit).performClick();
        waitFor(submit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        assertEquals(phone, SsoManager.getInstance(app).getUserInfo().getUsername());
        assertTrue(login(phone, "secret123").getBoolean("success"));
    }

    @Test
    public void registrationSubmitRefusesAnUnverifiedPhone() throws Exception {
        // A key the code check never issued is refused: a toast shows, the screen stays open and
        // no session is stored.
        Intent next = new Intent(app, SSORegSubmitActivity.class).putExtra("from", 2).putExtra("phone", phone())
                .putExtra("key", "not-a-key");
        Activity submit = Robolectric.buildActivity(SSORegSubmitActivity.class, next).setup().get();
        type(submit, R.id.password, "secret123");
        submit.findViewById(R.id.phone_step3_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("手机号未验证", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());
        assertFalse(SsoManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void uplinkSmsWaitsForTheTextAndHandsBackItsKey() throws Exception {
        String phone = phone();
        Intent intent = new Intent(app, SSOUplinkSMSActivity.class).putExtra("phone", phone);
        ActivityController<SSOUplinkSMSActivity> screen = Robolectric.buildActivity(SSOUplinkSMSActivity.class, intent).setup();
        Activity uplink = screen.get();
        // The send button becomes enabled only after the screen's first request returns, and the
        // tips then show the number to text.
        waitFor(() -> uplink.findViewById(R.id.sso_uplink_notify_send_sms).isEnabled());
        assertTrue(text(uplink, R.id.sso_uplink_notify_tips).contains("1069012345"));

        // The button starts an intent with an smsto: URI for that number; the test then posts the
        // text to the server itself, as the phone would.
        uplink.findViewById(R.id.sso_uplink_notify_send_sms).performClick();
        Intent sms = shadowOf(uplink).getNextStartedActivity();
        assertEquals("smsto:1069012345", sms.getDataString());
        // the phone sends the text, and the user comes back to the screen
        body("POST", "http://127.0.0.1:" + StandIn.PORT + "/sso/sms", "from=" + phone + "&to=1069012345&body=dxy");
        // Pausing and resuming the controller plays the user's return, after which the screen
        // finishes with RESULT_OK and a key extra.
        screen.pause().resume();
        waitFor(uplink::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(uplink).getResultCode());
        assertNotNull(shadowOf(uplink).getResultIntent().getStringExtra("key"));
    }

    @Test
    public void passwordResetByMailOpensTheNotice() throws Exception {
        // The name is base 36 of a value below 2^30, so 35 gives "mz"; each run registers a fresh
        // mail address.
        String name = "m" + Integer.toString(new Random().nextInt(1 << 30), 36);
        String email = name + "@example.org";
        assertTrue(call("POST", HOST + "/api/reg/email", "username=" + name + "&passwd=secret123&repasswd=secret123&email="
                + email).getBoolean("success"));
        // SSOPwdActivity's e-mail link opens the mail form
        Activity pwd = Robolectric.buildActivity(SSOPwdActivity.class, new Intent()).setup().get();
        // The e-mail link starts SSOPwdEmailActivity, and its intent is used to build the form.
        pwd.findViewById(R.id.email).performClick();
        Intent byMail = shadowOf(pwd).getNextStartedActivity();
        assertEquals(SSOPwdEmailActivity.class.getName(), byMail.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(SSOPwdEmailActivity.class, byMail).setup().get();
        type(form, R.id.email, email);
        form.findViewById(R.id.btn).performClick();
        // The form finishes after its request, and the server's mail log for that address then
        // holds exactly one mail, which the fresh name makes possible.
        waitFor(form::isFinishing);

        assertEquals(1, new JSONArray(body("GET", "http://127.0.0.1:" + StandIn.PORT + "/sso/mails?email=" + email, null)).length());
        // The notice screen shows the address, and its copy button puts it on the clipboard.
        Intent notice = shadowOf(form).getNextStartedActivity();
        Activity notify = Robolectric.buildActivity(SSOPwdEmailNotifyActivity.class, notice).setup().get();
        assertEquals(email, text(notify, R.id.sso_notify_mail));
        notify.findViewById(R.id.sso_notify_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(email, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void doctorLoginSavesTheAppUserAfterVerifying() throws Exception {
        String phone = phone();
        registerByPhone(phone, "secret123");
        // the device id the sign-in calls send comes from the device's Android ID
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c0e7a91b34d68");
        Activity doctor = Robolectric.buildActivity(SSODoctorActivity.class, new Intent()).setup().get();
        // The doctor screen starts the login screen for a result as soon as it opens.
        Intent login = shadowOf(doctor).getNextStartedActivityForResult().intent;
        assertEquals(SSOLoginActivity.class.getName(), login.getComponent().getClassName());
        // the login screen signs in on this device and reports RESULT_OK
        assertTrue(call("POST", HOST + "/api/app/login", "u=" + phone + "&p=secret123&deviceId="
                + DeviceUtils.getDeviceId(app)).getBoolean("success"));
        // The app login above runs first with the same device id. Feeding RESULT_OK back then
        // makes the screen verify and finish with RESULT_OK, leaving a session and a non-empty app
        // uid.
        shadowOf(doctor).receiveResult(login, Activity.RESULT_OK, null);
        waitFor(doctor::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(doctor).getResultCode());
        SsoManager sso = SsoManager.getInstance(app);
        assertTrue(sso.isLoggedIn());
        assertFalse(sso.getAppUserInfo().getAppUid().isEmpty());
    }

    @Test
    public void doctorLoginCancelledEndsCancelled() {
        Activity doctor = Robolectric.buildActivity(SSODoctorActivity.class, new Intent()).setup().get();
        Intent login = shadowOf(doctor).getNextStartedActivityForResult().intent;
        // A cancelled login ends the screen at once with RESULT_CANCELED, so no wait is needed.
        shadowOf(doctor).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(doctor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(doctor).getResultCode());
    }

    @Test
    public void wechatBindWithoutAccountReportsFailure() {
        // With no account signed in, the bind screen finishes during setup and posts an
        // SSOResultEvent with RESULT_CANCELED.
        Activity bind = Robolectric.buildActivity(SSOWeChatBindActivity.class, new Intent()).setup().get();
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, ((SSOResultEvent) events.get(0)).resultCode);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() {
        Activity about = Robolectric.buildActivity(SSOAboutDXYActivity.class, new Intent()).setup().get();
        // The version text is sso_about_version formatted with "1.0" and 1.
        assertEquals(about.getString(R.string.sso_about_version, "1.0", 1), text(about, R.id.app_version));
        // The clause's link opens the terms page, and when it is opened this way its bottom agree
        // bar stays hidden.
        about.findViewById(R.id.clause).findViewById(R.id.link).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(SSODXYServiceTermsActivity.class.getName(), terms.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(SSODXYServiceTermsActivity.class, terms).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.bottomLayout).getVisibility());
    }

    // ---- helpers ----

    private static String phone() {
        // "138" plus eight zero-padded digits makes an 11-digit number: 4321 gives "13800004321".
        return "138" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static String lastCode(String phone) throws Exception {
        // Takes the last 6 characters of the phone's newest outbox text as the code; a phone with
        // no texts makes getJSONObject(-1) throw.
        JSONArray texts = new JSONArray(body("GET", "http://127.0.0.1:" + StandIn.PORT + "/sso/outbox?phone=" + phone, null));
        String text = texts.getJSONObject(texts.length() - 1).getString("text");
        return text.substring(text.length() - 6);
    }

    /** The key the code check hands back once the phone's owner enters the texted code. */
    private static String verifiedKey(String phone) throws Exception {
        // s1 returns a key in message. s2 trades the phone, the texted code and that key for the
        // verified key, also in message. s1 runs before lastCode, which reads the newest text.
        String key = call("POST", HOST + "/api/reg2/phone/s1", "phone=" + phone).getString("message");
        return call("POST", HOST + "/api/reg2/phone/s2", "phone=" + phone + "&code=" + lastCode(phone) + "&key=" + key)
                .getString("message");
    }

    /** Another phone registers: the requests the first-generation phone register pages send. */
    private static void registerByPhone(String phone, String password) throws Exception {
        // s3 registers with the verified key, using the phone as the username, and must report
        // success.
        String key = verifiedKey(phone);
        assertTrue(call("POST", HOST + "/api/reg2/phone/s3", "phone=" + phone + "&key=" + key + "&username=" + phone
                + "&password=" + password).getBoolean("success"));
    }

    private static JSONObject login(String account, String password) throws Exception {
        // Signs in through the API rather than the screen and returns the raw JSON reply.
        return call("POST", HOST + "/api/login", "u=" + account + "&p=" + password);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Parses the whole reply as one JSON object, so a reply that is not JSON throws.
     */
    private static JSONObject call(String method, String url, String form) throws Exception {
        return new JSONObject(body(method, url, form));
    }
}
