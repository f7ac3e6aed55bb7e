package cn.sylatec.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import cn.sylatec.sso.CoreConfig;

/**
 * The app's one Volley request queue, made on first use from the application context.
 */
public class VolleyManager {

    private static VolleyManager instance;

    private RequestQueue requestQueue;

    private VolleyManager() {
        requestQueue = Volley.newRequestQueue(CoreConfig.appContext.getApplicationContext());
    }

    public static synchronized VolleyManager getInstance() {
        if (instance == null) {
            instance = new VolleyManager();
        }
        return instance;
    }

    public <T> void add(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * The tag marks the request so that it can be found in the queue.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
