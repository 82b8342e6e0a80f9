package app.response;

import org.json.JSONObject;

/**
 * Pairs a colour string with a JSON object; both start null.
 */
public class ParsedResponse {
  public String color;
  public JSONObject json;
}
