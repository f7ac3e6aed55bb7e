/*
 * Checks that StartUpPictureService, run once as an intent service, stores the picture path and
 * link offered by the local server in the "app_settings" preferences. The test first posts a new
 * path to the server's /library/startup/picture route. It then polls the preferences while
 * draining the main looper, because the service's answer can land after handleIntent returns.
 */
package cn.sylatec.inderal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import cn.sylatec.inderal.service.StartUpPictureService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** StartUpPictureService (needs AdPicture.kt compiled, so the Kotlin plugin). */
@RunWith(RobolectricTestRunner.class)
public class LibraryStartUpTest {

    @Test
    public void startUpPictureServiceSavesTheNewestPictureOnOffer() throws Exception {
        StandIn.start();
        // System.nanoTime() makes the path unique on every run, so a value stored by an earlier
        // run cannot satisfy the checks below.
        String picPath = "http://127.0.0.1:8089/pictures/" + System.nanoTime() + ".png";
        Screens.body("POST", "http://127.0.0.1:" + StandIn.PORT + "/library/startup/picture",
                "picPath=" + picPath + "&picUrl=http://127.0.0.1:8089/inderal/news/3");

        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildIntentService(StartUpPictureService.class,
                new Intent(app, StartUpPictureService.class)).create().handleIntent();
        SharedPreferences prefs = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        // Polls at most 200 times with a 50 ms sleep each time, which is about ten seconds. Each
        // round idles the main looper so that posted callbacks run, and the loop ends as soon as
        // the stored path matches.
        for (int i = 0; i < 200 && !picPath.equals(prefs.getString("startup_pic_path", null)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(picPath, prefs.getString("startup_pic_path", null));
        assertEquals("http://127.0.0.1:8089/inderal/news/3", prefs.getString("startup_pic_url", null));
    }
}
