package cn.sylatec.inderal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.inderal.activation.model.TokenState;
import cn.sylatec.sso.v2.SsoUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the screen tests share: running the main looper, following started screens, reading texts,
 * signing in and activating, asking the stand-in.
 */
final class Screens {
    /** The question the main screen asks at its start when the server has updates of the bank. */
    static final String UPDATE_QUESTION = "题库完善了1批题目解析，是否更新？";

    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for background tasks and requests to post their result to the main thread. */
    static <T> T waitFor(Callable<T> what) throws Exception {
        for (int i = 0; i < 600; i++) {
            idle();
            T t = what.call();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out; the last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lets the loads already started end: the app's tasks run one after another on AsyncTask's
     * serial executor, so a marker queued behind them runs when they are done. The tests' @After
     * calls it, so that a test's last answers land before it ends, not in the next test's set-up.
     */
    static void settle() throws Exception {
        for (int round = 0; round < 3; round++) {
            idle();
            java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(15, java.util.concurrent.TimeUnit.SECONDS);
            idle();
        }
    }

    /** How many alert dialogs with the message have shown. */
    static int dialogs(String message) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && message.equals(String.valueOf(((ShadowAlertDialog) shadowOf(d)).getMessage()))) n++;
        }
        return n;
    }

    /** Builds the activity the given one started last. */
    static Activity next(Activity from) throws Exception {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Sets the session through the app's own SsoManager; null logs out. */
    static void logIn(String token) {
        if (token != null) {
            SsoUserInfo user = new SsoUserInfo();
            user.setUsername("reader");
            MyApplication.ssoClient.setToken(token);
            MyApplication.ssoClient.setUserInfo(user);
        } else {
            MyApplication.ssoClient.setToken("");
            MyApplication.ssoClient.setUserInfo(null);
        }
    }

    /** A user whose licence runs until 2099. */
    static void activate() {
        MyApplication.userManager.setActiveCode("test");
        MyApplication.userManager.setExpireDate("2099-12-31 00:00:00");
        MyApplication.storagePath = MyApplication.userManager.getExpireDate();
    }

    /** The stand-in server's answer to a request, as text. */
    static String body(String method, String url, String form) throws Exception {
        StandIn.start();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes("UTF-8"));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                b.write(chunk, 0, n);
            }
            return b.toString("UTF-8");
        }
    }

    /** A practice answer record of one question body, as QuestionFragment saves it. */
    static TokenState answer(int question, int body, String cateNo, int asked, int right) {
        TokenState t = new TokenState();
        t.size = question;
        t.kind = body;
        t.text = cateNo;
        t.rank = asked;
        t.count = right;
        return t;
    }
}
