/*
 * Checks the offline path of the request client under Robolectric: with no active network, adding
 * a request calls its error listener exactly once, with a null error.
 */
package app.directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.directions.request.TrafficLinesRequest;

@RunWith(RobolectricTestRunner.class)
public class DirectionsClientTest {

  @Test
  public void offlineTheErrorListenerGetsANullError() {
    Context context = RuntimeEnvironment.getApplication();
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    // The singleton is cleared so that it is built against this test's context rather than one
    // left by an earlier test.
    DirectionsClient.instance = null;
    List<VolleyError> errors = new ArrayList<>();

    TrafficLinesRequest request = new TrafficLinesRequest(response -> { }, errors::add);
    DirectionsClient.getInstance(context).addRequest(request);

    // No looper idling is needed, because the offline branch calls the listener before addRequest
    // returns.
    assertEquals(1, errors.size());
    assertNull(errors.get(0));
  }
}
