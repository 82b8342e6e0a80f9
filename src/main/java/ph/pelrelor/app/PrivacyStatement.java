package ph.pelrelor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Shows the privacy statement in a WebView built in code.
 */
public class PrivacyStatement extends Activity {

	public void onCreate( Bundle savedInstanceState ) {
	  super.onCreate( savedInstanceState );
	  final Activity activity = this; // keep a reference of this activity to be used in the inner classes.

	  // requestFeature must come before setContentView, or Android throws.
	  getWindow().requestFeature( Window.FEATURE_PROGRESS );

	  WebView webView = new WebView( this );
	  setContentView( webView );

  	webView.getSettings().setJavaScriptEnabled( true ); // so that Javascript can be used in the page

  	// set a WebChromeClient, to obtain more control over JavaScript dialogs and loading progress.
  	WebChromeClient wvcc = new WebChromeClient() {
  	  // Called repeatedly while the page loads, with progress from 0 to 100; the window's bar
  	  // runs from 0 to 10000.
  	  @Override public void onProgressChanged(WebView view, int progress) {
  	    // update the progress bar so that it displays the HTML page loading progress
  	    activity.setProgress(progress * 100);
  	  }
  	};
  	webView.setWebChromeClient(wvcc);


  	// set a WebViewClient, to show a message when the WebView fails to load.
    WebViewClient wvc = new WebViewClient() {
      // Load failures only show a short toast with the description; nothing is retried.
      @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
      }
    };
    webView.setWebViewClient(wvc);

    // load a web page
    webView.loadUrl( "https://s1.operator.example/privacy-statement/");
	}
}
