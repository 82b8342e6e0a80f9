/*
 * Shows the lines of one route as a list, with a last-updated label, for the route whose index
 * comes in the fragment's arguments. Routes are read from the application object, or parsed from a
 * JSON response cached in shared preferences when the application holds none. A pull to refresh
 * sends a traffic request with this fragment as both listeners. A success stores the new routes on
 * the application and rebuilds the list through loadLines, and either outcome stops the spinner.
 * onAttach must run before onCreateView, since every other method reaches the application,
 * preferences and system services through activity.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.directions.DirectionsClient;
import app.directions.request.TrafficLinesRequest;
import app.model.Route;
import app.response.RouteResponse;
import app.ui.adapter.LineItemAdapter;
import app.util.TimeFormatter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import ph.pelrelor.app.R;
import ph.pelrelor.app.SLEXApplication;

public class LineFragment extends Fragment implements Response.Listener, Response.ErrorListener {
    /**
     * Set in onAttach and used for the application object, preferences, toasts and the
     * connectivity service; it is null before attach.
     */
    public Activity activity;
    public ListView listView;
    public TextView timestampView;
    public TextView northboundView;
    public TextView southboundView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Position of this page's route in the route list, read from the roadline_index argument; 0
     * when the argument is absent.
     */
    public int roadlineIndex;
    /* *************************************************
     * Request Callback Functions
     * *************************************************/ 
    @Override
    public void onResponse(Object result) {
        // display results
        swipeRefresh.setRefreshing(false);
        // The fetched routes become the application's, which loadLines reads.
        if (result instanceof RouteResponse) {
            ((SLEXApplication) activity.getApplication()).setRoutes(((RouteResponse) result).routes);
        }
        // Runs on every response; when the result is not a RouteResponse, the application routes
        // stay as they were and the list is rebuilt from them.
        loadLines();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // do something if there's an error on the request
        swipeRefresh.setRefreshing(false);
        String message = error.getMessage();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
    
    /* *************************************************
     * Load Lines to LineItemAdapter
     * *************************************************/
    public void loadLines() {
    	// Only a null list falls back to the cache; an empty list from the application is used as
    	// is and shows nothing.
    	List<Route> routes = ((SLEXApplication) activity.getApplication()).getRoutes();
    	if (routes == null) {
	        // get json response from sharedpreference
	        SharedPreferences settings = activity.getSharedPreferences(getResources().getString(R.string.app_name), Activity.MODE_PRIVATE);
	        // The key comes from a string resource, and the null default marks that nothing was
	        // cached, so no parse is tried.
	        String json_response = settings.getString(activity.getString(R.string.json_response), null);
	        
	        if (json_response != null) {
	        	routes = TrafficLinesRequest.parseLines(json_response);
	        }
    	}
    	
    	// An index past the end leaves the views as they are; with three routes, index 3 shows no
    	// timestamp and no list.
    	if (routes != null && roadlineIndex < routes.size()) {
            // set timestamp
            timestampView.setText("Last Updated: \n" + TimeFormatter.formatTimeAgo(routes.get(roadlineIndex).getLastUpdated()));

            // load lines to listview
            LineItemAdapter adapter = new LineItemAdapter(activity, routes.get(roadlineIndex).getLines());
            listView.setAdapter(adapter);
            
            // Only the route at index 3 gets these changes: the northbound view's left margin
            // becomes 75 pixels and both direction labels are renamed. Nothing in this class sets
            // them back.
            if (roadlineIndex == 3) {
            	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) northboundView.getLayoutParams();
            	params.leftMargin = 75;
            	northboundView.setLayoutParams(params);
            	
            	southboundView.setText("WESTBOUND");
            	northboundView.setText("EASTBOUND");
            }
    	}
    }
    
    /* *************************************************
     * On Activity Created
     * *************************************************/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }    

    /* *************************************************
     * On Attach
     * *************************************************/
    @Override
    public void onAttach(Context mContext) {
        // Stored before super.onAttach, so the activity is ready by the time onCreateView and
        // loadLines run.
        activity = (Activity) mContext;
        super.onAttach(mContext);
    }    

    /* *************************************************
     * Create View
     * *************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here; RoadlinePagerAdapter always sets it with this key.
        roadlineIndex = getArguments().getInt("roadline_index", 0);
        
        // Inflate the layout container
        View view = inflater.inflate(R.layout.fragment_lineview, container, false);
        
        listView         = view.findViewById(R.id.listview_lineview);
        timestampView    = view.findViewById(R.id.textview_timestamp);
        southboundView   = view.findViewById(R.id.textview_southbound);
        northboundView   = view.findViewById(R.id.textview_northbound);
        
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		        // A request is sent only when there is an active, connected network.
		        if (conMgr.getActiveNetworkInfo() != null &&  conMgr.getActiveNetworkInfo().isConnected()) {
					// send request again
                    TrafficLinesRequest traffic_lines_request = new TrafficLinesRequest(LineFragment.this, LineFragment.this);
                    // The fragment is passed as both callbacks, so onResponse or onErrorResponse
                    // stops the spinner when the request ends.
                    DirectionsClient.getInstance(activity).addRequest(traffic_lines_request);
		        } else {
		        	// No request is sent, so nothing else would stop the spinner.
		        	swipeRefresh.setRefreshing(false);
		        }
			}
		});
        
        // Fills the list at once from the routes already held, without waiting for a refresh.
        loadLines();

        return view;
    }
}
