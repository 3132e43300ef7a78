/*
 * Hosts a horizontally scrolling chart that a subclass supplies, together with a fixed vertical
 * axis, axis labels, a title, a summary and a subtitle. init runs from every constructor: it
 * inflates the layout, wraps the chart in an ObservableHorizontalScrollView and links the vertical
 * axis to the chart. On each global layout the chart is stretched to at least the viewport width
 * and its callout is placed at the viewport's center; the first layout also scrolls the selected
 * position into the middle. Scroll events then keep the callout centered while the content moves.
 */
package com.lanvolio.app.ui.views.chart;

import resources.ColorIds;
import resources.ViewIds;
import resources.LayoutIds;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

public abstract class ScrollableHorizontalSessionChart extends LinearLayout {

    /**
     * Called from init while the superclass constructor is still running, so fields of the
     * subclass are not yet initialized when it runs.
     */
    public abstract HorizontalChartView createChartView();

    /**
     * Lets only the first layout pass scroll to the selection; after that the user's scroll
     * position is kept.
     */
    public boolean scrollToSelection;

    public TextView horizontalAxisLabel;
    public VerticalTextView verticalAxisLabel;
    public View placeholderView;
    public TextView titleView;
    public TextView summaryView;
    public TextView subtitleView;

    public ScrollableHorizontalSessionChart(Context context) {
        super(context);
        init();
    }

    public ScrollableHorizontalSessionChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollableHorizontalSessionChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setOrientation(VERTICAL);

        setBackgroundResource(ColorIds.chartBackground);

        inflate(getContext(), LayoutIds.scrollableHorizontalSessionChart, this);

        placeholderView = findViewById(ViewIds.placeholder);
        titleView = (TextView) findViewById(ViewIds.title);
        summaryView = (TextView) findViewById(ViewIds.summary);
        subtitleView = (TextView) findViewById(ViewIds.subtitle);

        // The placeholder stays hidden; its top and height give the vertical position of the
        // callout.
        placeholderView.setVisibility(GONE);

        ObservableHorizontalScrollView scrollView = (ObservableHorizontalScrollView) findViewById(ViewIds.horizontalScrollView);
        scrollView.setHorizontalScrollBarEnabled(true);

        final HorizontalChartView chartView = createChartView();
        // The 30px top padding matches the vertical axis's top padding below, so values on both
        // line up.
        chartView.setPadding(0, 30, 0, 0);

        scrollView.addView(chartView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        scrollToSelection = true;
        // The listener is never removed and runs on every layout pass, so the minimum width and
        // the callout follow size changes.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateLayout(chartView, scrollView));
        // l is the new horizontal scroll offset, which updateCalloutOnScroll uses in place of
        // getScrollX.
        scrollView.setOnScrollViewListener((scrollView1, l, t, oldl, oldt) -> updateCalloutOnScroll(chartView, scrollView1, l, t, oldl, oldt));

        horizontalAxisLabel = (TextView) findViewById(ViewIds.horizontalAxisLabel);
        verticalAxisLabel = (VerticalTextView) findViewById(ViewIds.verticalAxisLabel);

        VerticalAxisView axisView = (VerticalAxisView) findViewById(ViewIds.verticalAxis);
        axisView.setChartView(chartView);
        // Bottom padding equal to the chart's axis size keeps the vertical labels above the
        // chart's horizontal axis strip.
        axisView.setPadding(10, 30, 10, chartView.getMeasuredAxisSize());

        chartView.requestLayout();
    }

    public final void updateLayout(HorizontalChartView chartView, ObservableHorizontalScrollView scrollView) {
        chartView.setMinWidth(scrollView.getWidth());
        // The callout x is the center of the visible viewport in content coordinates.
        chartView.setCalloutPosition(new Point(scrollView.getScrollX() + scrollView.getWidth() / 2, placeholderView.getTop() + placeholderView.getHeight()));

        if (scrollToSelection) {
            // Centers the selected position in the viewport, clamped at the left edge: selected
            // position 900 and width 400 scroll to 700, while selected position 100 gives -100 and
            // scrolls to 0.
            scrollView.scrollTo(Math.max(chartView.getSelectedPosition() - scrollView.getMeasuredWidth() / 2, 0), 0);
            scrollToSelection = false;
        }
    }


    public final void updateCalloutOnScroll(HorizontalChartView chartView, ObservableHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
        chartView.setCalloutPosition(new Point(l + scrollView.getWidth() / 2, placeholderView.getTop() + placeholderView.getHeight()));
    }

    /**
     * Each overload sets both labels; the vertical label is a VerticalTextView.
     */
    public void setAxisText(@StringRes int horizontalAxisTextRes, @StringRes int verticalAxisTextRes) {
        verticalAxisLabel.setText(verticalAxisTextRes);
        horizontalAxisLabel.setText(horizontalAxisTextRes);
    }

    public void setAxisText(String horizontalAxisText, String verticalAxisText) {
        verticalAxisLabel.setText(verticalAxisText);
        horizontalAxisLabel.setText(horizontalAxisText);
    }
}
