/*
 * Shows every route as one page of a view pager, with a circle indicator and a text view holding
 * the current route's name. loadRoutes gets the routes the same way LineFragment does, from the
 * application or the cached JSON, and installs a new pager adapter on the saved page. Each page is
 * a LineFragment that receives only its index and looks its route up itself, so both classes must
 * read the same list in the same order. onPageSelected keeps the name and currentPage in step with
 * the pager.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import app.directions.request.TrafficLinesRequest;
import app.model.Route;
import ph.pelrelor.app.R;
import ph.pelrelor.app.SLEXApplication;

public class RoadlineTabsFragment extends Fragment implements ViewPager.OnPageChangeListener {
	public Activity activity;
	public ViewPager viewPager;
	public CirclePageIndicator indicator;
	public TextView roadlineName;
	/**
	 * Last selected page; loadRoutes returns the pager to it after installing a new adapter.
	 */
	public int currentPage = 0;
	public List<Route> routes;
	
	/* *************************************************
     * Load Routes
     * *************************************************/
	public void loadRoutes() {
		// fetch latest data
		routes = ((SLEXApplication) activity.getApplication()).getRoutes();
    	// Only a null list falls back to the JSON cached in shared preferences.
    	if (routes == null) {
	        // get json response from sharedpreference
	        SharedPreferences settings = activity.getSharedPreferences(getResources().getString(R.string.app_name), Activity.MODE_PRIVATE);
	        String json_response = settings.getString(activity.getString(R.string.json_response), null);
	        
	        if (json_response != null) {
	        	routes = TrafficLinesRequest.parseLines(json_response);
	        }
    	}
    	
		if (routes != null) {
			// Pages are child fragments of this fragment, so they live in its own fragment
			// manager.
			viewPager.setAdapter(new RoadlinePagerAdapter(getChildFragmentManager(), routes));
			// false skips the scroll animation.
			viewPager.setCurrentItem(currentPage, false);
        
	        // The listener is given to the indicator before it is bound to the pager, so page
	        // changes reach onPageSelected through it.
	        indicator.setOnPageChangeListener(this);
	        indicator.setViewPager(viewPager);
	        // An empty list has no page, and so no name to show.
	        if (!routes.isEmpty() && routes.get(viewPager.getCurrentItem()) != null) {
	        	roadlineName.setText(routes.get(viewPager.getCurrentItem()).getName());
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
        activity = (Activity) mContext;
        super.onAttach(mContext);
    }

    /* *************************************************
     * Create View
     * *************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Inflate the view container
        View view = inflater.inflate(R.layout.fragmenttabhost_lineview, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        indicator = view.findViewById(R.id.viewpagerindicator);
        roadlineName = view.findViewById(R.id.textview_roadline_name);
        
        loadRoutes();

        return view;
    }

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// position is below routes.size(), since the adapter's page count is that size.
		if (routes != null && routes.get(position) != null) {
			roadlineName.setText(routes.get(position).getName());
		}
		currentPage = position;
	}

    public class RoadlinePagerAdapter extends FragmentPagerAdapter {
    	public List<Route> roadlines;
    	
    	public RoadlinePagerAdapter(FragmentManager fragmentManager, List<Route> roadlines) {
    		super(fragmentManager);
    		this.roadlines = roadlines;
    	}
    	
        // page count
        @Override
        public int getCount() {
            // An empty list gives no pages.
            return roadlines.size();
        }
 
        // fragment shown for the given page
        @Override
        public Fragment getItem(int position) {
            Fragment lineFragment = new LineFragment();
            Bundle args = new Bundle();
            // This key must match the one LineFragment reads in onCreateView.
            args.putInt("roadline_index", position);
            lineFragment.setArguments(args);
   
            return lineFragment;
        }
    }
}
