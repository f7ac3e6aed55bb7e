package cn.sylatec.inderal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 10: the later application's set-up (SSO, share, push, analytics) runs from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AppSetUpTest {

    @Test
    public void theStartRegistersForPushAndTheAppHandsItsTokenToTheServer() throws Exception {
        StartApp.follow(false);

        // the push service's answer to the start's registration reached the app's receiver, which uploads the token
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> i.hasExtra("key_command")).findFirst().orElse(null);
        assertNotNull("the start did not register for push", answer);
        String token = ((MiPushCommandMessage) answer.getSerializableExtra("key_command")).getCommandArguments().get(0);
        Screens.waitFor(() -> Screens.body("GET", "http://127.0.0.1:8089/library/push/list", null)
                .contains("\"" + token + "\""));
    }
}
