/*
 * Text view that shrinks its text size to fit its width and never grows it back. fitTextToWidth
 * binary-searches a size on a private copy of the view's paint. It caps the search at the cached
 * size, stores a smaller result, notifies the listener and applies the size in pixels.
 * setMaxTextWidth lowers the cap and refits at once.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class ScallingDownTextView extends AutoScaleTextView {
    /**
     * Measuring on this copy leaves the view's own paint untouched during the search.
     */
    private Paint textPaint;
    /**
     * Pixel size last applied; it also bounds the next search from above, so sizes only go down.
     */
    private Integer cachedTextSize;
    private OnTextSizeChangedListener textSizeListener;

    public ScallingDownTextView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initPaint();
    }

    public ScallingDownTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
        initPaint();
    }

    private final void initPaint() {
        this.textPaint = new Paint();
        Paint paint = this.textPaint;
        if (paint != null) {
            paint.set(getPaint());
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void fitTextToWidth(String text, int width) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        // With zero width, as before layout, nothing is measured and the size stays as it is.
        if (width <= 0) {
            return;
        }
        // If the padding plus the 20-pixel margin uses up the width, no size fits and the search
        // settles at 4.
        float availableWidth = width - getPaddingLeft() - getPaddingRight() - 20.0f;
        float upperSize = 1000.0f;
        float lowerSize = 4.0f;
        Paint paint = this.textPaint;
        if (paint == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        paint.set(getPaint());
        if (this.cachedTextSize != null) {
            Integer num = this.cachedTextSize;
            if (num == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            upperSize = (float) num.intValue();
        }
        // Binary search for the largest text size that still fits the available width
        while (upperSize - lowerSize > 1.0f) {
            float middleSize = (upperSize + lowerSize) / 2;
            Paint paint2 = this.textPaint;
            if (paint2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            paint2.setTextSize(middleSize);
            paint2 = this.textPaint;
            if (paint2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (paint2.measureText(text) >= availableWidth) {
                upperSize = middleSize;
            } else {
                lowerSize = middleSize;
            }
        }
        // Store the new size when none is cached yet or the cached one is more than one larger
        Integer num2 = this.cachedTextSize;
        // Example: with 30 cached, a result of 28 is stored, but 29 is dropped and 30 stays. With
        // nothing cached, any result is stored.
        if (num2 == null || num2.intValue() - (int) lowerSize > 1.0f) {
            this.cachedTextSize = Integer.valueOf((int) lowerSize);
            OnTextSizeChangedListener listener = this.textSizeListener;
            if (listener != null) {
                Integer newSize = this.cachedTextSize;
                if (newSize == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                listener.onSizeChanged(newSize);
            }
        }
        Integer textSize = this.cachedTextSize;
        if (textSize == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the cached value is applied as raw pixels.
        setTextSize(0, (float) textSize.intValue());
    }

    // Caps the text size; an existing cap is only ever lowered
    public final void setMaxTextWidth(int maxTextSize) {
        Integer num = this.cachedTextSize;
        if (num != null) {
            if (num.intValue() <= maxTextSize) {
                return;
            }
        }
        this.cachedTextSize = Integer.valueOf(maxTextSize);
        // If the view has no width yet, this refit returns at once and the new cap only takes
        // effect on a later fit.
        fitTextToWidth(getText().toString(), getWidth());
    }

    public final void setOnTextSizeChanged(OnTextSizeChangedListener onTextSizeChangedListener) {
        Intrinsics.checkParameterIsNotNull(onTextSizeChangedListener, "onTextSizeChanged");
        this.textSizeListener = onTextSizeChangedListener;
    }

    /**
     * Receives the new pixel size each time a smaller size is stored.
     */
    public interface OnTextSizeChangedListener {

        void onSizeChanged(int i);
    }
}
