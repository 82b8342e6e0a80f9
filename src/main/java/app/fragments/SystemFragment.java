/*
 * Shows a web page in a WebView together with five text lines saying when routes were last
 * updated, reading the routes from the application object. onAttach stores the host activity.
 * onCreateView then inflates the layout, binds every view field, configures the WebView, loads the
 * page and fills the lines. That order matters: loadSystemPage and populateRoadLines both use
 * activity, and showRoadLines writes to the bound views, so none of them can run before the view
 * is created.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.model.Route;
import app.util.TimeFormatter;
import ph.pelrelor.app.R;
import ph.pelrelor.app.SLEXApplication;

public class SystemFragment extends Fragment {

    /**
     * Set in onAttach and null before the fragment is attached, when both loaders would fail on
     * it.
     */
    public Activity activity;
    public WebView webView;
    public LinearLayout timeUpdatedLayout;
    public TextView roadLine1View;
    public TextView roadLine2View;
    public TextView roadLine3View;
    public TextView roadLine4View;
    public TextView roadLine5View;

    public void loadSystemPage() {

        ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(activity.CONNECTIVITY_SERVICE);

        // When online, the WebView uses the normal cache rules. When offline, it serves a cached
        // copy even if stale and goes to the network only when nothing is cached.
        if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()){
            webView.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT);
        }else{
            webView.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.loadUrl("https://s1.expressway.example/system-mobile/3");
    }

    public void showRoadLines(String roadLine1, String roadLine2, String roadLine3, String roadLine4, String roadLine5){

        roadLine1View.setText(roadLine1);
        roadLine2View.setText(roadLine2);
        roadLine3View.setText(roadLine3);
        roadLine4View.setText(roadLine4);
        roadLine5View.setText(roadLine5);
        timeUpdatedLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Acts only when the application holds exactly six routes. Route 0 is skipped and routes 1 to
     * 5 fill the five lines in order. With any other count, or no list at all, the views and the
     * time layout are left as they are.
     */
    public void populateRoadLines(){
        SLEXApplication application = (SLEXApplication)activity.getApplication();
        ArrayList<Route> routeList = application.getRoutes();

        if(routeList != null && routeList.size() == 6) {

            // Sized to the route count so that array indices match route positions; slot 0 stays
            // null and is never shown.
            String[] roadLine = new String[routeList.size()];

            for (int i = 1; i < routeList.size(); i++) {

                String routeName = routeList.get(i).getName();
                // Names that begin with this prefix are cut down to the prefix alone.
                if (routeName.startsWith("Skyway")) {
                    routeName = "Skyway";
                }

                // A future or non-positive time makes formatTimeAgo return null, which string
                // concatenation turns into the text "null".
                roadLine[i] = routeName + " " + TimeFormatter.formatTimeAgo(routeList.get(i).getLastUpdated());
            }

            showRoadLines(roadLine[1], roadLine[2], roadLine[3], roadLine[4], roadLine[5]);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        // Kept for the loaders, which run later from onCreateView.
        activity = (Activity)context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View fragmentView = inflater.inflate(R.layout.fragment_systemview,  container, false);

        timeUpdatedLayout = fragmentView.findViewById(R.id.timeupdated_layout);
        roadLine1View = fragmentView.findViewById(R.id.roadline1_textview);
        roadLine2View = fragmentView.findViewById(R.id.roadline2_textview);
        roadLine3View = fragmentView.findViewById(R.id.roadline3_textview);
        roadLine4View = fragmentView.findViewById(R.id.roadline4_textview);
        roadLine5View = fragmentView.findViewById(R.id.roadline5_textview);

        webView = fragmentView.findViewById(R.id.webView);

        // Links clicked in the page load into this same WebView; returning true stops the system
        // from handling the URL itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        WebSettings webSetting = webView.getSettings();
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);

        loadSystemPage();

        // Runs after the text views are bound, since showRoadLines writes to them and makes the
        // time layout visible.
        populateRoadLines();

        return fragmentView;
    }
}
