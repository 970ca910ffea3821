/*
 * A ListView that adds a "load more" footer with a progress bar and acts as its own scroll
 * listener. Every constructor builds and measures the footer and registers the scroll listener
 * before storing the context. onScroll then shows the footer only while the list holds part of an
 * expected total, and showLoading restores the footer's top padding, shows the bar and sets state
 * to 4.
 */
package com.lanvaria;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * @see android.widget.ListView
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	
	/* 1 initially, 4 after showLoading() */
	int state = 1;
	private PlaceholderCallback refreshListener;
	
	private Context context;
	
	private LayoutInflater inflater;
	private RelativeLayout footerView;
	private ProgressBar progressBar;
	
	/**
	 * Expected total item count; while it is 0 the footer stays hidden.
	 */
	private int itemCount;
	/**
	 * The footer's original top padding, captured at inflation so showLoading can put it back.
	 */
	private int footerPaddingTop;
	
	public PullToRefreshListView(Context context) {
		super(context);
		
		this.initFooter(context);
		this.context = context;
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.initFooter(context);
		this.context = context;
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	
		this.initFooter(context);
		this.context = context;
	}
	
	/**
	 * initialize the footer view and the scroll listener
	 * @param context
	 */
	private void initFooter(Context context) {
		//initialize variables
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against this list without attaching, so the footer gets layout params but no
		// parent.
		footerView = (RelativeLayout) inflater.inflate(R.layout.productlistfooter, this, false);	
		progressBar = (ProgressBar) footerView.findViewById(R.id.ProductListFooterProgressBar);
		
		//set click listener
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		footerPaddingTop = footerView.getPaddingTop();
		
		//initialize footer height
		View itemView = footerView;		//set a place holder for the view
		
		ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
		// When inflation gives no layout params, full width and wrapped height are assumed for
		// measuring.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int heightSpec = layoutParams.height;
		// A positive fixed height is measured exactly; the negative MATCH_PARENT and WRAP_CONTENT
		// constants fall to UNSPECIFIED, so the footer reports its natural height.
		if (heightSpec > 0)
			heightSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.EXACTLY);
		else 
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		
		itemView.measure(widthSpec, heightSpec);	//measure the footer view and ask for height
			
		super.setOnScrollListener(this);
	}
	
	public final void showLoading() {
		footerView.setPadding(footerView.getPaddingLeft(), footerPaddingTop, 
				footerView.getPaddingRight(), footerView.getPaddingBottom());
		progressBar.setVisibility(View.VISIBLE);
		
		state = 4;
	}
	
	public final void notifyRefresh() {
		if (this.refreshListener != null) {
			PlaceholderCallback listener = this.refreshListener;
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setSelection(1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Shows the footer only for at least 8 rows loaded out of a larger known total. For
		// example, itemCount 30 with 10 rows shows it, while 30 rows, fewer than 8 rows, or
		// itemCount 0 hide it.
		if (totalItemCount >= 8 && itemCount != 0 && totalItemCount < itemCount)
			footerView.setVisibility(View.VISIBLE);
		else 
			footerView.setVisibility(View.GONE);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A new adapter always starts at the first row, whereas attaching to a window selects row
		// 1.
		setSelection(0);
	}
}
