// Stand-in for the JPush SDK: the activity base class its screens extend. Adds nothing.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
