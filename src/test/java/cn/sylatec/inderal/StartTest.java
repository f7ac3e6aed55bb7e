package cn.sylatec.inderal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.sylatec.inderal.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void letAnswersLand() throws Exception {
        Screens.settle();
    }

    @Test
    public void launcherUnpacksTheBankAndOpensTheHomePage() throws Exception {
        Activity main = StartApp.follow(false);

        assertTrue(main instanceof MainActivity);
        // the home page counts the shipped bank's 46 question bodies, none answered yet
        assertEquals("0/46", ((TextView) main.findViewById(R.id.progress_text)).getText().toString());
        // These are all ten drawer entries, from home to the tenth page; each must show a
        // non-empty label once the start ends.
        int[] drawer = {R.id.navigation_home, R.id.navigation_second, R.id.navigation_third,
                R.id.navigation_fourth, R.id.navigation_active_manager, R.id.navigation_sixth,
                R.id.navigation_seventh, R.id.navigation_eighth, R.id.navigation_ninth, R.id.navigation_tenth};
        for (int id : drawer) {
            assertTrue(((TextView) main.findViewById(id)).getText().length() > 0);
        }
    }
}
