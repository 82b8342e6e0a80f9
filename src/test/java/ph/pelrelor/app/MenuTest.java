/*
 * Robolectric tests of the main activity's options menu: refresh, about and privacy. Each test
 * starts from its own ServedApp, built before startMainActivity so that the app's URLs point at
 * the local server and its first fetch has finished. Each test then clicks a menu item through the
 * activity's shadow and checks the page loads, started intents, toasts or route data that result.
 * After each test the server is stopped and its data file deleted.
 */
package ph.pelrelor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.fragments.SystemFragment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

  ServedApp served;
  MainActivity activity;

  @Before
  public void start() throws Exception {
    served = new ServedApp();
    activity = ServedApp.startMainActivity();
  }

  @After
  public void stopServer() throws Exception {
    served.close();
  }

  @Test
  public void refreshOnTheSystemTabReloadsItsPageAndLines() {
    SystemFragment system = (SystemFragment) activity.getSupportFragmentManager().findFragmentByTag("System View");
    // Blanking the page and renaming the second route set up a state that only a refresh can
    // change, so the assertions below show that a reload and a redraw took place.
    system.webView.loadUrl("about:blank");
    SLEXApplication.routes.get(1).name = "CAVITEX";
    // Kept so that assertSame can show that the refresh on this tab left the same dialog object in
    // progressDialog.
    Object dialog = activity.progressDialog;

    shadowOf(activity).clickMenuItem(R.id.action_refresh);

    // The same URL the System tab loads at start (see SystemViewTest), so it replaced the blank
    // page set above.
    assertEquals("https://s1.expressway.example/system-mobile/3", shadowOf(system.webView).getLastLoadedUrl());
    assertTrue(system.roadLine1View.getText().toString().startsWith("CAVITEX "));
    assertSame(dialog, activity.progressDialog);
  }

  @Test
  public void refreshOnAnotherTabFetchesAgain() throws Exception {
    // Any tab other than System takes the path that fetches again.
    activity.tabHost.setCurrentTabByTag("Line View");
    String data = new String(Files.readAllBytes(served.dataFile), "UTF-8");
    // StubServer reads the file again on every request, so the next fetch serves CALAX;
    // replaceFirst needs the copied file's exact spacing, "name": "SLEX", or nothing changes and
    // the wait below fails with "timed out".
    Files.write(served.dataFile, data.replaceFirst("\"name\": \"SLEX\"", "\"name\": \"CALAX\"").getBytes("UTF-8"));

    shadowOf(activity).clickMenuItem(R.id.action_refresh);

    ServedApp.idleUntil(() -> SLEXApplication.routes.get(0).getName().equals("CALAX"));
  }

  @Test
  public void aboutOpensTheAboutScreenWithTheAppName() {
    shadowOf(activity).clickMenuItem(R.id.action_about);
    // Robolectric records the started intent instead of launching it, so the test builds
    // AboutActivity from that intent itself.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

    AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    ArrayList<View> found = new ArrayList<>();
    // findViewsWithText matches TextViews whose text contains the string, ignoring case, so a
    // second view that contains the name would make the count 2.
    about.getWindow().getDecorView().findViewsWithText(found, "SLEX Traffic", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, found.size());
  }

  @Test
  public void privacyOpensThePrivacyStatementThatLoadsAndToastsALoadError() {
    shadowOf(activity).clickMenuItem(R.id.action_privacy);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://operator.example/privacy-statement", intent.getDataString());
    // Resolving the implicit ACTION_VIEW intent against the manifest shows that the app's own
    // PrivacyStatement handles this link.
    ResolveInfo resolved = activity.getPackageManager().resolveActivity(intent, 0);
    assertEquals(PrivacyStatement.class.getName(), resolved.activityInfo.name);

    PrivacyStatement privacy = Robolectric.buildActivity(PrivacyStatement.class, intent).setup().get();
    // The WebView must be the first child of the content frame; any wrapper view in front of it
    // would make this cast fail.
    WebView webView = (WebView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
    // Not the intent's address: on the s1 host and with a trailing slash, so the activity loads
    // its own page rather than the data string as given.
    assertEquals("https://s1.operator.example/privacy-statement/", shadowOf(webView).getLastLoadedUrl());

    // Calling the client directly simulates a failed load; -2 is WebViewClient.ERROR_HOST_LOOKUP,
    // which matches the description, and the toast below shows "Oh no! " in front of that
    // description.
    shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://s1.operator.example/privacy-statement/");
    assertEquals("Oh no! net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
  }
}
