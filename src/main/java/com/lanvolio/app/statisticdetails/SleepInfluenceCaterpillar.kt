/*
 * Draws a horizontal row of circular items, each with an icon, laid out leftwards from the right
 * edge or centred, and optionally staggered up and down. Styled attributes set the diameter,
 * centring, staggering and a label. setItems replaces the list and asks for a new measure and
 * redraw. InfluenceItem entries also get two lines of text inside the circle. Each ACTION_UP x
 * position is turned into an item index counted from the right, and that item goes to the click
 * listener.
 */
package com.lanvolio.app.statisticdetails

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lanvolio.app.AppResources
import com.lanvolio.app.R
import com.lanvolio.app.b.CaterpillarItem
import com.lanvolio.app.g.DisplayUtils
import com.lanvolio.app.statisticdetails.sleepinfluence.InfluenceItem
import kotlin.math.min

class SleepInfluenceCaterpillar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val itemPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var iconBorder: Float = 0F
    private var label: String? = ""
    /**
     * Defaults to 16 dp in pixels, and readAttributes replaces it with the label size attribute,
     * which has the same fallback.
     */
    private var labelSize: Float = 16 * resources.displayMetrics.density
    private var staggered: Boolean = true
    private var centered: Boolean = false
    /**
     * Half the diameter attribute, or 22 dp when it is unset; onDraw shrinks it for good if the
     * view is shorter than one diameter.
     */
    private var radius: Float = 0F
    private val items = arrayListOf<CaterpillarItem>()
    private var clickListener: ((CaterpillarItem) -> Unit)? = null

    init {
        attrs.let {
            val a: TypedArray = context.theme.obtainStyledAttributes(
                it,
                AppResources.StyleableIds.SleepInfluenceCaterpillar, 0, 0
            )

            try {
                readAttributes(a)
            } finally {
                a.recycle()
            }
        }
    }

    /**
     * The list is copied into items, and requestLayout is needed because onMeasure's desired width
     * grows with the item count.
     */
    fun setItems(list: List<CaterpillarItem>) {
        items.run {
            clear()
            addAll(list)
        }
        requestLayout()
        invalidate()
    }

    fun setClickListener(f: (CaterpillarItem) -> Unit) {
        clickListener = f
    }

    private fun readAttributes(typedArray: TypedArray) {
        // attribute indices: 0 circle diameter, 1 centered, 2 staggered, 3 label, 4 label size
        staggered = typedArray.getBoolean(2, true)
        centered = typedArray.getBoolean(1, false)
        label = typedArray.getString(3)
        labelSize = typedArray.getDimensionPixelSize(
            4,
            DisplayUtils.dpToPx(16).toInt()
        ).toFloat()
        radius = typedArray.getDimensionPixelSize(
            0,
            DisplayUtils.dpToPx(44).toInt()
        ).toFloat() / 2
        backgroundPaint.color = ContextCompat.getColor(context, R.color.lighterBackground)
        iconBorder = context.resources.getDimensionPixelSize(R.dimen.new_details_caterpillar_icon_border).toFloat()
        setOnTouchListener { v, e ->
            if (e.action == MotionEvent.ACTION_UP) handleTouch(this, e.x)
            v.performClick() // suppress accessibility warning about not defining performClick()
            true // true - the listener has consumed the event
        }
    }

    // Items are laid out from the right edge, so the index is counted from there
    private fun dispatchClickAt(x: Float) {
        if (items.isNotEmpty() && !centered) {
            // Item 0 sits at the right edge, so the distance from the right divided by the step
            // gives the index, clamped to the last item. Example: width 300, radius 20 and three
            // items give a step of 50, so a touch at x = 210 picks index 1.
            val i = min((width - x).toInt() / getDrawStep().toInt(), items.size - 1)
            clickListener?.invoke(items.toList()[i])
        }
    }

    /**
     * Distance between circle centres: one diameter plus a gap of radius/2, cut down to the free
     * width shared among the gaps when space is short. Example: radius 20, five items and width
     * 180 give (180 - 200) / 4 = -5, a step of 35, so the circles overlap.
     */
    private fun getDrawStep() = (radius * 2) + (if (items.size > 1) min(radius / 2, (width - (radius * 2) * items.size) / (items.size - 1)) else radius / 2)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Keeps the circles inside the view height; this also changes the radius used by later
        // measure passes.
        if (radius * 2 > height) radius = (height / 2).toFloat()

        val even = items.size % 2 == 0
        val drawStep = getDrawStep()
        // True when all diameters fit within the width; the stagger below is applied only when
        // this is false.
        val wouldOverlap = (radius * items.size * 2) < width

        var x = width - radius
        if (centered) {
            // Puts item 0 to the right of centre by half the row span. Four items place it 1.5
            // steps right, with the rest at 0.5, -0.5 and -1.5; three items place it one step
            // right.
            x = if (items.size > 1) {
                (width / 2F) + if (even) (items.size / 2 - 1) * drawStep + drawStep / 2 else items.size / 2 * drawStep
            } else (width / 2F)
        }

        val y = height / 2

        items.toList().forEachIndexed { i, item ->
            val dy =
                if (staggered && !wouldOverlap) {
                    // Alternates items down and up by radius/2; the parity rule depends on the
                    // count so that the leftmost item is always raised.
                    if ((even && i % 2 == 0) || (!even && i % 2 == 1)) radius / 2 else -radius / 2
                } else 0F
            val startX = x - i * drawStep
            val startY = y + dy
            canvas.drawCircle(startX, startY, radius, backgroundPaint)
            itemPaint.color = ContextCompat.getColor(context, item.b())
            canvas.drawCircle(startX, startY, radius - iconBorder, itemPaint)
            if (item is InfluenceItem) {
                // InfluenceItem icons are drawn at 0.9 of the radius with text on top; other items
                // use textScale.
                drawIcon(canvas, startX, startY, radius, 0.9F, item.c(context))
                drawItemText(canvas, startX, startY, item)
            } else {
                drawIcon(canvas, startX, startY, radius, textScale, item.b(context))
            }
        }
        // The label is drawn only for lists of at most smallListLimit items, at the left end of
        // the row, one step per item from the right edge.
        if (items.size <= smallListLimit) drawLabel(canvas, width - drawStep * items.size, (height / 2).toFloat())
    }

    private fun drawLabel(canvas: Canvas, x: Float, y: Float) {
        val message = label ?: return
        val text: String = message
        val typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.font_regular))
        val textPaint = TextPaint().apply {
            textAlign = Paint.Align.RIGHT
            setTypeface(typeface)
            isAntiAlias = true
            textSize = labelSize
            setColor(ContextCompat.getColor(context, R.color.brightText))
        }
        val heightOfText = textPaint.fontMetrics.run { descent - ascent }
        val width = textPaint.measureText(text).toInt()

        val mTextLayout = StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)

        canvas.save()
        // Moves the layout top up by half the font height so the line is vertically centred on y.
        canvas.translate(x, (y - heightOfText / 2))

        mTextLayout.draw(canvas)
        canvas.restore()
    }

    /**
     * Fits the drawable while keeping its aspect ratio, so its longer side spans radius*scale on
     * each side of the centre. Example: a 48x24 icon with radius 20 and scale 0.65 gives a
     * half-width of 13 and a half-height of 6 after truncation.
     */
    private fun drawIcon(canvas: Canvas, x: Float, y: Float, radius: Float, scale: Float, d: Drawable) {
        if (d.intrinsicWidth > d.intrinsicHeight) {
            val ratio = d.intrinsicHeight.toFloat() / d.intrinsicWidth.toFloat()
            d.setBounds(
                x.toInt() - (radius * scale).toInt(),
                y.toInt() - (radius * ratio * scale).toInt(),
                x.toInt() + (radius * scale).toInt(),
                y.toInt() + (radius * ratio * scale).toInt()
            )
        } else {
            val ratio = d.intrinsicWidth.toFloat() / d.intrinsicHeight.toFloat()
            d.setBounds(
                x.toInt() - (ratio * radius * scale).toInt(),
                y.toInt() - (radius * scale).toInt(),
                x.toInt() + (ratio * radius * scale).toInt(),
                y.toInt() + (radius * scale).toInt()
            )
        }
        d.draw(canvas)
    }

    private fun drawItemText(canvas: Canvas, x: Float, y: Float, item: InfluenceItem) {
        val typeface: Typeface = Typeface.createFromAsset(context.assets, context.getString(R.string.font_regular))
        val textPaint = TextPaint().apply {
            textAlign = Paint.Align.CENTER
            setTypeface(typeface)
            isAntiAlias = true
            textSize = radius * textScale
            setColor(ContextCompat.getColor(context, R.color.white))
        }

        val heightOfText = textPaint.fontMetrics.run { descent - ascent }

        val primaryText = item.c()
        val primaryLayout =
            StaticLayout(
                primaryText.toString(),
                textPaint,
                (radius * 2).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
            )

        canvas.save()
        // The primary line starts half a font height above y; the secondary line is later moved
        // down by one font height of the primary size.
        canvas.translate(x, (y - heightOfText / 2))
        primaryLayout.draw(canvas)

        // Secondary text is 75% of the primary size; for example, radius 20 gives 13 px, then 9.75
        // px.
        textPaint.textSize = (radius * textScale * 0.75).toFloat()
        canvas.translate(0F, heightOfText)

        val text = context.getString(item.d().c)
        val secondaryLayout = StaticLayout(text, textPaint, (radius * 2).toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)

        secondaryLayout.draw(canvas)

        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Desired width is one diameter per item with no gaps; a height of 1.5 diameters leaves
        // room for the radius/2 stagger above and below.
        val desiredWidth = ((radius * 2) * items.size).toInt()
        val desiredHeight = ((radius * 2) * 1.5).toInt()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val width = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> desiredWidth.coerceAtMost(widthSize)
            else -> desiredWidth
        }

        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> desiredHeight.coerceAtMost(heightSize)
            else -> desiredHeight
        }

        setMeasuredDimension(width, height)
    }

    companion object {
        private val tag = SleepInfluenceCaterpillar::class.java.simpleName
        private var textScale = 0.65F
        private var smallListLimit = 2

        private fun handleTouch(caterpillar: SleepInfluenceCaterpillar, xTouched: Float) {
            caterpillar.dispatchClickAt(xTouched)
        }
    }
}
