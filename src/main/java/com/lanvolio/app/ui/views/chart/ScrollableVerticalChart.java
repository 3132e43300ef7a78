/*
 * Hosts a vertically scrolling chart that a subclass supplies, with a horizontal value axis and an
 * axis label below it. init runs from every constructor: it inflates the layout, links the axis to
 * the chart, registers a layout listener and then adds the chart to the ScrollView. On every
 * global layout the chart is stretched to at least the viewport height, and the label is indented
 * by the chart's axis width so it starts where the plot area begins.
 */
package com.lanvolio.app.ui.views.chart;

import resources.ColorIds;
import resources.ViewIds;
import resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.lanvolio.app.ui.DimensionUtils;

public abstract class ScrollableVerticalChart extends LinearLayout {

    /**
     * Called from init during the superclass constructor, before any field initializers of the
     * subclass have run.
     */
    public abstract VerticalChartView createChartView();

    public TextView axisLabel;

    public ScrollableVerticalChart(Context context) {
        super(context);
        init();
    }

    public ScrollableVerticalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollableVerticalChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setOrientation(VERTICAL);

        setBackgroundResource(ColorIds.chartBackground);

        inflate(getContext(), LayoutIds.scrollableVerticalChart, this);

        final ScrollView scrollView = (ScrollView) findViewById(ViewIds.verticalScrollView);
        final HorizontalAxisView axisView = (HorizontalAxisView) findViewById(ViewIds.horizontalAxis);
        axisLabel = (TextView) findViewById(ViewIds.axisLabel);

        final VerticalChartView chartView = createChartView();

        // The axis must hold the chart before it is first measured, because its onMeasure and
        // onDraw read the chart.
        axisView.setChartView(chartView);
        axisView.setMinHeight(DimensionUtils.dpToPx(getContext(), 28));

        ViewTreeObserver.OnGlobalLayoutListener listener = () -> updateLayout(chartView, scrollView);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        // Matches the parent's width and wraps its content's height, so only the vertical
        // direction scrolls.
        scrollView.addView(chartView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollView.requestLayout();
    }

    public final void updateLayout(VerticalChartView chartView, ScrollView scrollView) {
        // Keeps the chart at least as tall as the viewport even when its content is shorter.
        chartView.setMinHeight(scrollView.getHeight());
        // Only the left padding changes; the other three keep their current values.
        axisLabel.setPadding(chartView.getMeasuredAxisSize(), axisLabel.getPaddingTop(), axisLabel.getPaddingRight(), axisLabel.getPaddingBottom());
    }

    public void setAxisText(@StringRes int axisTextRes) {
        axisLabel.setText(axisTextRes);
    }

    public void setAxisText(String axisText) {
        axisLabel.setText(axisText);
    }
}
