/*
 * A LinearLayout that passes measuring to an AspectRatioHelper built from its XML attributes. The
 * helper calls back measureSuper to run LinearLayout's own measure pass. Only attribute-taking
 * constructors exist, so the helper always receives an AttributeSet.
 */
package com.velletro.widget.aspectratio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@SuppressWarnings("unused")
public class ConstrainedLinearLayout extends LinearLayout implements AspectRatioHelper.AspectRatioView {

	private AspectRatioHelper aspectHelper;

	public ConstrainedLinearLayout(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0, which applies no default style attribute.
		this(context, attrs, 0);
	}

	/**
	 * The three-argument LinearLayout constructor needs API 11.
	 */
	@TargetApi(11)
	public ConstrainedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		aspectHelper = new AspectRatioHelper(this, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measurement runs through the helper, which then calls measureSuper.
		aspectHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	@SuppressLint("WrongCall")
	public void measureSuper(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure is the real LinearLayout pass; calling onMeasure would loop back into
		// the helper.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
