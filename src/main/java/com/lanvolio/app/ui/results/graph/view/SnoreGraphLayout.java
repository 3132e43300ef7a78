package com.lanvolio.app.ui.results.graph.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanvolio.app.util.MeasureSpecs;

import nr.GraphValues;

import wm.DetailsStatRoundStyleable;

/**
 * Places children on a graph area inside the padding using per-child gravity flags and a value,
 * which is either an x value or a point index. graphValues must be set before layout uses
 * value-based gravity and before the scale is read.
 */
public class SnoreGraphLayout extends ViewGroup {

    public GraphValues graphValues;
    /**
     * Scratch point reused so that layout allocates nothing. Each branch sets what it reads before
     * converting.
     */
    public final PointF tempPoint = new PointF();
    public Float horizontalScale;

    public SnoreGraphLayout(Context context) {
        super(context);
        init();
    }

    public SnoreGraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnoreGraphLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Converts a point in normalized coordinates (in the range [0..1]) to pixel coordinates
     */
    public void toPixelCoords(final PointF point) {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        // Y is flipped so that 0 is the bottom. Example: width 400 with padding 20 left and 30
        // right maps x 0.5 to 0.5*350+20 = 195.
        point.x = point.x * (getMeasuredWidth() - paddingRight - paddingLeft) + paddingLeft;
        point.y = (1 - point.y) * (getMeasuredHeight() - paddingTop - paddingBottom) + paddingTop;
    }

    /**
     * Converts a point in pixel coordinates to normalized coordinates (in the range [0..1])
     */
    public void toNormalizedCoords(final PointF point) {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        // Inverse of toPixelCoords. This is float division, so a zero-size graph area gives
        // Infinity or NaN rather than an exception.
        point.x = (point.x - paddingLeft) / (getMeasuredWidth() - paddingLeft - paddingRight);
        point.y = 1f - (point.y - paddingTop) / (getMeasuredHeight() - paddingTop - paddingBottom);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of another type fail this check, so the framework converts them through
        // generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof LayoutParams;
    }

    @Override
    public SnoreGraphLayout.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        // The TypedArray must be recycled after reading. Missing attributes give gravity 130 and
        // value -1, the same defaults as the constructors.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, DetailsStatRoundStyleable.SNORE_GRAPH_LAYOUT);
        final LayoutParams params = new LayoutParams(getContext(), attrs);
        params.gravity = a.getInteger(DetailsStatRoundStyleable.SNORE_GRAPH_LAYOUT_GRAVITY, 130);
        params.value = a.getInteger(DetailsStatRoundStyleable.SNORE_GRAPH_LAYOUT_VALUE, -1);
        a.recycle();
        return params;
    }

    @Override
    public LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public void init() {
        // Some gravities place children inside the padding, so drawing must not clip to it.
        setClipToPadding(false);
    }

    /**
     * The current horizontal scale in pixels per unit of the x range. The width of the axis can be calculated by xRange * horizontalScale + horizontalPadding
     */
    public float getCurrentHorizontalScale() {
        if (horizontalScale != null) return horizontalScale;
        // Example: width 1000 with 20 padding on each side and xRange 480 gives 960/480 = 2 pixels
        // per unit.
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / graphValues.xRange;
    }

    /**
     * Returns horizontal scale in pixels per unit of the x range, or null if the graph is scaled horizontally to fit the view.
     */
    public Float getHorizontalScale() {
        return horizontalScale;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            final LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Horizontal flags are 1, 4, 8, 16 and 32 (mask 0x3f); vertical flags are 64, 256,
            // 1024 and 2048 (mask 0xdc0). Only one flag per axis matches, and a mix such as 1|16
            // falls to the default. The default of 130 masks to 2 and 128, so both axes take their
            // default: the top-left of the graph area.
            final int childLeft, childTop;
            /* horizontal location */
            switch (params.gravity & 0x3f) {
            case 1:
                // centered in the left padding
                final int halfLeftPadding = (getPaddingLeft() - child.getMeasuredWidth()) / 2;
                childLeft = halfLeftPadding;
                break;
            case 16:
                // ending at the right edge of the graph area
                tempPoint.x = 1;
                toPixelCoords(tempPoint);
                childLeft = Math.round(tempPoint.x - child.getMeasuredWidth());
                break;
            // The default sits mid-switch, but Java still tests every case label first, so cases
            // 8, 32 and 4 below are reached.
            default:
                // starting at the left edge of the graph area
                tempPoint.x = 0;
                toPixelCoords(tempPoint);
                childLeft = Math.round(tempPoint.x);
                break;
            case 8:
                // centered on the x value
                final float valueX = params.value;
                // A value of -1 clamps to 0, the left edge; values past xRange pin to the right
                // edge.
                final float clampedValueX = Math.min(Math.max(valueX, 0), graphValues.xRange);
                tempPoint.x = graphValues.getNormalizedX(clampedValueX);
                toPixelCoords(tempPoint);
                final int oddSize = child.getMeasuredWidth() / 2;
                childLeft = Math.round(tempPoint.x - oddSize);
                break;
            case 32:
                // centered in the right padding
                int rightPadding = getPaddingRight();
                final int halfRightWidth = (rightPadding - child.getMeasuredWidth()) / 2;
                childLeft = r - l - rightPadding + halfRightWidth;
                break;
            case 4:
                // centered on the point at the value index
                final int clampedIndex = Math.min(Math.max(params.value, 0), graphValues.points.length - 1);
                // The index is clamped into the points array, so the default value -1 picks point
                // 0.
                graphValues.fillPoint(clampedIndex, tempPoint);
                toPixelCoords(tempPoint);
                final float oddWidth = child.getMeasuredWidth() / 2f;
                childLeft = Math.round(tempPoint.x - oddWidth);
                break;
            }
            /* vertical location */
            switch (params.gravity & 0xdc0) {
            case 64:
                // centered in the top padding
                final int halfTopHeight = (getPaddingTop() - child.getMeasuredHeight()) / 2;
                childTop = halfTopHeight;
                break;
            case 1024:
                // ending at the bottom edge of the graph area
                tempPoint.y = 0;
                toPixelCoords(tempPoint);
                childTop = Math.round(tempPoint.y - child.getMeasuredHeight());
                break;
            default:
                // starting at the top edge of the graph area
                tempPoint.y = 1;
                toPixelCoords(tempPoint);
                childTop = Math.round(tempPoint.y);
                break;
            case 256:
                // centered on the point at the value index
                final int clampedIndex = Math.min(Math.max(params.value, 0), graphValues.points.length - 1);
                graphValues.fillPoint(clampedIndex, tempPoint);
                toPixelCoords(tempPoint);
                final int oddHeight = child.getMeasuredHeight() / 2;
                childTop = Math.round(tempPoint.y - oddHeight);
                break;
            case 2048:
                // centered in the bottom padding
                int bottomPadding = getPaddingBottom();
                final int halfBottomHeight = (bottomPadding - child.getMeasuredHeight()) / 2;
                childTop = b - t - bottomPadding + halfBottomHeight;
                break;
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final ViewGroup.LayoutParams params = getLayoutParams();
        // Only a fixed positive layout size counts as a wish. MATCH_PARENT and WRAP_CONTENT are
        // negative and give 0.
        int desieredHeight = params != null && params.height > 0 ? params.height : 0;
        int desieredWidth = params != null && params.width > 0 ? params.width : 0;

        if (params == null || params.width <= 0) {
            /* figure out how wide this view would like to be */
            if (horizontalScale != null) {
                // Example: xRange 480 at 2.5 pixels per unit plus 40px of padding gives 1240.
                // Without a scale the wish is 0.
                desieredWidth = (int) (graphValues.xRange * horizontalScale.floatValue()) + getPaddingLeft() + getPaddingRight();
            } else {
                desieredWidth = 0;
            }
        }

        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
        case MeasureSpec.EXACTLY:
            /* don't think about it, just fill everything */
            desieredWidth = availableWidth;
            break;
        case MeasureSpec.AT_MOST:
            /* you can go up to this wide */
            desieredWidth = Math.min(desieredWidth, availableWidth);
            break;
        }

        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
        case MeasureSpec.EXACTLY:
            /* don't think about it, just fill everything */
            desieredHeight = availableHeight;
            break;
        case MeasureSpec.AT_MOST:
            /* you can go up to this tall */
            desieredHeight = Math.min(desieredHeight, availableHeight);
            break;
        }

        setMeasuredDimension(desieredWidth, desieredHeight);

        final int childHorizontalPadding = getPaddingLeft() + getPaddingRight();
        final int childVerticalPadding = getPaddingTop() + getPaddingBottom();
        // Children get this layout's chosen width under the same mode the parent gave, with the
        // total padding passed along. Height uses the parent's spec.
        final int childWidth = MeasureSpec.makeMeasureSpec(desieredWidth, widthMode);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            final ViewGroup.LayoutParams childParams = child.getLayoutParams();
            final int childHeight = MeasureSpecs.getChildMeasureSpec(heightMeasureSpec, childVerticalPadding, childParams.height);
            child.measure(MeasureSpecs.getChildMeasureSpec(childWidth, childHorizontalPadding, childParams.width), childHeight);
        }
    }

    /**
     * Sets the horizontal scale for the graph in pixels per unit of the x range. If null is provided, the graph will be expanded to fit the view.
     */
    public void setHorizontalScale(final Float horizontalScale) {
        this.horizontalScale = horizontalScale;
        // The measured width depends on the scale, so a new layout pass is needed.
        requestLayout();
    }

    public void setLayoutValues(final GraphValues graphValues) {
        this.graphValues = graphValues;
        // Value-based positions and the measured width both read graphValues.
        requestLayout();
    }

    /**
     * Gravity holds the flags used in onLayout. Value is an x value or point index, and -1 when
     * unset.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public int gravity;
        public int value;

        public LayoutParams(int width, int height) {
            this(width, height, 130, -1);
        }

        public LayoutParams(int width, int height, int gravity) {
            this(width, height, gravity, -1);
        }

        public LayoutParams(int width, int height, int gravity, final int value) {
            super(width, height);
            this.gravity = gravity;
            this.value = value;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            gravity = 130;
            value = -1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            // Gravity and value are copied only from this layout's own params; other params get
            // the defaults.
            if (source instanceof SnoreGraphLayout.LayoutParams) {
                final LayoutParams lp = (LayoutParams) source;
                value = lp.value;
                gravity = lp.gravity;
            } else {
                gravity = 130;
                value = -1;
            }
        }
    }
}
