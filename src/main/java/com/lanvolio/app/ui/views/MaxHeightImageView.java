package com.lanvolio.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MaxHeightImageView extends AppCompatImageView {

    public static final Companion companion = new Companion(null);
    public static final int DEFAULT_SIZE = 8;
    public static final int[] ATTRS = {android.R.attr.maxHeight};

    public int maxHeight;

    public MaxHeightImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet);
    }

    private void loadAttributes(Context context, AttributeSet attributeSet) {
        // ATTRS holds only android:maxHeight, so index 0 below reads that attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ATTRS);
        // -1 means no limit when the attribute is not set
        this.maxHeight = typedArray.getDimensionPixelSize(0, -1);
        typedArray.recycle();
    }

    @Override // android.widget.ImageView, android.view.View
    public void onMeasure(int i, int i2) {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST. The height spec becomes "at most maxHeight"
        // only when the parent offers more or leaves the height unbounded; otherwise the parent's spec passes through with its
        // mode. For example, maxHeight 200 with parent size 500 gives AT_MOST 200.
        super.onMeasure(i, (-1 == this.maxHeight || (View.MeasureSpec.getMode(i2) != View.MeasureSpec.UNSPECIFIED && View.MeasureSpec.getSize(i2) <= this.maxHeight)) ? i2 : View.MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE));
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
