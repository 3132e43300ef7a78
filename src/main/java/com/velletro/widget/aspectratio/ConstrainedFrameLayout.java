/*
 * A FrameLayout whose measuring is handed to an AspectRatioHelper built from the same attributes.
 * onMeasure calls the helper, and the helper calls measureSuper to run the normal FrameLayout
 * measure. The code-only constructor builds the helper without attributes.
 */
package com.velletro.widget.aspectratio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstrainedFrameLayout extends FrameLayout implements AspectRatioHelper.AspectRatioView {

    private AspectRatioHelper aspectHelper;

    public ConstrainedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        aspectHelper = new AspectRatioHelper(this, attrs);
    }

    public ConstrainedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        aspectHelper = new AspectRatioHelper(this, attrs);
    }

    public ConstrainedFrameLayout(Context context) {
        super(context);
        aspectHelper = new AspectRatioHelper(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper decides the measure specs; without it calling measureSuper, no measured size
        // would be set.
        aspectHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("WrongCall")
    public void measureSuper(int widthMeasureSpec, int heightMeasureSpec) {
        // Must call super.onMeasure, not onMeasure, which would loop back into the helper; the
        // lint suppression covers this direct call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
