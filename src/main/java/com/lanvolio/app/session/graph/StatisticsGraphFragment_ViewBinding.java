/*
 * Binds six views of the graph fragment's layout to its fields and connects four views to its
 * handlers: a touch listener on the date, and click listeners on previous, next and the reports
 * list button. unbind must be called once; it nulls the six fields and removes all four listeners,
 * and a second call throws.
 */
package com.lanvolio.app.session.graph;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.views.FreezableViewPager;

public class StatisticsGraphFragment_ViewBinding implements Unbinder {
	private StatisticsGraphFragment target;

	@SuppressLint("ClickableViewAccessibility")
	public StatisticsGraphFragment_ViewBinding(StatisticsGraphFragment target, View source) {
		this.target = target;

		View view;
		// Every lookup is required; a missing id or a view of the wrong type throws
		// IllegalStateException naming the field or method.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.date, "field 'dateTextView' and method 'onDateTouched'");
		target.dateTextView = butterknife.internal.Utils.castView(view, R.id.date, "field 'dateTextView'", TextView.class);
		dateView = view;
		// A plain OnTouchListener, not debounced: every touch event goes to onDateTouched, and its
		// return value decides whether the listener keeps receiving the rest of the gesture.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(
					View source,
					MotionEvent event
			) {
				return target.onDateTouched(event);
			}
		});
		target.pager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", FreezableViewPager.class);
		target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		view = butterknife.internal.Utils.findRequiredView(source, R.id.prev, "field 'prevButton' and method 'onPrevClicked'");
		target.prevButton = butterknife.internal.Utils.castView(view, R.id.prev, "field 'prevButton'", ImageButton.class);
		prevView = view;
		// Debounced, so a rapid double tap moves the pager only one page.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onPrevClicked();
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClicked'");
		target.nextButton = butterknife.internal.Utils.castView(view, R.id.next, "field 'nextButton'", ImageButton.class);
		nextView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onNextClicked();
			}
		});
		target.noSessions = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_sessions, "field 'noSessions'", TextView.class);
		// The reports list button has no fragment field, so reportsListView is the only reference
		// unbind can use to detach its listener.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.reports_list_image_button, "method 'onListClicked'");
		reportsListView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
					View source
			) {
				target.onListClicked();
			}
		});
	}

	@Override
	public void unbind() {
		StatisticsGraphFragment target = this.target;
		// target is nulled before the fields are cleared, so a second call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.dateTextView = null;
		target.pager = null;
		target.toolbar = null;
		target.prevButton = null;
		target.nextButton = null;
		target.noSessions = null;

		// Each listener captures target, so removing them stops the views from keeping the
		// fragment reachable.
		dateView.setOnTouchListener(null);
		dateView = null;
		prevView.setOnClickListener(null);
		prevView = null;
		nextView.setOnClickListener(null);
		nextView = null;
		reportsListView.setOnClickListener(null);
		reportsListView = null;
	}

	private View dateView;
	private View prevView;
	private View nextView;
	private View reportsListView;
}
