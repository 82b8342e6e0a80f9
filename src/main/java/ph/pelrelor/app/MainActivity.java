/*
 * Hosts three tabs and keeps the application-wide route list loaded from the network, falling back
 * to a cached copy. fetchData queues a traffic-lines request only when a network is connected,
 * showing a cancelable progress dialog while it runs. This activity is both the success and the
 * error listener for that request. On success the routes replace the shared list, the raw JSON is
 * saved to preferences, and the fragment of the current tab is told to reload. On a null error the
 * cached JSON is parsed off the main thread instead.
 */
package ph.pelrelor.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import b.b.b.l.g;

import app.directions.DirectionsClient;
import app.directions.request.TrafficLinesRequest;
import app.response.RouteResponse;
import app.fragments.RoadlineMapFragment;
import app.fragments.RoadlineTabsFragment;
import app.fragments.SystemFragment;
import app.model.Route;

import java.util.ArrayList;

/**
 * Implements the raw Response.Listener, so onResponse receives an Object and checks its type
 * itself.
 */
public class MainActivity extends AppCompatActivity
  implements Response.Listener, Response.ErrorListener {

  public SharedPreferences prefs; //handle for accessing android shared (app) preferences
  /**
   * Set up in onCreate; its current tab tag is the key used to find the visible fragment.
   */
  public FragmentTabHost tabHost;
  /**
   * Null until a load starts and again after onPause; every callback null-checks it before
   * dismissing.
   */
  public ProgressDialog progressDialog;

  /**
   * Used by the anonymous AsyncTask in onErrorResponse; returns null until onCreate has assigned
   * prefs.
   */
  public static SharedPreferences getSharedPrefs(MainActivity context){
    return context.prefs;
  }

  /**
   * With no connected network nothing is queued, so no callback fires and neither the dialog nor
   * the cached fallback runs.
   */
  public final void fetchData () {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when there is no active network, hence the null check
    // before isConnected.
    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

    if (isConnected){
      // A new dialog replaces any earlier reference; onResponse, onErrorResponse and onPause
      // dismiss only the current one.
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage("Loading...");
      progressDialog.setCancelable(true);
      progressDialog.show();
      //download traffic lines
      TrafficLinesRequest routeRequest = new TrafficLinesRequest(this,this);
      //queue the request.
      DirectionsClient.getInstance(this).addRequest(routeRequest);
    }
  }

  @Override
  public void onResponse(Object data){
    // The reference is null if onPause ran while the request was still in flight.
    if(progressDialog != null){
      progressDialog.dismiss();
    }
    // Any other payload type is ignored once the dialog is dismissed.
    if(data instanceof RouteResponse){
      //update the Route List in the App
      SLEXApplication app = (SLEXApplication) getApplication();
      // The raw JSON is cached below so onErrorResponse can rebuild the route list from
      // preferences without the network.
      RouteResponse r = (RouteResponse) data;
      app.setRoutes(r.routes);
      //update the sharedPreferences.
      prefs.edit()
          .putString(getResources().getString(R.string.json_response),r.rawJson)
          .commit();

      // If no fragment carries the current tag, the lookup gives null and none of the branches
      // below match.
      Fragment currentFrag = getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());

      // The system view needs both its page and its road lines reloaded, the map redraws its
      // lines, and the line tabs reload their routes.
      if(currentFrag instanceof SystemFragment){
        ((SystemFragment) currentFrag).loadSystemPage();
        ((SystemFragment) currentFrag).populateRoadLines();
      }else if (currentFrag instanceof RoadlineMapFragment){
        ((RoadlineMapFragment) currentFrag).refreshRoadlines();
      }else if (currentFrag instanceof RoadlineTabsFragment){
        ((RoadlineTabsFragment) currentFrag).loadRoutes();
      }

      }
  }

  @Override
  public void onErrorResponse(VolleyError error){
    if(progressDialog != null){
      progressDialog.dismiss();
    }
    //set application Route list to current sharedPreference if error is null...
    if(error==null){
      // Reading preferences and parsing run on a worker thread; the result string is unused, so
      // doInBackground returns null.
      AsyncTask<String,Void,String> asTask = new AsyncTask<String, Void, String>(){

        @Override
        public String doInBackground(String... params) {
          // Reads the JSON cached by onResponse under the same resource key; this is null when
          // nothing has been saved yet.
          String s = getSharedPrefs(MainActivity.this).getString(MainActivity.this.getResources().getString(R.string.json_response), null);
          if(s!=null){
            ArrayList<Route> routeList =  TrafficLinesRequest.parseLines(s);
            // An empty parse leaves the existing route list untouched rather than clearing it.
            if(routeList.size()>0){
              SLEXApplication app = (SLEXApplication) getApplication();
              app.setRoutes(routeList);
            }
          }
          return null;
        }
      };
      asTask.execute();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    g.a();

    // The layout must be set before the tab host can be found by its id.
    setContentView(R.layout.activity_main);
    //grab shared preferences handle...
    prefs = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);

    //load or update the Routes
    fetchData();

    //build the tabs
    tabHost = findViewById(android.R.id.tabhost);
    // setup must run before addTab; fragments for each tab are placed in the tabcontent container.
    tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

    // Each tag here is the value getCurrentTabTag returns, so it must match the lookups in
    // onResponse and the refresh action.
    tabHost.addTab(tabHost.newTabSpec("System View").setIndicator("System View", null), SystemFragment.class, null);
    tabHost.addTab(tabHost.newTabSpec("Map View").setIndicator("Map View", null), RoadlineMapFragment.class, null);
    tabHost.addTab(tabHost.newTabSpec("Line View").setIndicator("Line View", null), RoadlineTabsFragment.class, null);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    Intent intent;

    switch (id){
      case R.id.action_about:
        intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
        return true;
    case R.id.action_privacy:
        Uri uri = Uri.parse("https://operator.example/privacy-statement");
        intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        return true;
    // On the system tab, refresh reloads its page and road lines without a new fetch; any other
    // tab calls fetchData.
    case R.id.action_refresh:
        Fragment f =  getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
        if(f instanceof SystemFragment){
            ((SystemFragment) f).loadSystemPage();
            ((SystemFragment) f).populateRoadLines();
        }else{
            fetchData();
        }
        // Unlike the other cases, this breaks out and returns the superclass result instead of
        // returning true.
        break;

    default:
      //do nothing
      break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Dismissing here keeps the dialog from outliving the paused activity; clearing the field
    // makes later callbacks skip the dismissal.
    if(progressDialog != null){
      progressDialog.dismiss();
    }
    progressDialog=null;
  }

}
