package app.response;

import org.json.JSONObject;

/**
 * Pairs a message string with a JSON object; both start null.
 */
public class ParsedResponse {
  public String message;
  public JSONObject json;
}
