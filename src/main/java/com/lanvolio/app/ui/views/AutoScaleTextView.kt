package com.lanvolio.app.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that fits its text to its width: whenever the text or the width changes it calls
 * [fitTextToWidth], which subclasses override to choose the text size (here it keeps the size).
 */
open class AutoScaleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    open fun fitTextToWidth(text: String, viewWidth: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        fitTextToWidth(text?.toString().orEmpty(), width)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) fitTextToWidth(text.toString(), w)
    }
}
