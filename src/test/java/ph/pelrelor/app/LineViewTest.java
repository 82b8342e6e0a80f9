/*
 * Exercises the Line View tab against the served sample data: the pager of routes, the route name
 * that follows the page, the fallback when the application holds no routes, and pull-to-refresh
 * online, offline and with the server stopped. Each test starts a fresh served app and activity
 * and stops the server afterwards, and pages are found by the tag their pager adapter gives them.
 */
package ph.pelrelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.fragments.LineFragment;
import app.fragments.RoadlineTabsFragment;

@RunWith(RobolectricTestRunner.class)
public class LineViewTest {

  ServedApp served;
  RoadlineTabsFragment tabs;

  @Before
  public void openLineTab() throws Exception {
    served = new ServedApp();
    MainActivity activity = ServedApp.startMainActivity();
    activity.tabHost.setCurrentTabByTag("Line View");
    // Tab switching and paging are asynchronous, so setup idles until both the tab fragment and
    // its first page exist.
    ServedApp.idleUntil(() -> {
      tabs = (RoadlineTabsFragment) activity.getSupportFragmentManager().findFragmentByTag("Line View");
      return tabs != null && page(0) != null;
    });
  }

  @After
  public void stopServer() throws Exception {
    served.close();
  }

  LineFragment page(int position) {
    // The tag follows the pattern FragmentPagerAdapter uses for its pages, built from the pager's
    // view id and the position.
    return (LineFragment) tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
  }

  static String status(LineFragment page, int row, int id) {
    ListAdapter adapter = page.listView.getAdapter();
    // A fresh row is built for each lookup, so the text reflects the adapter's current data rather
    // than what is on screen.
    return ((TextView) adapter.getView(row, null, page.listView).findViewById(id)).getText().toString();
  }

  @Test
  public void pagerHoldsARouteAPageAndTheNameFollowsIt() throws Exception {
    assertEquals(6, tabs.viewPager.getAdapter().getCount());
    assertEquals("SLEX", tabs.roadlineName.getText().toString());
    assertEquals(4, page(0).listView.getAdapter().getCount());
    assertEquals("Alabang", status(page(0), 0, R.id.textview_exit_name));
    assertEquals("Heavy", status(page(0), 0, R.id.textview_northbound));
    assertEquals("Light", status(page(0), 0, R.id.textview_southbound));
    assertTrue(page(0).timestampView.getText().toString().matches("Last Updated: \n\\d+ days ago"));

    tabs.viewPager.setCurrentItem(3);
    ServedApp.idleUntil(() -> page(3) != null);
    assertEquals("NAIAX", tabs.roadlineName.getText().toString());
    assertEquals("EASTBOUND", page(3).northboundView.getText().toString());
    assertEquals("WESTBOUND", page(3).southboundView.getText().toString());
  }

  @Test
  public void withNoRoutesInTheApplicationTheSavedJsonIsRead() {
    // With routes null, loadRoutes falls back to the saved JSON and still builds the six pages.
    SLEXApplication.routes = null;
    tabs.loadRoutes();
    assertEquals(6, tabs.viewPager.getAdapter().getCount());
    assertEquals("SLEX", tabs.roadlineName.getText().toString());

    // An empty list gives no page.
    SLEXApplication.routes = new ArrayList<>();
    tabs.loadRoutes();
    assertEquals(0, tabs.viewPager.getAdapter().getCount());
  }

  static void pull(LineFragment page) throws Exception {
    // SwipeRefreshLayout keeps its listener in a private field, so reflection calls it the way a
    // pull gesture would.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    // Setting refreshing first lets the tests wait for the listener's code to switch it off.
    page.swipeRefresh.setRefreshing(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.swipeRefresh)).onRefresh();
  }

  @Test
  public void pullToRefreshShowsTheNewStatus() throws Exception {
    String data = new String(Files.readAllBytes(served.dataFile), "UTF-8");
    // Only the first Heavy inbound status in the served file is rewritten; the refresh must reload
    // the data so that row 0 now shows Moderate.
    Files.write(served.dataFile, data.replaceFirst("\"inboundStatus\": \"Heavy\"", "\"inboundStatus\": \"Moderate\"").getBytes("UTF-8"));
    LineFragment page = page(0);
    pull(page);
    ServedApp.idleUntil(() -> !page.swipeRefresh.isRefreshing());
    assertEquals("Moderate", status(page, 0, R.id.textview_northbound));
  }

  @Test
  public void anOfflineRefreshStopsTheSpinner() throws Exception {
    ConnectivityManager cm = (ConnectivityManager) tabs.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(null);
    pull(page(0));
    // No idling is needed: offline, the client calls the error listener before the pull returns,
    // and that stops the spinner.
    assertFalse(page(0).swipeRefresh.isRefreshing());
  }

  @Test
  public void aFailedRefreshToastsItsMessage() throws Exception {
    served.server.stop(0);
    LineFragment page = page(0);
    pull(page);
    ServedApp.idleUntil(() -> !page.swipeRefresh.isRefreshing());
    // The toast carries the error's message, which names the refused connection once the server
    // has stopped.
    assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
  }
}
