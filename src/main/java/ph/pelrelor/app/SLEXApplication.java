/*
 * Holds the route list in a static field shared by every instance, read and written through
 * instance accessors.
 */
package ph.pelrelor.app;

import android.app.Application;

import app.model.Route;

import java.util.ArrayList;

public class SLEXApplication extends Application {

    public static ArrayList<Route> routes;

    public ArrayList<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(ArrayList<Route> routes) {
        SLEXApplication.routes = routes;
    }


}
