/*
 * A RelativeLayout whose measuring is routed through an AspectRatioHelper created from its XML
 * attributes, with measureSuper as the helper's way back to RelativeLayout's own measure pass.
 */
package com.velletro.widget.aspectratio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConstrainedRelativeLayout extends RelativeLayout implements AspectRatioHelper.AspectRatioView {

	private AspectRatioHelper aspectHelper;

	public ConstrainedRelativeLayout(Context context, AttributeSet attrs) {
		// defStyle 0 means no default style attribute is applied.
		this(context, attrs, 0);
	}

	public ConstrainedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		aspectHelper = new AspectRatioHelper(this, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		aspectHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	@SuppressLint("WrongCall")
	public void measureSuper(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses super.onMeasure so the call does not re-enter the helper through this class's
		// onMeasure.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
