/*
 * Logs a failed Volley request under MainActivity's tag, as the tag, an underscore and the error
 * message; nothing else reacts to the failure.
 */
package cn.sylatec.inderal.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    MainErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(activity.TAG, activity.TAG + "_" + error.getMessage());
    }
}
