/*
 * Fetches the traffic-lines JSON and turns it into Route objects in Volley's parse step, keeping
 * the raw text beside them. parseLines reads each route's lines and then its segments, links each
 * segment to a RoadLine by its position in the list, and only then sorts the lines. parseAdvisory
 * and parseStop turn optional nested objects into model objects or null. Any JSON error, or a
 * segment pointing past the lines, makes the whole result empty rather than partial.
 */
package app.directions.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;

import app.model.Advisory;
import app.model.RoadLine;
import app.model.RoadSection;
import app.model.Route;
import app.model.Stop;
import app.response.RouteResponse;

/**
 * Downloads the traffic lines: every route with its road lines and sections.
 */
public class TrafficLinesRequest extends Request<RouteResponse> {

    /**
     * The traffic-lines address; the system property "traffic.lines.url" points it elsewhere.
     */
    public static String getTrafficLinesUrl() {
        return System.getProperty("traffic.lines.url", "https://s1.expressway.example/traffic-lines");
    }

    public Response.Listener<RouteResponse> listener;

    public TrafficLinesRequest(Response.Listener<RouteResponse> listener, Response.ErrorListener errorListener) {
        super(Method.GET, getTrafficLinesUrl(), errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<RouteResponse> parseNetworkResponse(NetworkResponse response) {
        RouteResponse routeResponse = new RouteResponse();
        // The charset comes from the Content-Type header, or UTF-8 when none is given.
        routeResponse.rawJson = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        // parseLines returns an empty list instead of throwing on bad JSON, so a non-JSON body
        // still succeeds here with no routes and never reaches the error listener.
        routeResponse.routes = parseLines(routeResponse.rawJson);
        return Response.success(routeResponse, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(RouteResponse response) {
        listener.onResponse(response);
    }

    /**
     * Reads the routes from the traffic-lines JSON, each route's lines sorted by priority. A
     * section's "line" is the index of its road line as the JSON lists them. A route's "title" and a
     * line's "label" hold their times, and a line's "updatedAt" and "notes" its north and south
     * colours. Empty, never null, when the JSON can't be read.
     */
    public static ArrayList<Route> parseLines(String json) {
        ArrayList<Route> routes = new ArrayList<>();
        try {
            // A top-level value that is not an array, such as an HTML error page, throws here and
            // ends in the empty list.
            JSONArray routesJson = new JSONArray(json);
            for (int i = 0; i < routesJson.length(); i++) {
                JSONObject routeJson = routesJson.getJSONObject(i);

                ArrayList<RoadLine> lines = new ArrayList<>();
                JSONArray linesJson = routeJson.optJSONArray("lines");
                // A missing lines array leaves the list empty, so any segment of that route then
                // throws IndexOutOfBoundsException and empties the whole result.
                for (int j = 0; linesJson != null && j < linesJson.length(); j++) {
                    JSONObject lineJson = linesJson.getJSONObject(j);
                    RoadLine line = new RoadLine(lineJson.optString("sourceName", null), lineJson.optString("sourceCode", null));
                    line.setPriority(lineJson.optInt("priority", 1000));
                    line.setLastUpdated(lineJson.optString("label", null));
                    line.setInboundStatus(lineJson.optString("inboundStatus", null));
                    line.setOutboundStatus(lineJson.optString("outboundStatus", null));
                    line.setNorthboundColor(lineJson.optString("updatedAt", null));
                    line.setSouthboundColor(lineJson.optString("notes", null));
                    line.setPrimaryAdvisory(parseAdvisory(lineJson.optJSONObject("primaryAdvisory")));
                    line.setSecondaryAdvisory(parseAdvisory(lineJson.optJSONObject("secondaryAdvisory")));
                    lines.add(line);
                }

                ArrayList<RoadSection> segments = new ArrayList<>();
                JSONArray segmentsJson = routeJson.optJSONArray("segments");
                for (int j = 0; segmentsJson != null && j < segmentsJson.length(); j++) {
                    JSONObject segmentJson = segmentsJson.getJSONObject(j);
                    RoadSection section = new RoadSection(lines.get(segmentJson.getInt("line")),
                            parseStop(segmentJson.optJSONObject("source")),
                            parseStop(segmentJson.optJSONObject("destination")),
                            segmentJson.optString("description", null), segmentJson.optInt("severity"));
                    // An absent id, like an absent severity above, becomes 0.
                    section.id = segmentJson.optInt("id");
                    segments.add(section);
                }

                // Sorting has to come after the segments are built, because each segment's "line"
                // is an index into the unsorted list; sorting first would attach sections to the
                // wrong lines.
                Collections.sort(lines);
                routes.add(new Route(routeJson.optString("name", null), routeJson.optString("color", null),
                        segments, lines, routeJson.optString("title", null)));
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            // One malformed route throws away every route already read, so callers get either all
            // routes or none.
            return new ArrayList<>();
        }
        return routes;
    }

    /**
     * Returns null for an absent advisory object; missing fields inside a present one become null
     * strings.
     */
    public static Advisory parseAdvisory(JSONObject advisoryJson) {
        if (advisoryJson == null) {
            return null;
        }
        return new Advisory(advisoryJson.optString("message", null), advisoryJson.optString("time", null),
                advisoryJson.optString("imageUrl", null));
    }

    /**
     * Returns null when the stop object is absent. A present stop must have numeric latitude and
     * longitude, or the JSONException empties the whole parse.
     */
    public static Stop parseStop(JSONObject stopJson) throws JSONException {
        if (stopJson == null) {
            return null;
        }
        return new Stop(stopJson.optString("name", null), stopJson.getDouble("latitude"), stopJson.getDouble("longitude"));
    }
}
