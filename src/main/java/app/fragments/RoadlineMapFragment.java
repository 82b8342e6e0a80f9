/*
 * Shows traffic state for road sections on a Google map: it builds the map view, places a marker
 * at each section's destination stop, links the stops with lines, and fills an info window per
 * marker with bound status and advisories. Once getMapAsync hands over the map, onMapReady sets
 * the default selections and wires two segmented controls, one redrawing through refreshRoadlines
 * and the other moving the camera. refreshRoadlines draws straight or fixed-point lines at once
 * and queues a directions request per section, whose results come back to onResponse, which
 * decodes the returned polyline and paints it. The markers map ties each drawn marker to its
 * RoadLine so the info adapter can look it up.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.RoadLine;
import app.model.RoadSection;
import app.model.Route;
import app.model.Stop;
import app.directions.DirectionsClient;
import app.directions.request.DirectionsRequest;
import app.response.ParsedResponse;
import app.util.IconResolver;
import app.util.TimeFormatter;

import ph.pelrelor.app.R;
import ph.pelrelor.app.SLEXApplication;

/**
 * Acts as its own Volley success and error listener and as the map-ready callback, so one instance
 * both issues directions requests and draws their results. Its public state is filled in stages:
 * activity in onAttach, preferences and view in onCreateView, then the map, markers and controls
 * in onMapReady.
 */
@SuppressWarnings("deprecation")
public class RoadlineMapFragment extends Fragment implements Response.Listener, Response.ErrorListener, OnMapReadyCallback {

    // Shared preferences of the app
    public SharedPreferences preferences;

    /**
     * Root view inflated in onCreateView; kept across calls so a later call can detach it from its
     * old parent, and read in onMapReady to find the segmented controls.
     */
    public View view;
    
    /**
     * The Google map object
     */
    public GoogleMap googleMap;

    /**
     * The segmented controls
     */
    public SegmentedGroup filterGroup;
    /**
     * Picks which road the camera centers on, while filterGroup above picks which markers and
     * bound statuses are shown.
     */
    public SegmentedGroup roadlineGroup;

    /**
     * The selected filter or roadline to show
     */
    public int selectedFilter;
    /**
     * Both hold radio button ids, not indexes; IconResolver, moveCameraToRoadline and the info
     * adapter compare them against R.id values.
     */
    public int selectedRoadline;

    /**
     * The marker and its corresponding roadline object
     */
    public HashMap<Marker, RoadLine> markers;

    /**
     * The current activity object
     */
    public Activity activity;

    /**
     * The current list of roadline sections
     */
    public ArrayList<RoadSection> roadlines;

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
    }

    @Override
    public void onAttach(Context context) {
        // The context must be an Activity or this cast throws ClassCastException; the stored
        // reference is later used for preferences, the application object, the directions client,
        // toasts and inflating info windows.
        activity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences are opened under the app name string in private mode; onResponse writes the
        // latest directions routes into them.
        preferences = activity.getSharedPreferences(getResources().getString(R.string.app_name), Activity.MODE_PRIVATE);

        // A view kept from an earlier call may still be attached to its old container, so it is
        // detached before a new one is inflated.
        if(view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null) {
                parent.removeView(view);
            }
        }

        // If inflation throws InflateException the trace is printed, getMapAsync is not called,
        // and the previous value of view, possibly null, is returned.
        try {
            view = inflater.inflate(R.layout.fragment_mapview, container, false);
            // The map fragment is declared inside fragment_mapview, so it is found through the
            // child fragment manager; getMapAsync later calls onMapReady with the map.
            SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_mapview);
            supportMapFragment.getMapAsync(this);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Invoked when the map is ready
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Every drawing method uses this map, so refreshRoadlines and moveCameraToRoadline must
        // not run before this assignment.
        this.googleMap = googleMap;

        // The marker map exists only from this point on; refreshRoadlines and the info adapter
        // both rely on it.
        markers = new HashMap<>();
        // Every marker's info window goes through MarkerInfoAdapter, which finds the section
        // through the markers map.
        this.googleMap.setInfoWindowAdapter(new MarkerInfoAdapter());

        filterGroup = view.findViewById(R.id.segmentedGroup);
        roadlineGroup = view.findViewById(R.id.segmentedGroupRoadline);

        // Select the defaults upon startup
        filterGroup.check(R.id.radiobutton_all);
        // These checks run before any listener is attached, so they trigger no redraw; the two
        // fields below are therefore set by hand to match.
        roadlineGroup.check(R.id.radiobutton_southern_tollways);
        selectedFilter = R.id.radiobutton_all;
        selectedRoadline = R.id.radiobutton_southern_tollways;

        // Set listeners for the segmented controls
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Set the selected filter then refresh the markers
                selectedFilter = checkedId;
                // Each filter change clears and redraws the whole map, which also queues a fresh
                // round of directions requests.
                refreshRoadlines();
            }
        });
        roadlineGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Set the selected roadline then move the camera to it
                selectedRoadline = checkedId;
                // Changing road only moves the camera; markers and lines stay as they are.
                moveCameraToRoadline();
            }
        });

        // The camera is placed first, then the map is filled once with the default filter.
        moveCameraToRoadline();

        // Populate the map
        refreshRoadlines();
    }

    /**
     * Clears the map and re-adds the updated markers based on the selected filter
     */
    public void refreshRoadlines() {
        // Clearing the map removes markers and every polyline, including those drawn by
        // onResponse; the markers map is cleared with it so no stale Marker key stays behind for
        // the info adapter.
        googleMap.clear();
        markers.clear();

        // Routes come from the application object; when they are null the map stays empty after
        // the clear above.
        ArrayList<Route> routes = ((SLEXApplication)activity.getApplication()).getRoutes();

        if(routes == null) {
            return;
        }

        for(Route route : routes) {

            // The field is overwritten for each route, so after the loop it holds the sections of
            // the last route.
            roadlines = route.getRoadSections();

            // Add position and set the icon based on the selected filter
            for(final RoadSection roadline : roadlines) {
                Stop source = roadline.getSource();
                Stop destination = roadline.getDestination();

                RoadLine roadlineObject = roadline.getRoadLine();

                // A section with a destination but no source still gets a marker, but no line and
                // no directions request; a section with no destination is skipped entirely.
                if(source == null || destination == null) {
                    if(destination == null)
                        continue;

                    double lat = destination.getLatitude();
                    double lng = destination.getLongitude();
                    // The icon depends on both the section and the selected filter; a result of
                    // ic_map_pin places no marker, and a latitude of exactly 0 is treated as no
                    // position.
                    int icon = IconResolver.resolveIcon(roadlineObject, selectedFilter);

                    if(lat != 0 && icon != R.drawable.ic_map_pin) {
                        Marker marker = googleMap.addMarker(
                                new MarkerOptions()
                                        .position(new LatLng(lat, lng))
                                        .icon(BitmapDescriptorFactory.fromResource(icon))
                        );

                        // The marker is keyed to its section's RoadLine so tapping it shows that
                        // section's info.
                        markers.put(marker, roadlineObject);
                    }
                } else {
                    // Same marker rule as the branch above: only the destination stop gets a
                    // marker.
                    double lat = destination.getLatitude();
                    double lng = destination.getLongitude();
                    int icon = IconResolver.resolveIcon(roadlineObject, selectedFilter);

                    if(lat != 0 && icon != R.drawable.ic_map_pin) {
                        Marker marker = googleMap.addMarker(
                                new MarkerOptions()
                                        .position(new LatLng(lat, lng))
                                        .icon(BitmapDescriptorFactory.fromResource(icon))
                        );

                        markers.put(marker, roadlineObject);
                    }

                    // The result of this check is not used
                    if(lat != 0 && lng != 0) {
                        roadlineObject.getExitName().equals("Filinvest");
                    }

                    // Request the route from source to destination
                    DirectionsClient directionsClient = DirectionsClient.getInstance(activity);
                    // One directions request is queued for every section that has both stops, and
                    // again on every refresh. The fragment is passed as both callbacks, so results
                    // arrive in onResponse() and failures in onErrorResponse(). route.getColor()
                    // goes with the request.
                    directionsClient.addRequest(
                            new DirectionsRequest(
                                    this, this,
                                    source.getLatitude(), source.getLongitude(),
                                    destination.getLatitude(), destination.getLongitude(),
                                    route.getColor()
                            )
                    );

                    // Some roads and sections are drawn from fixed points
                    if(route.getName().equals("NAIAX")) {
                        // Each pair start[i], end[i] is one straight piece and end[i] equals
                        // start[i+1], so the 13 pairs form one connected chain; the blank-named
                        // Stops only hold coordinates for drawSegment. This branch runs for every
                        // section of this route that has both stops, so the chain is added once
                        // per such section.
                        Stop start[] = new Stop[]{
                                new Stop("", 14.524788, 121.025715),
                                new Stop("", 14.517760, 121.020074),
                                new Stop("", 14.517516, 121.019863),
                                new Stop("", 14.517190, 121.019152),
                                new Stop("", 14.517990, 121.017870),
                                new Stop("", 14.521622, 121.014209),
                                new Stop("", 14.523894, 121.012103),
                                new Stop("", 14.526069, 121.011131),
                                new Stop("", 14.526982, 121.010046),
                                new Stop("", 14.528350, 121.002093),
                                new Stop("", 14.527060, 120.998770),

                                new Stop("", 14.520013, 120.999328),
                                new Stop("", 14.518481, 120.999006)
                        };

                        Stop end[] = new Stop[]{
                                new Stop("", 14.517760, 121.020074),
                                new Stop("", 14.517516, 121.019863),
                                new Stop("", 14.517190, 121.019152),
                                new Stop("", 14.517990, 121.017870),
                                new Stop("", 14.521622, 121.014209),
                                new Stop("", 14.523894, 121.012103),
                                new Stop("", 14.526069, 121.011131),
                                new Stop("", 14.526982, 121.010046),
                                new Stop("", 14.528350, 121.002093),
                                new Stop("", 14.527060, 120.998770),

                                new Stop("", 14.520013, 120.999328),
                                new Stop("", 14.518481, 120.999006),

                                new Stop("", 14.516923, 120.999736)
                        };

                        // Both arrays must be the same length, since end is indexed by start's
                        // length; a shorter end array would throw ArrayIndexOutOfBoundsException.
                        for(int i=0; i<start.length; i++)
                            drawSegment(start[i], end[i], route.getColor());

                        // A second chain of 8 pairs built the same way; its sixth point,
                        // 14.516923, 120.999736, is the last end point of the chain above, so the
                        // two chains meet there.
                        start = new Stop[]{
                                new Stop("", 14.515350, 120.983620),
                                new Stop("", 14.515936, 120.984780),
                                new Stop("", 14.517380, 120.985552),
                                new Stop("", 14.517200, 120.990565),
                                new Stop("", 14.517174, 120.995547),
                                new Stop("", 14.516923, 120.999736),
                                new Stop("", 14.516158, 121.002794),
                                new Stop("", 14.515329, 121.004396)
                        };

                        end = new Stop[]{
                                new Stop("", 14.515936, 120.984780),
                                new Stop("", 14.517380, 120.985552),
                                new Stop("", 14.517200, 120.990565),
                                new Stop("", 14.517174, 120.995547),
                                new Stop("", 14.516923, 120.999736),
                                new Stop("", 14.516158, 121.002794),
                                new Stop("", 14.515329, 121.004396),
                                new Stop("", 14.510165, 121.002490)
                        };

                        for(int i=0; i<start.length; i++)
                            drawSegment(start[i], end[i], route.getColor());
                    } else if(roadline.getId() == 142) {
                        // Section 142 gets one line from a fixed point to its destination instead
                        // of from its own source.
                        drawSegment(
                                new Stop("", 14.643845, 120.993692),
                                new Stop("", roadline.getDestination().getLatitude(), roadline.getDestination().getLongitude()),
                                route.getColor()
                        );
                    }  else if(roadline.getId() == 126) {
                        // The section's own source and destination become the first and last
                        // points, with five fixed points between them, giving 6 pieces.
                        Stop start[] = new Stop[]{
                                new Stop("", roadline.getSource().getLatitude(), roadline.getSource().getLongitude()),
                                new Stop("", 14.644671, 121.005097),
                                new Stop("", 14.639117, 121.006847),
                                new Stop("", 14.637672, 121.008338),
                                new Stop("", 14.632993, 121.009063),
                                new Stop("", 14.630574, 121.011087)
                        };

                        Stop end[] = new Stop[]{
                                new Stop("", 14.644671, 121.005097),
                                new Stop("", 14.639117, 121.006847),
                                new Stop("", 14.637672, 121.008338),
                                new Stop("", 14.632993, 121.009063),
                                new Stop("", 14.630574, 121.011087),
                                new Stop("", roadline.getDestination().getLatitude(), roadline.getDestination().getLongitude())
                        };

                        for(int i=0; i<start.length; i++)
                            drawSegment(start[i], end[i], route.getColor());
                    } else if(roadline.getId() == 136) {
                        // Same pattern with ten fixed points between source and destination,
                        // giving 11 pieces.
                        Stop start[] = new Stop[]{
                                new Stop("", roadline.getSource().getLatitude(), roadline.getSource().getLongitude()),
                                new Stop("", 14.615364, 121.016643),
                                new Stop("", 14.608153, 121.017067),
                                new Stop("", 14.605789, 121.018629),
                                new Stop("", 14.603351, 121.019524),
                                new Stop("", 14.599996, 121.023307),
                                new Stop("", 14.595718, 121.025704),
                                new Stop("", 14.591891, 121.024466),
                                new Stop("", 14.590136, 121.022149),
                                new Stop("", 14.588994, 121.022149),
                                new Stop("", 14.588994, 121.015003)
                        };

                        Stop end[] = new Stop[]{
                                new Stop("", 14.615364, 121.016643),
                                new Stop("", 14.608153, 121.017067),
                                new Stop("", 14.605789, 121.018629),
                                new Stop("", 14.603351, 121.019524),
                                new Stop("", 14.599996, 121.023307),
                                new Stop("", 14.595718, 121.025704),
                                new Stop("", 14.591891, 121.024466),
                                new Stop("", 14.590136, 121.022149),
                                new Stop("", 14.588994, 121.022149),
                                new Stop("", 14.588994, 121.015003),
                                new Stop("", roadline.getDestination().getLatitude(), roadline.getDestination().getLongitude())
                        };

                        for(int i=0; i<start.length; i++)
                            drawSegment(start[i], end[i], route.getColor());

                    } else if(roadline.getId() == 121) {
                        // Section 121 gets its straight source-to-destination line plus a second
                        // line from its source to a fixed point.
                        drawSegment(
                                new Stop("", roadline.getSource().getLatitude(), roadline.getSource().getLongitude()),
                                new Stop("", roadline.getDestination().getLatitude(), roadline.getDestination().getLongitude()),
                                route.getColor()
                        );

                        drawSegment(
                                new Stop("", roadline.getSource().getLatitude(), roadline.getSource().getLongitude()),
                                new Stop("", 14.555394, 121.008721),
                                route.getColor()
                        );
                    } else {
                        // Every other section gets a straight line between its two stops. The
                        // directions polyline from onResponse() is drawn over it later.
                        drawSegment(source, destination, route.getColor());
                    }
                }
            }
        }
    }

    /**
     * Move the camera to the current roadline's location
     */
    public void moveCameraToRoadline() {
        // Any selection other than the southern tollways button falls to the second view, so
        // another road button would need its own branch here.
        LatLng centerLatLng;
        float zoom;

        if(selectedRoadline == R.id.radiobutton_southern_tollways) {
            centerLatLng = new LatLng(14.517516, 121.019863);
            // Zoom 12 gives a closer view than the zoom 10 used for the other road.
            zoom = 12;
        } else {
            centerLatLng = new LatLng(16.003563, 120.583431);
            zoom = 10;
        }

        // moveCamera jumps to the target without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom));
    }

    /**
     * Decode an encoded polyline as returned by Google Maps Directions API
     * @param encoded The polyline to decode
     * @return The list of points (latlng) comprising the polyline
     */
    public final List<LatLng> decodePolyline(final String encoded) {
        // Each value is read in 5-bit groups: a character minus 63 gives a group, its low five
        // bits go in at shifts 0, 5, 10 and so on, and a group of 32 or more means another
        // follows. An empty string returns an empty list; a truncated string makes charAt throw
        // StringIndexOutOfBoundsException.
        int len = encoded.length();
        final List<LatLng> path = new ArrayList<>();
        int index = 0;
        // lat and lng accumulate across points because each pair in the string is a difference
        // from the previous point.
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int result = 0;
            int shift = 0;
            int b;
            do {
                b = encoded.charAt(index++) - 0x3F;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit carries the sign: result 4 is even and gives 2, while result 3 is odd
            // and gives ~1, which is -2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 0x3F;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The longitude delta uses the same sign rule as latitude.
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Values are held as degrees times 100000, so an accumulated lat of 1452479 becomes
            // 14.52479.
            LatLng p = new LatLng((((double) lat / 1E5)),(((double) lng / 1E5)));

            path.add(p);
        }

        return path;
    }

    /**
     * Adds one straight geodesic line between two stops in the given color. A coordinate of
     * exactly 0 on either stop draws nothing, and a null or empty color keeps the polyline's
     * default color.
     */
    public final void drawSegment(Stop source, Stop destination, String color) {
        PolylineOptions polylineOptions = new PolylineOptions();

        if (source.getLatitude() == 0 || source.getLongitude() == 0 || destination.getLatitude() == 0 || destination.getLongitude() == 0)
            return;

        LatLng sLatLng = new LatLng(source.getLatitude(), source.getLongitude());
        LatLng dLatLng = new LatLng(destination.getLatitude(), destination.getLongitude());

        polylineOptions.add(sLatLng, dLatLng);
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
            // surrounding whitespace is trimmed first.
            polylineOptions.color(Color.parseColor(color.trim()));
        }
        // Fixed segments are width 20, wider than the width-12 directions lines from onResponse().
        polylineOptions.width(20);
        // Geodesic lines follow the earth's curvature; over pieces this short they differ little
        // from straight ones.
        polylineOptions.geodesic(true);

        googleMap.addPolyline(polylineOptions);
    }

    /* ==================================== */
    /* Directions API response handling     */
    /* ==================================== */

    @Override
    public void onResponse(Object response) {
        // Responses of any other type are ignored; ParsedResponse carries both the JSON and the
        // color of the request that produced it.
        if(response instanceof ParsedResponse) {

            ParsedResponse parsedResponse = (ParsedResponse) response;

            try {
                JSONObject json = parsedResponse.json;

                JSONArray routeArray = json.getJSONArray("routes");

                // An empty routes array draws nothing and leaves the stored preference unchanged.
                if (routeArray.length() > 0) {

                    // Every response overwrites the same preference key, so only the latest routes
                    // array stays saved; commit writes synchronously on the calling thread.
                    preferences.edit().putString(
                            activity.getString(R.string.routes_response),
                            routeArray.toString()
                    ).commit();

                    // Only the first route is drawn, from its overview polyline rather than from
                    // step-level detail.
                    JSONObject routes = routeArray.getJSONObject(0);
                    JSONObject overviewPolyline = routes.getJSONObject("overview_polyline");
                    String encodedString = overviewPolyline.getString("points");
                    List<LatLng> list = decodePolyline(encodedString);

                    // Paint the polyline segment by segment
                    for (int i = 0; i < list.size() - 1; i++) {
                        // Each pair of neighbours becomes its own polyline, so a path of n points
                        // adds n-1 lines and a path of fewer than two points adds none.
                        LatLng src = list.get(i);
                        LatLng dest = list.get(i + 1);

                        // The color comes from the request that produced this response, so each
                        // route keeps its own color.
                        googleMap.addPolyline(
                                new PolylineOptions()
                                        .add(
                                                new LatLng(src.latitude, src.longitude),
                                                new LatLng(dest.latitude, dest.longitude))
                                        .width(12)
                                        .color(Color.parseColor(parsedResponse.color.trim()))
                                        .geodesic(true)
                        );

                    }
                }
            } catch (JSONException je) {
                // A missing key such as routes or overview_polyline ends drawing for this
                // response; pieces already added stay on the map.
                je.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Show a connection error message when no error is given
        if (error == null) {
            // Only a null error shows this message; a non-null error shows nothing.
            Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The adapter to use when a marker is selected on the map
     */
    public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * Returning null makes the map call getInfoContents and wrap its view in the default
         * frame.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            // Use the default window frame provided by Google Maps API
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // A new layout is inflated on every call, so the text appended below always starts
            // from the layout's default labels.
            View view = activity.getLayoutInflater().inflate(R.layout.info_window, null);

            // Views
            final RelativeLayout nbLayout = view.findViewById(R.id.relativelayout_nb);
            final RelativeLayout sbLayout = view.findViewById(R.id.relativelayout_sb);
            final TextView nbText = view.findViewById(R.id.textview_nb);
            final TextView sbText = view.findViewById(R.id.textview_sb);

            final RelativeLayout alertLayout = view.findViewById(R.id.relativelayout_alert);
            final ImageView alertImage = view.findViewById(R.id.imageview_alert);

            final TextView alertMessageNb = view.findViewById(R.id.textview_alert_message_nb);
            final TextView alertTimeNb = view.findViewById(R.id.textview_alert_time_nb);
            final TextView alertBoundNb = view.findViewById(R.id.textview_alert_bound_nb);

            final TextView alertMessageSb = view.findViewById(R.id.textview_alert_message_sb);
            final TextView alertTimeSb = view.findViewById(R.id.textview_alert_time_sb);
            final TextView alertBoundSb = view.findViewById(R.id.textview_alert_bound_sb);

            // A marker missing from the map yields null, and the inflated layout is then returned
            // without any data filled in.
            RoadLine roadLine = markers.get(marker);

            String statusNb;
            String statusSb;
            String colorNb;
            String colorSb;
            String timeAgo;

            if(roadLine != null) {
                String roadlineName = roadLine.getName();
                String exitName = roadLine.getExitName();
                statusNb = roadLine.getInboundStatus();
                statusSb = roadLine.getOutboundStatus();
                // Both bounds show the same time.
                colorNb = roadLine.getNorthboundColor();
                colorSb = roadLine.getSouthboundColor();
                timeAgo = TimeFormatter.formatTimeAgo(roadLine.getLastUpdated());

                // Populate the information
                ((TextView) view.findViewById(R.id.textview_roadline)).setText(roadlineName);
                ((TextView) view.findViewById(R.id.textview_exit_name)).setText(exitName);
                ((TextView) view.findViewById(R.id.textview_nb_time)).setText(timeAgo);
                ((TextView) view.findViewById(R.id.textview_sb_time)).setText(timeAgo);

                // For the roadline named NAIAX both bound labels are replaced; the status letters
                // are appended afterwards, so they follow the new label.
                if(roadLine.getName().equals("NAIAX")) {
                    sbText.setText("WESTBOUND");
                    nbText.setText("EASTBOUND");
                }

                // Set alert status
                if(roadLine.getPrimaryAdvisory() == null && roadLine.getSecondaryAdvisory() == null) {
                    alertLayout.setVisibility(View.GONE);
                } else {
                    alertLayout.setVisibility(View.VISIBLE);
                    if(roadLine.getPrimaryAdvisory() != null && !TextUtils.isEmpty(roadLine.getPrimaryAdvisory().getMessage())) {
                        alertBoundNb.setVisibility(View.VISIBLE);
                        alertMessageNb.setVisibility(View.VISIBLE);
                        alertTimeNb.setVisibility(View.VISIBLE);

                        alertMessageNb.setText(roadLine.getPrimaryAdvisory().getMessage());
                        // Without a time, the time view keeps the layout's default text.
                        if(!TextUtils.isEmpty(roadLine.getPrimaryAdvisory().getTime())) {
                            alertTimeNb.setText(roadLine.getPrimaryAdvisory().getTime());
                        }
                    } else {
                        alertBoundNb.setVisibility(View.GONE);
                        alertMessageNb.setVisibility(View.GONE);
                        alertTimeNb.setVisibility(View.GONE);
                    }

                    if(roadLine.getSecondaryAdvisory() != null && !TextUtils.isEmpty(roadLine.getSecondaryAdvisory().getMessage())) {
                        alertBoundSb.setVisibility(View.VISIBLE);
                        alertMessageSb.setVisibility(View.VISIBLE);
                        alertTimeSb.setVisibility(View.VISIBLE);

                        alertMessageSb.setText(roadLine.getSecondaryAdvisory().getMessage());
                        if(!TextUtils.isEmpty(roadLine.getSecondaryAdvisory().getTime())) {
                            alertTimeSb.setText(roadLine.getSecondaryAdvisory().getTime());
                        }
                    } else {
                        alertBoundSb.setVisibility(View.GONE);
                        alertMessageSb.setVisibility(View.GONE);
                        alertTimeSb.setVisibility(View.GONE);
                    }

                    // The image comes from the primary advisory whenever it exists, even if its
                    // message is empty, and falls back to the secondary only when the primary is
                    // null.
                    if(roadLine.getPrimaryAdvisory() != null) {
                        Picasso.with(activity).load(roadLine.getPrimaryAdvisory().getImageUrl()).into(alertImage);
                        alertImage.setVisibility(View.VISIBLE);
                    } else if(roadLine.getSecondaryAdvisory() != null) {
                        Picasso.with(activity).load(roadLine.getSecondaryAdvisory().getImageUrl()).into(alertImage);
                        alertImage.setVisibility(View.VISIBLE);
                    } else {
                        alertImage.setVisibility(View.GONE);
                    }
                }

                // Override the status display of the roadline from the selected filter
                switch(selectedFilter) {
                    // With the nb filter the south bound status is dropped and with sb the north
                    // one; any other filter shows both.
                    case R.id.radiobutton_nb:
                        statusSb = null;
                        break;
                    case R.id.radiobutton_sb:
                        statusNb = null;
                        break;
                }

                // Set north bound status
                if(statusNb != null) {
                    if(!TextUtils.isEmpty(colorNb)) {
                        // A color with a dash keeps only the part before the first dash, so
                        // "#FF0000-#00FF00" becomes "#FF0000"; the layout background must be a
                        // GradientDrawable or the cast throws ClassCastException.
                        if(colorNb.contains("-")) {
                            colorNb = colorNb.split("-")[0];
                        }

                        ((GradientDrawable) nbLayout.getBackground()).setColor(Color.parseColor(colorNb));
                    }

                    // Visibility is set before the switch so the default branch can undo it; each
                    // listed status appends its letters to the label, so "Light-Heavy" turns it
                    // into the label followed by ": L-H".
                    nbLayout.setVisibility(View.VISIBLE);
                    switch (statusNb) {
                        case "Light":
                            nbText.append(": L");
                            break;
                        case "Moderate":
                            nbText.append(": M");
                            break;
                        case "Heavy":
                            nbText.append(": H");
                            break;
                        case "Light-Light":
                            nbText.append(": L-L");
                            break;
                        case "Light-Moderate":
                            nbText.append(": L-M");
                            break;
                        case "Light-Heavy":
                            nbText.append(": L-H");
                            break;
                        case "Medium-Light":
                            nbText.append(": M-L");
                            break;
                        case "Medium-Medium":
                            nbText.append(": M-M");
                            break;
                        case "Medium-High":
                            nbText.append(": M-H");
                            break;
                        case "Heavy-Light":
                            nbText.append(": H-L");
                            break;
                        case "Heavy-Moderate":
                            nbText.append(": H-M");
                            break;
                        case "Heavy-Heavy":
                            nbText.append(": H-H");
                            break;
                        default:
                            // Unknown status hides the bound
                            nbLayout.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // A null status, whether from the data or from the filter above, hides this
                    // bound.
                    nbLayout.setVisibility(View.GONE);
                }

                // Set south bound status
                if(statusSb != null) {

                    // Same first-part rule as the north bound color.
                    if(!TextUtils.isEmpty(colorSb)) {
                        if(colorSb.contains("-")) {
                            colorSb = colorSb.split("-")[0];
                        }

                        ((GradientDrawable) sbLayout.getBackground()).setColor(Color.parseColor(colorSb));
                    }

                    // Uses the same status table as the north bound, appending to the south label
                    // instead.
                    sbLayout.setVisibility(View.VISIBLE);
                    switch (statusSb) {
                        case "Light":
                            sbText.append(": L");
                            break;
                        case "Moderate":
                            sbText.append(": M");
                            break;
                        case "Heavy":
                            sbText.append(": H");
                            break;
                        case "Light-Light":
                            sbText.append(": L-L");
                            break;
                        case "Light-Moderate":
                            sbText.append(": L-M");
                            break;
                        case "Light-Heavy":
                            sbText.append(": L-H");
                            break;
                        case "Medium-Light":
                            sbText.append(": M-L");
                            break;
                        case "Medium-Medium":
                            sbText.append(": M-M");
                            break;
                        case "Medium-High":
                            sbText.append(": M-H");
                            break;
                        case "Heavy-Light":
                            sbText.append(": H-L");
                            break;
                        case "Heavy-Moderate":
                            sbText.append(": H-M");
                            break;
                        case "Heavy-Heavy":
                            sbText.append(": H-H");
                            break;
                        default:
                            // Unknown status hides the bound
                            sbLayout.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // Hidden when the filter dropped this bound or the data held no status for it.
                    sbLayout.setVisibility(View.GONE);
                }
            }

            // The view is returned even when no roadline was found for the marker.
            return view;
        }
    }
}
