/*
 * Holds parsed routes alongside the raw JSON text they were parsed from.
 */
package app.response;

import app.model.Route;

import java.util.ArrayList;

public class RouteResponse {
  public ArrayList<Route> routes;
  public String rawJson;
}
