/*
 * Checks the first start of MainActivity against a ServedApp: the progress dialog's message, the
 * six routes parsed with SLEX first, and that the raw response body is saved unchanged in shared
 * preferences. try-with-resources stops the server even when an assertion fails.
 */
package ph.pelrelor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndFetchTest {

  @Test
  public void startFetchesRoutesIntoTheApplicationAndPreferences() throws Exception {
    try (ServedApp served = new ServedApp()) {
      MainActivity activity = ServedApp.startMainActivity();
      assertEquals("Loading...", shadowOf(activity.progressDialog).getMessage());
      assertEquals(6, SLEXApplication.routes.size());
      assertEquals("SLEX", SLEXApplication.routes.get(0).getName());
      // Both the preferences file name (app_name) and the key (json_response) come from string
      // resources.
      String saved = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE)
          .getString(activity.getString(R.string.json_response), null);
      assertEquals(new String(Files.readAllBytes(served.dataFile), "UTF-8"), saved);
    }
  }
}
