/*
 * Places children relative to a graph drawn inside this view's padding, using shared
 * GraphLayoutValues (timeline length and points) and each child's GraphLayoutParams gravity and
 * position. Width comes from fixed layout params, or from timeline length times horizontalScale
 * plus padding, and is then adapted to the measure spec; height comes only from fixed params or
 * the spec. Layout picks a horizontal and a vertical rule per child from separate bit ranges of
 * its gravity, then maps normalized graph coordinates to pixels through fromNormalized. Setting
 * values or scale requests a new layout, and layoutValues must be set before any step that reads
 * it.
 */
package com.lanvolio.app.session.graph.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanvolio.app.util.ChildMeasureSpecs;
import com.lanvolio.app.session.graph.GraphLayoutValues;

public class SnoreGraphLayout extends ViewGroup {

    /**
     * Null until setLayoutValues is called. It is read by onMeasure when a scale is set, by
     * getCurrentHorizontalScale when none is, and by the point and timeline gravities.
     */
    protected GraphLayoutValues layoutValues;
    /**
     * Pixels per timeline unit; null leaves the width to layout params and the measure spec.
     */
    protected Float horizontalScale;

    /**
     * An utility object used to avoid object allocation during layout phase.
     */
    private PointF scratchPoint = new PointF();


    /* METHODS */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Called for children inflated from XML, so they take gravity and position from
        // attributes.
        return parseLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return createLayoutParams(p);
    }


    /* LIFECYCLE */
    public SnoreGraphLayout(final Context context) {
        super(context);
        configure();
    }

    public SnoreGraphLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    public SnoreGraphLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SnoreGraphLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        configure();
    }


    /* CONFIGURATION */
    protected void configure() {
        // Children placed in the padding bands by the padding gravities would otherwise be clipped
        // when drawn.
        setClipToPadding(false);
    }


    /* UPDATE */

    /**
     * Sets the values used by the layout to position children on the graph.
     */
    protected void setLayoutValues(final GraphLayoutValues values) {
        layoutValues = values;
        requestLayout();
    }


    /* MEASURE */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Both start at 0, so a view with no fixed size, no scale and a spec other than EXACTLY
        // measures 0.
        int width = 0, height = 0;
        final LayoutParams requestedLayout = getLayoutParams();


        // Forced by LayoutParams
        if (requestedLayout != null && requestedLayout.height > 0) {
            height = requestedLayout.height;
        }

        // Only positive sizes count, here and for height above; MATCH_PARENT and WRAP_CONTENT are
        // negative and fall through.
        if (requestedLayout != null && requestedLayout.width > 0) {
            width = requestedLayout.width;
        } else if (horizontalScale != null) {
            // Example: timeline length 480, scale 2.5 and 16 px padding on each side give 1200 +
            // 32 = 1232 px. The product is cast to int before the padding is added.
            width = (int) (layoutValues.timelineLength * horizontalScale) + getPaddingLeft() + getPaddingRight();
        }


        // Adapt to MeasureSpec constraints
        final int givenWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                // The requested width may shrink to the limit but never grows: 1232 under AT_MOST
                // 360 becomes 360.
                width = Math.min(width, givenWidth);
                break;
            case MeasureSpec.EXACTLY:
                width = givenWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                // No further adaptation needed
                break;
        }

        final int givenHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                // With no fixed height this yields 0, since min(0, limit) is 0.
                height = Math.min(height, givenHeight);
                break;
            case MeasureSpec.EXACTLY:
                height = givenHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                // No further adaptation needed
                break;
        }

        setMeasuredDimension(width, height);


        // Now forward this measure pass to children
        final int childPaddingHorizontal = getPaddingLeft() + getPaddingRight();
        final int childPaddingVertical = getPaddingTop() + getPaddingBottom();

        // The child spec carries the resolved width with the parent's original mode, so an
        // UNSPECIFIED parent still passes UNSPECIFIED.
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthMode);

        LayoutParams childLayoutParams;
        int childHeightSpec;

        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            childLayoutParams = child.getLayoutParams();
            // Unlike width, height is derived from the parent's raw spec rather than from the
            // resolved height.
            childHeightSpec = ChildMeasureSpecs.forChild(heightMeasureSpec, childPaddingVertical, childLayoutParams.height);

            child.measure(
                    ChildMeasureSpecs.forChild(childWidthMeasureSpec, childPaddingHorizontal, childLayoutParams.width),
                    childHeightSpec);
        }
    }


    /* HORIZONTAL SCALING */
    public float getCurrentHorizontalScale() {
        // Without an explicit scale, one is derived from the content width after measurement. A
        // measured width of 1000 with 20 px padding on each side and timeline length 480 gives 960
        // / 480 = 2.
        return horizontalScale != null
                ? horizontalScale
                : (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / layoutValues.timelineLength;
    }

    public Float getHorizontalScale() {
        return horizontalScale;
    }

    public void setHorizontalScale(Float scale) {
        // Null is accepted and switches back to the derived scale.
        horizontalScale = scale;
        requestLayout();
    }


    /* LAYOUT */

    /**
     * Converts an absolute 'px' point in normalized coordinate system, i.e. (0,0) is the bottom
     * left corner of allowed layout area and (1,1) the top right corner.
     */
    protected void toNormalized(PointF point) {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        // Y is flipped because screen y grows downward. With 10 px padding on each side and a 210
        // x 110 view, (110, 60) becomes (0.5, 0.5).
        point.x = (point.x - paddingLeft) / (getMeasuredWidth() - paddingLeft - paddingRight);
        point.y = 1 - (point.y - paddingTop) / (getMeasuredHeight() - paddingTop - paddingBottom);
    }


    /**
     * Converts a normalized point to an absolute 'px' one.
     */
    protected void fromNormalized(PointF point) {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        // This is the inverse of toNormalized. With the same sizes, (1, 0) maps to (210, 110), the
        // bottom-right corner of the content area.
        point.x = paddingLeft + (getMeasuredWidth() - (paddingRight + paddingLeft)) * point.x;
        point.y = paddingTop + (1 - point.y) * (getMeasuredHeight() - paddingTop - paddingBottom);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // l, t, r and b are this view's bounds in its parent; layoutChild uses only their
        // differences.
        int i, n = getChildCount();
        View child;

        for (i = 0; i < n; i++) {
            child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            layoutChild(child, l, t, r, b);
        }
    }

    /**
     * Layout a child given its gravity and position.
     */
    private void layoutChild(View child, int l, int t, int r, int b) {
        // The cast holds because checkLayoutParams rejects other types, which makes addView
        // convert them through generateLayoutParams.
        final GraphLayoutParams childLayoutParams = (GraphLayoutParams) child.getLayoutParams();

        // One scratch point serves every child. Each branch sets the coordinate it reads before
        // converting, so stale values in the other coordinate are harmless.
        final PointF origin = scratchPoint;
        int childLeft, childTop;

        // Bits in 0x3f select the horizontal rule, and the masked value must equal one known case.
        // The default gravity 130 masks to 2 here and to 128 below, so both fall to the default
        // branches: the top-left of the graph area.
        switch (childLayoutParams.gravity & 0x3f) {
            case 1:
                // Centered within the left padding
                childLeft = (getPaddingLeft() - child.getMeasuredWidth()) / 2;
                break;

            case 16:
                // Align the child's right edge with the right end of the graph
                origin.x = 1;
                fromNormalized(origin);
                childLeft = Math.round(origin.x - child.getMeasuredWidth());
                break;

            case 4:
                // Center the child on the x of the graph point at the given index
                final int pos2 = Math.min(Math.max(childLayoutParams.position, 0), layoutValues.points.length - 1);
                layoutValues.getNormalizedPoint(pos2, origin);
                fromNormalized(origin);

                // Half the width is truncated by integer division before rounding.
                childLeft = Math.round(origin.x - child.getMeasuredWidth() / 2);
                break;

            case 8:
                // Center the child on the given timeline position
                final float pos = Math.min(Math.max(childLayoutParams.position, 0), layoutValues.timelineLength);
                origin.x = layoutValues.positionToNormalizedX(pos);
                fromNormalized(origin);

                childLeft = Math.round(origin.x - child.getMeasuredWidth() / 2);
                break;

            case 32:
                // Centered within the right padding
                final int paddingHorizontal = getPaddingRight();
                // r - l is this view's width. With width 400, right padding 40 and a 20 px child,
                // left is 10 + 360 = 370.
                childLeft = (paddingHorizontal - child.getMeasuredWidth()) / 2 + (r - l - paddingHorizontal);
                break;

            default:
                // Fall back to the left edge of the graph area
                origin.x = 0;
                fromNormalized(origin);
                childLeft = Math.round(origin.x);
        }

        // Bits in 0xdc0 select the vertical rule. A gravity can combine one horizontal and one
        // vertical value; for example, 4 | 256 centres the child on a graph point in both axes.
        switch (childLayoutParams.gravity & 0xdc0) {
            case 64:
                // Centered within the top padding
                childTop = (getPaddingTop() - child.getMeasuredHeight()) / 2;
                break;

            case 1024:
                // Align the child's bottom edge with the bottom of the graph
                origin.y = 0;
                fromNormalized(origin);
                childTop = Math.round(origin.y - child.getMeasuredHeight());
                break;

            case 256:
                // Center the child on the y of the graph point at the given index
                final int pos2 = Math.min(Math.max(childLayoutParams.position, 0), layoutValues.points.length - 1);
                layoutValues.getNormalizedPoint(pos2, origin);
                fromNormalized(origin);

                childTop = Math.round(origin.y - child.getMeasuredHeight() / 2);
                break;

            case 2048:
                // Centered within the bottom padding
                final int paddingVertical = getPaddingBottom();
                // Mirrors the right-padding case, using b - t as the height.
                childTop = (paddingVertical - child.getMeasuredHeight()) / 2 + (b - t - paddingVertical);
                break;

            default:
                // Fall back to the top edge of the graph area
                origin.y = 1;
                fromNormalized(origin);
                childTop = Math.round(origin.y);
        }

        child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
    }


    /* LAYOUT PARAMETERS */
    public GraphLayoutParams parseLayoutParams(final AttributeSet attrs) {
        // Attribute index 1 supplies gravity and index 0 supplies position, with the same defaults
        // as the field initializers. The TypedArray is recycled because it comes from a shared
        // pool.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, com.lanvolio.app.AppResources.Styleable.SnoreGraphLayout_Layout);
        // The superclass constructor reads layout width and height from the same attributes.
        final GraphLayoutParams retVal = new GraphLayoutParams(getContext(), attrs);

        retVal.gravity = a.getInteger(1, 130);
        retVal.position = a.getInteger(0, -1);

        a.recycle();
        return retVal;
    }

    protected GraphLayoutParams createDefaultLayoutParams() {
        return new GraphLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected GraphLayoutParams createLayoutParams(final LayoutParams params) {
        return new GraphLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(final LayoutParams p) {
        return p instanceof GraphLayoutParams;
    }


    /* LAYOUT PARAMS TYPE */
    public static class GraphLayoutParams extends LayoutParams {

        /**
         * Defines where the child is put onto the layout, consider it as a Layout Gravity
         */
        public int gravity = 130;

        /**
         * Defines a layout position, interpreted according to the {@link #gravity} value.
         */
        public int position = -1;


        /* LIFECYCLE */
        public GraphLayoutParams(final Context c, final AttributeSet attrs) {
            super(c, attrs);
        }

        public GraphLayoutParams(int w, int h) {
            // Defaults to gravity 130 and position -1, matching the field initializers.
            this(w, h, 130);
        }

        public GraphLayoutParams(int w, int h, int g) {
            this(w, h, g, -1);
        }

        public GraphLayoutParams(int w, int h, int g, int p) {
            super(w, h);
            gravity = g;
            position = p;
        }

        public GraphLayoutParams(LayoutParams source) {
            super(source);
            // Only graph params carry gravity and position; other sources get the defaults 130 and
            // -1.
            if (source instanceof GraphLayoutParams) {
                position = ((GraphLayoutParams) source).position;
                gravity = ((GraphLayoutParams) source).gravity;
            } else {
                gravity = 130;
                position = -1;
            }
        }
    }
}
