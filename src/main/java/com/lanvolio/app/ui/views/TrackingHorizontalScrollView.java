/*
 * Relays each scroll position change of this horizontal scroll view to one registered listener
 * before the platform's own handling runs.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TrackingHorizontalScrollView extends HorizontalScrollView {
	
	// a listener that is notified of the onScrollChanged events
	private OnScrollViewListener scrollListener;

	public TrackingHorizontalScrollView(Context context) {
		super(context);
	}


	public TrackingHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrackingHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces any listener set before; only one is held.
	 */
	public void setOnScrollViewListener(OnScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener sees the new and old offsets before super handles the change.
		scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		super.onScrollChanged(l, t, oldl, oldt);
		
	}

}
