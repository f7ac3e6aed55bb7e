package cn.sylatec.inderal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.inderal.activity.MainActivity;
import cn.sylatec.network.VolleyManager;

import com.android.volley.RequestQueue;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: runs the manifest's launcher inside Robolectric and follows the activities it starts
 * until the main screen, printing each screen's texts and writing target/screen.png.
 * Started by {@code mvn -q test-compile exec:exec@start} (see README); not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * The app's Volley queue is a static singleton that outlives a test: a request whose answer a
     * previous test never delivered would hold back every later request to its address. A started
     * app gets a new queue, as a new process does.
     */
    static void freshRequestQueue() throws Exception {
        Field instance = VolleyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object old = instance.get(null);
        if (old != null) {
            Field queue = VolleyManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            ((RequestQueue) queue.get(old)).stop();
            instance.set(null, null);
        }
    }

    /** Starts the launcher and follows started activities; returns the last screen reached. */
    @SuppressWarnings("unchecked")
    public static Activity follow(boolean print) throws Exception {
        StandIn.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage in
        freshRequestQueue();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new AssertionError("no LAUNCHER activity in manifest");
        intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        Activity a = null;
        while (intent != null) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            a = Robolectric.buildActivity(cls, intent).setup().get();
            intent = null;
            // the screen may start the next one from a worker thread: wait for it a while; the
            // main screen is where the start ends
            for (int i = 0; i < 300 && intent == null && !(a instanceof MainActivity); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(a).getNextStartedActivity();
                if (intent == null) Thread.sleep(50);
            }
            if (print) {
                System.out.println("== " + cls.getName());
                dump(a.getWindow().getDecorView(), "  ");
            }
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        // the main screen asks, after a server call, whether to update the bank: wait for the
        // question, so that it does not come on top of what a test opens next
        for (int i = 0; i < 300 && a instanceof MainActivity && Screens.dialogs(Screens.UPDATE_QUESTION) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return a;
    }

    @Test
    public void start() throws Exception {
        Activity a = follow(true);
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("wrote target/screen.png " + d.getWidth() + "x" + d.getHeight());
        DrawerLayout drawer = find(d, DrawerLayout.class);
        if (drawer != null) {
            drawer.openDrawer(Gravity.START, false);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== drawer");
            dump(drawer.getChildAt(1), "  ");
        }
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
        }
    }
}
