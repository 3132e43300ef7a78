package com.lanvolio.app.ui.results.graph.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout that can host one child and lets it grow as wide as its content, but at least as wide as
 * the layout itself.
 */
public class ExpandingChildLayout extends ViewGroup {

	public final IllegalStateException singleChildError = new IllegalStateException("ExpandingGraphView can host only one direct child");

	public ExpandingChildLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(final View child) {
		// All four addView overloads reject a second child, so every route keeps the single-child
		// rule.
		if (getChildCount() > 0) throw singleChildError;
		super.addView(child);
	}

	@Override
	public void addView(final View child, final int index) {
		if (getChildCount() > 0) throw singleChildError;
		super.addView(child, index);
	}

	@Override
	public void addView(final View child, final int index, final LayoutParams params) {
		if (getChildCount() > 0) throw singleChildError;
		super.addView(child, index, params);
	}

	@Override
	public void addView(final View child, final LayoutParams params) {
		if (getChildCount() > 0) throw singleChildError;
		super.addView(child, params);
	}

	@Override
	public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		if (getChildCount() == 0) return;
		final View child = getChildAt(0);
		if (child.getVisibility() == GONE) return;

		// The child sits at the top-left with its measured size, which may be wider than this
		// layout.
		child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This layout's own size comes from the base measure, but for its width under an
		// UNSPECIFIED spec (set at the end). With no child, nothing is measured here.
		if (getChildCount() == 0) return;
		final View child = getChildAt(0);
		final ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
		final int thisWidth = getMeasuredWidth();
		final int clampedWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec));
		// UNSPECIFIED lets the child choose any width; the size is only a hint.
		final int childWidthSpec = MeasureSpec.makeMeasureSpec(clampedWidth, MeasureSpec.UNSPECIFIED);
		final int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, childLayoutParams.height);

		// Allow the child to grow as wide as it wants to
		child.measure(childWidthSpec, childHeightSpec);
		/* stretch the child to this layout's width if it is narrower */
		if (child.getMeasuredWidth() < thisWidth) {
			// Example: with the layout at 300px, a child wanting 200 is remeasured at exactly 300,
			// and a child wanting 800 keeps 800.
			child.measure(MeasureSpec.makeMeasureSpec(thisWidth, MeasureSpec.EXACTLY), childHeightSpec);
		}
		// With an UNSPECIFIED width, as in a horizontal scroll container, there is no viewport to
		// fill, so this layout takes the child's width.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) setMeasuredDimension(child.getMeasuredWidth(), getMeasuredHeight());
	}
}
