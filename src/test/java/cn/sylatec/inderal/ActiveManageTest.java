package cn.sylatec.inderal;

import static cn.sylatec.inderal.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.sylatec.common.model.UserState;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.inderal.activity.ActiveActivity;
import cn.sylatec.inderal.view.activity.ActiveManageActivity;
import cn.sylatec.sso.v2.activity.SSOActivity;

import java.util.Random;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The later-generation activation code management screen (view/activity/ActiveManageActivity)
 * on the program's login and the licence stand-in's init answer (prices from licence.json, no licence).
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveManageTest {

    @Before
    @After
    public void loggedOut() throws Exception {
        settle();
        MyApplication.ssoClient.logout();
    }

    // logged out: "not logged in", the init's price, and both buttons lead to the program's login;
    // logged in there: the user's name, and the buttons lead on to the activation screen
    @Test
    public void logsInFromTheScreenThenLeadsToActivation() throws Exception {
        Activity main = StartApp.follow(false);
        String name = "ami" + Integer.toString(new Random().nextInt(1 << 30), 36);
        JSONObject reply = new JSONObject(body("PUT", "https://auth.cn.example/api/reg/email",
                "username=" + name + "&passwd=password1&repasswd=password1&email=" + name + "@example.com"));
        assertTrue(reply.toString(), reply.getBoolean("success"));

        ActivityController<ActiveManageActivity> c =
                Robolectric.buildActivity(ActiveManageActivity.class, new Intent(main, ActiveManageActivity.class)).setup();
        ActiveManageActivity manage = c.get();
        assertEquals(manage.getString(R.string.user_unlogin), text(manage, R.id.txt_username));
        // the stand-in's price (68 yuan), not the screen's logged-out placeholder (98)
        String amount = manage.getString(R.string.user_active_amount, 68f);
        waitFor(() -> amount.equals(text(manage, R.id.txt_active_bottom_button)));
        assertEquals(manage.getString(R.string.price_of_active_code, 68f), text(manage, R.id.txt_renewal_notice));
        assertEquals(manage.getString(R.string.user_pay_active), text(manage, R.id.txt_active_top_button));

        manage.findViewById(R.id.txt_active_bottom_button).performClick();
        assertEquals(SSOActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        manage.findViewById(R.id.txt_active_top_button).performClick();
        SSOActivity sso = (SSOActivity) next(manage);
        ((EditText) sso.findViewById(R.id.sso_login_account)).setText(name);
        ((EditText) sso.findViewById(R.id.sso_login_password)).setText("password1");
        sso.findViewById(R.id.sso_login_button).performClick();
        waitFor(sso::isFinishing);

        c.pause().resume();
        assertEquals(name, text(manage, R.id.txt_username));
        assertEquals(amount, text(manage, R.id.txt_active_bottom_button));
        manage.findViewById(R.id.txt_active_top_button).performClick();
        assertEquals(ActiveActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());

        // the licence server refused: a normal user, and the program's licence check stays shut
        assertEquals(UserState.NORMAL.getCode(), AppSettings.getActiveInfo().getStatus());
        assertFalse(MyApplication.userManager.isUserLoggedIn());
    }
}
