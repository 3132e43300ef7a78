/*
 * Both constructors build the AspectRatioHelper from the XML attributes, so this view can only be
 * created with an AttributeSet. onMeasure goes to the helper, which calls measureSuper to run
 * ImageView's own measuring.
 */
package com.velletro.widget.aspectratio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose measuring is delegated to an AspectRatioHelper.
 */
public class ConstrainedImageView extends ImageView implements AspectRatioHelper.AspectRatioView {

    private AspectRatioHelper aspectHelper;

    public ConstrainedImageView(Context context, AttributeSet attrs) {
        // A defStyle of 0 applies no default style attribute.
        this(context, attrs, 0);
    }

    public ConstrainedImageView(Context context, AttributeSet attrs, int defStyle) {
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
        // Calls ImageView's measure directly; calling onMeasure here would recurse into the
        // helper.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
