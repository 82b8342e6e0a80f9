/*
 * Sends every traffic-lines and directions request through one shared Volley queue, built with the
 * first caller's application context so the static instance holds no activity. Before queueing it
 * checks the active network; offline, the request's own error listener runs at once on the
 * caller's thread, so callers handle both kinds of failure on one path.
 */
package app.directions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue that the traffic-lines and directions requests go through.
 */
public class DirectionsClient {

    public static DirectionsClient instance;

    public Context context;
    public RequestQueue requestQueue;

    public DirectionsClient(Context context) {
        this.context = context;
        this.requestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized DirectionsClient getInstance(Context context) {
        if (instance == null) {
            // Later calls reuse this instance whatever context they pass, and synchronized keeps
            // two first calls from making two queues.
            instance = new DirectionsClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * With no active network the request is not queued: its error listener gets a null error,
     * which the listeners read as "no connection".
     */
    public void addRequest(Request<?> request) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            request.getErrorListener().onErrorResponse(null);
            return;
        }
        requestQueue.add(request);
    }
}
