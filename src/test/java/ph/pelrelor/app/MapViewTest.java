/*
 * Exercises the Map View tab against the served sample data: marker icons under each filter, the
 * directions polyline drawn for a section, camera moves when a roadline is picked, the offline
 * toast, the marker info window and the polyline decoder. Setup waits until the map fragment has
 * its map; markers and lines are then found by exact coordinates from the sample data.
 */
package ph.pelrelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.fragments.RoadlineMapFragment;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

  ServedApp served;
  MainActivity activity;
  RoadlineMapFragment map;

  @Before
  public void openMapTab() throws Exception {
    served = new ServedApp();
    activity = ServedApp.startMainActivity();
    activity.tabHost.setCurrentTabByTag("Map View");
    ServedApp.idleUntil(() -> {
      map = (RoadlineMapFragment) activity.getSupportFragmentManager().findFragmentByTag("Map View");
      return map != null && map.googleMap != null;
    });
  }

  @After
  public void stopServer() throws Exception {
    served.close();
  }

  Marker markerAt(double latitude, double longitude) {
    for (Marker marker : map.googleMap.getMarkers()) {
      // Positions are compared exactly, so the coordinates used here must match the sample data
      // digit for digit.
      if (marker.getPosition().latitude == latitude && marker.getPosition().longitude == longitude) {
        return marker;
      }
    }
    return null;
  }

  @Test
  public void markersFollowTheFilterDirectionsAreDrawnAndTheRoadlineMovesTheCamera() throws Exception {
    // Sucat ends section 121 of Alabang's line: Heavy inbound, Light outbound, an advisory.
    assertEquals(R.drawable.light_heavy_alert, markerAt(14.4606, 121.0459).getIcon().resourceId);
    map.filterGroup.check(R.id.radiobutton_nb);
    // Checking the filter changes the icons of existing markers: under the northbound filter only
    // Alabang's inbound Heavy and its advisory count.
    assertEquals(R.drawable.heavy_alert_nb, markerAt(14.4606, 121.0459).getIcon().resourceId);

    // The directions answer arrives through the request queue, so the test idles until the
    // polyline appears.
    ServedApp.idleUntil(() -> directionsLine(map.googleMap.getPolylines()) != null);
    PolylineOptions route = directionsLine(map.googleMap.getPolylines());
    assertEquals(Color.parseColor("#1565C0"), route.getColor());
    // The second point's latitude is Sucat's, the section's destination.
    assertEquals(14.4606, route.getPoints().get(1).latitude, 1e-9);

    map.roadlineGroup.check(R.id.radiobutton_northern_tollways);
    // Picking the northern tollways roadline moves the camera to a fixed target at zoom 10.
    assertEquals(16.003563, map.googleMap.getCameraUpdate().target.latitude, 1e-9);
    assertEquals(10, map.googleMap.getCameraUpdate().zoom, 0);
  }

  /** The directions line of section 121, from Alabang to Sucat. */
  static PolylineOptions directionsLine(List<PolylineOptions> lines) {
    for (PolylineOptions line : lines) {
      LatLng from = line.getPoints().get(0);
      // Width 12 and the Alabang start point pick out the directions line from the map's other
      // polylines.
      if (line.getWidth() == 12 && from.latitude == 14.4176 && from.longitude == 121.0437) {
        return line;
      }
    }
    return null;
  }

  @Test
  public void offlineDirectionsToastTheConnectionMessage() {
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(null);
    // Offline, the client calls the error listener synchronously with a null error, and the
    // fragment turns that into this toast.
    map.refreshRoadlines();
    assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void infoWindowShowsTheBoundsStatusesAndAdvisory() {
    View window = map.googleMap.getInfoWindowAdapter().getInfoContents(markerAt(14.4606, 121.0459));
    assertEquals("SLEX", text(window, R.id.textview_roadline));
    assertEquals("Alabang", text(window, R.id.textview_exit_name));
    // Each bound shows only the first letter of its status: Heavy becomes H and Light becomes L.
    assertEquals("NORTHBOUND: H", text(window, R.id.textview_nb));
    assertEquals("SOUTHBOUND: L", text(window, R.id.textview_sb));
    GradientDrawable nbBackground = (GradientDrawable) window.findViewById(R.id.relativelayout_nb).getBackground();
    assertEquals(Color.parseColor("#D32F2F"), shadowOf(nbBackground).getLastSetColor());
    assertEquals("Stalled truck on the outer lane", text(window, R.id.textview_alert_message_nb));
    assertEquals(View.VISIBLE, window.findViewById(R.id.imageview_alert).getVisibility());

    // NAIAX is east and west; its advisory is the secondary one.
    window = map.googleMap.getInfoWindowAdapter().getInfoContents(markerAt(14.5176, 121.0199));
    assertEquals("EASTBOUND: H", text(window, R.id.textview_nb));
    assertEquals("WESTBOUND: M", text(window, R.id.textview_sb));
    assertEquals("Lane closure near Terminal 3", text(window, R.id.textview_alert_message_sb));
    // With no primary advisory message, the northbound message view is hidden rather than left
    // empty.
    assertEquals(View.GONE, window.findViewById(R.id.textview_alert_message_nb).getVisibility());

    map.filterGroup.check(R.id.radiobutton_nb);
    window = map.googleMap.getInfoWindowAdapter().getInfoContents(markerAt(14.4606, 121.0459));
    // Under a single-bound filter, the info window hides the other bound's block.
    assertEquals(View.GONE, window.findViewById(R.id.relativelayout_sb).getVisibility());
    assertEquals(View.VISIBLE, window.findViewById(R.id.relativelayout_nb).getVisibility());
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void decodePolylineReadsTheEncodedFormat() {
    List<LatLng> path = map.decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
    // The test checks the decoder's point count and its first and last points to within 1e-9, and
    // that an empty string gives an empty list.
    assertEquals(3, path.size());
    assertEquals(38.5, path.get(0).latitude, 1e-9);
    assertEquals(-120.2, path.get(0).longitude, 1e-9);
    assertEquals(43.252, path.get(2).latitude, 1e-9);
    assertEquals(-126.453, path.get(2).longitude, 1e-9);
    assertTrue(map.decodePolyline("").isEmpty());
  }
}
