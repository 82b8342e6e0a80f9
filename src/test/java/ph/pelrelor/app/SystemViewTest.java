/*
 * Checks what the System tab shows once the first fetch is stored: the page URL, the update-time
 * layout made visible, and the route lines with their ages.
 */
package ph.pelrelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fragments.SystemFragment;

@RunWith(RobolectricTestRunner.class)
public class SystemViewTest {

  @Test
  public void sixRoutesShowFiveTimedLinesBelowTheSystemPage() throws Exception {
    try (ServedApp served = new ServedApp()) {
      MainActivity activity = ServedApp.startMainActivity();
      SystemFragment fragment = (SystemFragment) activity.getSupportFragmentManager().findFragmentByTag("System View");

      assertEquals("https://s1.expressway.example/system-mobile/3", shadowOf(fragment.webView).getLastLoadedUrl());
      assertEquals(View.VISIBLE, fragment.timeUpdatedLayout.getVisibility());
      assertTrue(fragment.roadLine1View.getText().toString().matches("Skyway \\d+ days ago"));
      assertTrue(fragment.roadLine5View.getText().toString().matches("TPLEX \\d+ days ago"));
    }
  }
}
