package ph.pelrelor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyStatementTest {

  @Test
  public void loadsTheStatementAndToastsALoadError() {
    PrivacyStatement activity = Robolectric.buildActivity(PrivacyStatement.class).setup().get();
    WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("https://s1.operator.example/privacy-statement/", shadowOf(webView).getLastLoadedUrl());

    shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://s1.operator.example/privacy-statement/");
    assertEquals("Oh no! net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
  }
}
