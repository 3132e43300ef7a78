/*
 * Span that measures and draws its text in a given Typeface and pixel size. When the surrounding
 * paint asks for a style that typeface lacks, it fakes bold and italic instead.
 */
package com.lanvolio.app.ui.views;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;
    private final int baselineShift;
    private int textSize;

    public CustomTypefaceSpan(Typeface typeface, int textSize, int baselineShift) {
        super("");
        this.typeface = typeface;
        this.textSize = textSize;
        this.baselineShift = baselineShift;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyStyledFont(textPaint, typeface, textSize);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyledFont(paint, typeface, textSize);
        paint.baselineShift = baselineShift;
    }

    private static void applyStyledFont(Paint paint, Typeface tf, int size) {
        Typeface oldTf = paint.getTypeface();
        int oldStyle = oldTf == null ? 0 : oldTf.getStyle();

        // These are the style bits the current paint has but the new typeface lacks. An old
        // BOLD_ITALIC with a NORMAL typeface gives both bits, so fake bold and a -0.25 skew are
        // applied. An old BOLD with a BOLD typeface gives none.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTextSize(size);
        paint.setTypeface(tf);
    }
}
