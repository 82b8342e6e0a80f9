/*
 * Checks which drawable resolveIcon picks for a road line under each filter radio button, using
 * lines that set only statuses and advisories. In the expected names, the all-bounds icon puts the
 * outbound status before the inbound one.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.Advisory;
import app.model.RoadLine;
import ph.pelrelor.app.R;

@RunWith(RobolectricTestRunner.class)
public class IconResolverTest {

  /**
   * The road name and exit are fixed, so only the statuses and advisories change between cases.
   */
  static RoadLine line(String inbound, String outbound, Advisory primary, Advisory secondary) {
    RoadLine line = new RoadLine("SLEX", "Alabang");
    line.setInboundStatus(inbound);
    line.setOutboundStatus(outbound);
    line.setPrimaryAdvisory(primary);
    line.setSecondaryAdvisory(secondary);
    return line;
  }

  @Test
  public void theFilterPicksTheBoundsThatDriveTheIcon() {
    RoadLine line = line("Heavy", "Light", null, null);
    // Inbound Heavy with outbound Light gives light_heavy for all bounds, while the northbound
    // filter uses only the inbound status and the southbound filter only the outbound status.
    assertEquals(R.drawable.light_heavy, IconResolver.resolveIcon(line, R.id.radiobutton_all));
    assertEquals(R.drawable.heavy_nb, IconResolver.resolveIcon(line, R.id.radiobutton_nb));
    assertEquals(R.drawable.light_sb, IconResolver.resolveIcon(line, R.id.radiobutton_sb));
  }

  @Test
  public void anAdvisoryMessageGivesTheAlertTwin() {
    Advisory stalled = new Advisory("Stalled truck", "09:20", null);
    assertEquals(R.drawable.light_heavy_alert,
        IconResolver.resolveIcon(line("Heavy", "Light", stalled, null), R.id.radiobutton_all));
    // A primary advisory whose message is null gives way to the secondary one, so the
    // stalled-truck message still selects the alert icon.
    assertEquals(R.drawable.heavy_alert_nb,
        IconResolver.resolveIcon(line("Heavy", "Light", new Advisory(null, null, null), stalled), R.id.radiobutton_nb));
    // An empty primary message still wins, and counts as no advisory.
    assertEquals(R.drawable.light_heavy,
        IconResolver.resolveIcon(line("Heavy", "Light", new Advisory("", null, null), stalled), R.id.radiobutton_all));
  }

  @Test
  public void aHyphenatedFirstStatusGetsThePinUnlessItStandsAlone() {
    RoadLine line = line("Light", "Heavy-Moderate", null, null);
    // A hyphenated outbound status has no combined all-bounds icon and falls back to the map pin,
    // but on its own under the southbound filter it maps to heavy_mod.
    assertEquals(R.drawable.ic_map_pin, IconResolver.resolveIcon(line, R.id.radiobutton_all));
    assertEquals(R.drawable.heavy_mod, IconResolver.resolveIcon(line, R.id.radiobutton_sb));
  }

  @Test
  public void lightWithLightLightAndAnAdvisoryHasItsOwnAlertIcon() {
    RoadLine line = line("Light-Light", "Light", new Advisory("Roadworks", null, null), null);
    assertEquals(R.drawable.light_lightlight_alert, IconResolver.resolveIcon(line, R.id.radiobutton_all));
  }
}
