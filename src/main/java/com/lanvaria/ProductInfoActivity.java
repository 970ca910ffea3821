/*
 * Shows product information with three tabs (info, reviews, details). The type and value extras
 * pick the product; CaptureActivity sends type 0 and the scanned text. onCreate hides the content
 * views, shows the empty view, and wires the tab touch listeners. It then passes the views and a
 * list footer to a ScanProductLoadTask and runs it. The task is cancelled in onDestroy.
 * stopLoading and stopRefreshing turn off the two flags the activity exposes.
 */
package com.lanvaria;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ProductInfoActivity extends Activity {
	RelativeLayout contentLayout;
   
    private ImageButton infoTabButton;
    private ImageButton reviewTabButton;
    private ImageButton detailTabButton;
    
    private TextView titleView;
    TextView nameView;
    TextView priceView;
    TextView emptyView;
    
    ScrollView scrollView;
    ListView listView;
    PullToRefreshListView refreshListView;
    
    private LayoutInflater inflater;
    
	private ArrayList items = new ArrayList();
	
    ProductInfoActivity activity = this;
    
    private int currentTabId;
    
    private ScanProductLoadTask loadTask;

    /**
     * Both flags start true, and this class only ever sets them to false, through stopLoading and
     * stopRefreshing.
     */
    boolean loadEnabled = true;
    boolean refreshEnabled = true;
	
    public final void stopLoading() {
        loadEnabled = false;
    }

    public final void stopRefreshing() {
        refreshEnabled = false;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.makeup_info);
        // getExtras() must be non-null here; a missing "type" reads as 0, the getInt default.
        int type = getIntent().getExtras().getInt("type");
        String value = getIntent().getExtras().getString("value");
        
        infoTabButton = (ImageButton) findViewById(R.id.info_tab_id);
        reviewTabButton = (ImageButton) findViewById(R.id.review_tab_id);
        detailTabButton = (ImageButton) findViewById(R.id.details_tab_id);

        titleView = (TextView) findViewById(R.id.title_id);
        
        listView = (ListView) findViewById(R.id.review_list_id);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        scrollView = (ScrollView) findViewById(R.id.intro_id);
        nameView = (TextView) findViewById(R.id.title_info_id);
        priceView = (TextView) findViewById(R.id.price_info_id);
        emptyView = (TextView) findViewById(R.id.empty_view_id);
        contentLayout = (RelativeLayout) findViewById(R.id.root_id);
        
        // Starting state: content hidden and the empty view shown until the load task fills the
        // views.
        scrollView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        nameView.setVisibility(View.INVISIBLE);
        priceView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE); 

        infoTabButton.setOnTouchListener(new InfoTabTouchListener(activity));
        reviewTabButton.setOnTouchListener(new ReviewTabTouchListener(activity));
        detailTabButton.setOnTouchListener(new DetailsTabTouchListener(activity));

        inflater = this.getLayoutInflater();
        // Inflated with no parent and handed to the load task for use as the list footer.
        View footerView = inflater.inflate(R.layout.productlistfooter, null);

        loadTask = new ScanProductLoadTask(this, inflater, footerView, refreshListView, listView, titleView, nameView, priceView, emptyView, contentLayout, type, value);    	
        loadTask.execute();
    }    

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loadTask is always assigned in onCreate; cancel(true) also lets the running task be
		// interrupted.
		loadTask.cancel(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Taps on the current tab do nothing. currentTabId starts at 0, so the first tap on any tab
	 * applies. For example, tapping reviews twice restyles the tabs once. Each case gives one
	 * button its selected background and the other two their unselected left, middle or right
	 * shapes. Ids outside the three tabs change nothing.
	 */
	public void updateTab(View view) {
		int id = view.getId();
		if (this.currentTabId != id) switch (id) {
		case R.id.info_tab_id:
			currentTabId = id;
			this.infoTabButton.setBackgroundResource(R.drawable.inner_tab_selected_left_background);
			this.reviewTabButton.setBackgroundResource(R.drawable.inner_tab_background);
			this.detailTabButton.setBackgroundResource(R.drawable.inner_tab_right_background);	
			break;	
		case R.id.review_tab_id:
			currentTabId = id;
			this.infoTabButton.setBackgroundResource(R.drawable.inner_tab_left_background);
			this.reviewTabButton.setBackgroundResource(R.drawable.inner_tab_selected_background);
			this.detailTabButton.setBackgroundResource(R.drawable.inner_tab_right_background);
			break;
		case R.id.details_tab_id:
			currentTabId = id;
			this.infoTabButton.setBackgroundResource(R.drawable.inner_tab_left_background);
			this.reviewTabButton.setBackgroundResource(R.drawable.inner_tab_background);
			this.detailTabButton.setBackgroundResource(R.drawable.inner_tab_selected_right_background);
			break;
		}
	}
}
