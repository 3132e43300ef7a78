/*
 * Hosts at most one child and lets it grow wider than the viewport but never narrower. Measurement
 * first asks the child for its width with no limit. If the child comes out narrower than this
 * layout's own width, it is measured again at exactly that width. When the parent sets no width
 * limit, this layout takes the child's width instead. Layout pins a visible child to the top-left
 * corner at its measured size.
 */
package com.lanvolio.app.session.graph.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ExpandingChildLayout extends ViewGroup {

    public ExpandingChildLayout(final Context context) {
        super(context);
    }

    public ExpandingChildLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandingChildLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandingChildLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /* METHODS */
    @Override
    public void addView(View child) {
        // Each addView overload makes the same check. An empty layout accepts one child and any
        // later add throws, so index 0 is the only child measured and laid out.
        if (getChildCount() > 0) {
            throw new IllegalStateException("ExpandingGraphView can host only one direct child");
        }

        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("ExpandingGraphView can host only one direct child");
        }

        super.addView(child, index);
    }

    @Override
    public void addView(View child, LayoutParams params) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("ExpandingGraphView can host only one direct child");
        }

        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("ExpandingGraphView can host only one direct child");
        }

        super.addView(child, index, params);
    }


    /* OVERRIDES */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The default measure sets this view's size from the specs: the spec size under EXACTLY or
        // AT_MOST, and the suggested minimum under UNSPECIFIED. That width becomes the minimum the
        // child must fill.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() == 0) {
            return;
        }

        final View child = getChildAt(0);
        final LayoutParams childParams = child.getLayoutParams();

        final int minWidth = getMeasuredWidth();
        final int maxWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec));

        int childWidthMeasureSpec;
        int childHeightMeasureSpec;

        // UNSPECIFIED lets the child report more than the viewport, and the size is only a hint.
        // With a 360 px viewport, a child wanting 800 px keeps 800, while one wanting 200 px is
        // measured again at exactly 360.
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.UNSPECIFIED);
        // Height follows the child's layout params within the parent's height spec, with no
        // padding subtracted.
        childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, childParams.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        final int childMeasuredWidth = child.getMeasuredWidth();

        // Fill the view port width
        if (childMeasuredWidth < minWidth) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // With an unspecified width, as in a horizontal scroll container, there is no viewport to
        // fill, so this layout takes the child's width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(child.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        if (getChildCount() == 0) {
            return;
        }

        final View child = getChildAt(0);

        if (child.getVisibility() == View.GONE) {
            return;
        }

        // Padding is ignored here, and a child measured wider than this layout extends past its
        // right edge.
        child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
    }
}
