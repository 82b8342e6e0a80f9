/*
 * Feeds literal JSON to the static parser and checks the model it builds, with no network or
 * Volley queue involved.
 */
package app.directions.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.RoadSection;
import app.model.Route;

@RunWith(RobolectricTestRunner.class)
public class TrafficLinesRequestTest {

  @Test
  public void linesComeSortedAndSectionsKeepTheirLineAsWritten() {
    ArrayList<Route> routes = TrafficLinesRequest.parseLines("[{\"name\": \"SLEX\", \"lines\": ["
        + "{\"sourceCode\": \"Sucat\", \"priority\": 3, \"primaryAdvisory\": {\"message\": \"Stalled truck\"}},"
        + "{\"sourceCode\": \"Alabang\", \"priority\": 1},"
        + "{\"sourceCode\": \"Nichols\"}],"
        + "\"segments\": [{\"id\": 121, \"line\": 0,"
        + " \"destination\": {\"name\": \"Sucat\", \"latitude\": 14.4606, \"longitude\": 121.0459}}]}]");

    Route route = routes.get(0);
    // An absent priority stays 0, ahead of the others.
    assertEquals("Nichols", route.getLines().get(0).getExitName());
    assertEquals("Alabang", route.getLines().get(1).getExitName());
    assertEquals("Sucat", route.getLines().get(2).getExitName());
    // Alabang's line has no primaryAdvisory key, so parseAdvisory returned null.
    assertNull(route.getLines().get(1).getPrimaryAdvisory());
    assertEquals("Stalled truck", route.getLines().get(2).getPrimaryAdvisory().getMessage());

    RoadSection section = route.getRoadSections().get(0);
    assertEquals(121, section.getId());
    // Section 121 still points at Sucat, now third after the sort, because its line index was
    // resolved against JSON order.
    assertEquals("Sucat", section.getRoadLine().getExitName());
    assertNull(section.getSource());
    assertEquals(14.4606, section.getDestination().getLatitude(), 0);
  }

  @Test
  public void badJsonGivesAnEmptyList() {
    // An HTML body fails at the outer JSONArray, and the parser returns an empty list instead of
    // throwing.
    assertTrue(TrafficLinesRequest.parseLines("<html>Service unavailable</html>").isEmpty());
  }
}
