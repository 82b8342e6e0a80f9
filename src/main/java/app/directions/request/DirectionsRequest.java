/*
 * Builds a GET for the directions between two coordinates and turns the body into a JSONObject
 * paired with the colour given at construction, so the listener knows which colour to draw that
 * route in. Parsing runs in Volley's parse step. A body that is not JSON, or an unknown charset,
 * becomes a ParseError, which Volley hands to the error listener instead of the listener.
 */
package app.directions.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import app.response.ParsedResponse;

/**
 * Asks the directions service for the road from a source to a destination. The response's json
 * is the service's answer and its color the one the route is drawn in.
 */
public class DirectionsRequest extends Request<ParsedResponse> {

    /**
     * The directions address; the system property "directions.url" points it elsewhere.
     */
    public static String getUrl(double sourceLatitude, double sourceLongitude, double destinationLatitude, double destinationLongitude) {
        // The property is read each time a URL is built, so setting it before a request is
        // constructed redirects that request; coordinates go in as Java's double text, e.g.
        // origin=14.4176,121.0437.
        return System.getProperty("directions.url", "https://maps.googleapis.com/maps/api/directions/json")
                + "?origin=" + sourceLatitude + "," + sourceLongitude
                + "&destination=" + destinationLatitude + "," + destinationLongitude;
    }

    public Response.Listener<ParsedResponse> listener;
    public String color;

    public DirectionsRequest(Response.Listener<ParsedResponse> listener, Response.ErrorListener errorListener,
                             double sourceLatitude, double sourceLongitude,
                             double destinationLatitude, double destinationLongitude, String color) {
        super(Method.GET, getUrl(sourceLatitude, sourceLongitude, destinationLatitude, destinationLongitude), errorListener);
        this.listener = listener;
        this.color = color;
    }

    @Override
    protected Response<ParsedResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            ParsedResponse parsed = new ParsedResponse();
            parsed.json = new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            parsed.color = color;
            // Cache headers from the response decide whether Volley may cache this answer.
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(ParsedResponse response) {
        listener.onResponse(response);
    }
}
