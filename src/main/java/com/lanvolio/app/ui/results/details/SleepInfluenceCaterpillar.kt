/*
 * Draws a row of circular badges, one per BaseIconEntity, and maps taps on the row back to an
 * item. Styled attributes are read once at construction. setItems then triggers measuring and
 * drawing, and onMeasure asks for a size derived from radius and item count. onDraw places items
 * in reverse order from the right edge, or around the middle when centered. Spacing comes from
 * getDrawStep, and circles may be staggered up and down. Each circle gets a ring, a fill, an
 * optional outline and its content. selectItemAt uses the same step and right-to-left order to
 * turn a tap's x into the item under it.
 */
package com.lanvolio.app.ui.results.details

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat as ContextColors
import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.util.DensityConverter
import kotlin.math.min
import app.listitems.WeightUiItem
import resourceids.CaterpillarStyleable
import app.resources4.DimenIds
import app.resources4.MiscIds
import app.resources4.StringIds

class SleepInfluenceCaterpillar(context: Context, attrs: AttributeSet?) : View(context, attrs), DensityConverter {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var borderWidth = 0f
    private var centerLabel: String? = ""
    private var staggered = true
    private var centered = false
    private var clickListener: ((BaseIconEntity) -> Unit)? = null
    /**
     * Half of the radius attribute, which is a diameter in pixels (default 44dp, so 22dp here).
     * onDraw shrinks it to half the height when needed, and that change persists.
     */
    private var radius = 0f
    private var centerTextSize: Float = 16 * resources.displayMetrics.density

    private val items = mutableListOf<BaseIconEntity>()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Width of the optional per-item outline stroke, 1dp.
     */
    private val strokeWidth = 1.dpToPx()

    init {
        // The styled attributes must be recycled after use, and the finally block recycles them
        // even if reading throws.
        val attributeSet = context.theme.obtainStyledAttributes(attrs, CaterpillarStyleable.SleepInfluenceCaterpillar, 0, 0)
        try {
            readAttributes(attributeSet)
        } finally {
            attributeSet.recycle()
        }
    }

    /**
     * The measured width depends on item count, so this asks for a new layout as well as a redraw.
     */
    fun setItems(newItems: List<BaseIconEntity>) {
        items.clear()
        items.addAll(newItems)
        requestLayout()
        invalidate()
    }

    private fun getDrawStep(): Float {
        // Neighbouring circles get a gap of at most radius/2, and less when the row would overflow
        // the width. With radius 20, width 200 and 4 items: (200-160)/3 = 13.3, min gives 10, step
        // 50. With width 150 the gap is -3.3, so the circles overlap at step 36.7. With one or no
        // items the gap is radius/2.
        val gap = if (items.size > 1) min(radius / 2, (width - radius * 2 * items.size) / (items.size - 1)) else radius / 2
        return gap + radius * 2
    }

    /**
     * Does nothing for a null label. The text wraps at posX and is drawn with a right-aligned
     * paint after translating to posX. It is centred vertically on posY using half the layout
     * height.
     */
    private fun drawCenterLabel(canvas: Canvas, posX: Float, posY: Float) {
        centerLabel?.let { text ->
            val typeface = resources.getFont(MiscIds.captionFont)
            val textPaint = TextPaint().apply {
                textAlign = Paint.Align.RIGHT
                this.typeface = typeface
                isAntiAlias = true
                textSize = centerTextSize
                color = ContextColors.getColor(context, StringIds.centerLabelColor)
            }
            val staticLayout = StaticLayout(text, textPaint, posX.toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
            val yPosition: Int = staticLayout.getHeight()
            canvas.save()
            canvas.translate(posX, posY - yPosition / 2)
            staticLayout.draw(canvas)
            canvas.restore()
        }
    }

    private fun drawAbbreviation(
        canvas: Canvas, posX: Float, posY: Float, abbreviation: String,
    ) {
        val typeface = resources.getFont(MiscIds.captionFont)
        val textPaint = TextPaint().apply {
            textAlign = Paint.Align.CENTER
            this.typeface = typeface
            isAntiAlias = true
            textSize = radius
            color = ContextColors.getColor(context, StringIds.abbreviationColor)
        }

        val metrics = textPaint.fontMetrics
        // Vertical centring uses the font's ascent-to-descent height, not the layout height. Text
        // size equals the radius.
        val textHeight = metrics.descent - metrics.ascent

        val staticLayout =
            StaticLayout(
                abbreviation,
                textPaint,
                (radius * 2).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
            )
        canvas.save()
        canvas.translate(posX, posY - textHeight / 2)
        staticLayout.draw(canvas)
        textPaint.textSize = (radius * 0.75).toFloat()
        canvas.translate(0f, textHeight)
        canvas.restore()
    }

    private fun drawBadgeIcon(
        canvas: Canvas,
        badgeCenterX: Float,
        badgeCenterY: Float,
        badgeRadius: Float,
        paddingFactor: Float,
        badgeIcon: Drawable
    ) {
        val halfIconWidth: Int
        val halfIconHeight: Int
        // The icon's longer side spans 2 × badgeRadius × paddingFactor, and the shorter side
        // follows the aspect ratio. For a 48x24 icon with badgeRadius 20 and factor 0.65: half
        // width 13, half height 20 × 0.5 × 0.65 = 6.5, truncated to 6, giving 26x12 bounds around
        // the centre.
        if (badgeIcon.intrinsicWidth > badgeIcon.intrinsicHeight) {
            // landscape
            val intrinsicRatio = badgeIcon.intrinsicHeight.toFloat() / badgeIcon.intrinsicWidth

            halfIconWidth = (badgeRadius * paddingFactor).toInt()
            halfIconHeight = (badgeRadius * intrinsicRatio * paddingFactor).toInt()
        } else {
            // portrait
            val intrinsicRatio = badgeIcon.intrinsicWidth.toFloat() / badgeIcon.intrinsicHeight

            val portraitRadius = badgeRadius
            halfIconWidth = (intrinsicRatio * portraitRadius * paddingFactor).toInt()
            halfIconHeight = (portraitRadius * paddingFactor).toInt()
        }
        val centerX = badgeCenterX.toInt()
        val centerY = badgeCenterY.toInt()
        badgeIcon.setBounds(
            centerX - halfIconWidth,
            centerY - halfIconHeight,
            centerX + halfIconWidth,
            centerY + halfIconHeight
        )
        badgeIcon.draw(canvas)
    }

    private fun drawWeightBadge(canvas: Canvas, posX: Float, posY: Float, weightUiItem: WeightUiItem) {
        val typeface = resources.getFont(MiscIds.captionFont)
        val textPaint = TextPaint().apply {
            textAlign = Paint.Align.CENTER
            this.typeface = typeface
            isAntiAlias = true
            textSize = radius * 0.65f
            color = ContextColors.getColor(context, StringIds.abbreviationColor)
        }

        val metrics = textPaint.fontMetrics
        val textHeight = metrics.descent - metrics.ascent

        // A null weight value shows "- ". The label below is drawn at 0.75 of the value size, one
        // value-line height lower.
        val staticLayout =
            StaticLayout(
                weightUiItem.weight.value?.toString() ?: "- ",
                textPaint,
                (radius * 2).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
            )
        canvas.save()
        canvas.translate(posX, posY - textHeight / 2)
        staticLayout.draw(canvas)
        textPaint.textSize = (radius *  0.65f * 0.75).toFloat()
        canvas.translate(0f, textHeight)
        StaticLayout(
            context.getString(weightUiItem.weight.labelRes),
            textPaint,
            (radius * 2).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        ).draw(canvas)
        canvas.restore()
    }

    fun setClickListener(onClick: (BaseIconEntity) -> Unit) {
        clickListener = onClick
    }

    private fun selectItemAt(x: Float) {
        if (items.isNotEmpty() && !centered) {
            val drawStep = getDrawStep()
            // Items are drawn reversed from the right edge, so the index counts from the right.
            // With width 300, step 50 and a tap at x 180: (300-180)/50 = 2, which is
            // items.reversed()[2]. A tap beyond the right edge gives a negative index and picks
            // the rightmost item. An index past the end is clamped to the leftmost item.
            val index = (width - x).toInt() / drawStep.toInt()
            if (index < 0 || items.size == 0) {
                clickListener?.invoke(items.reversed().first())
                return
            }

            val position = index.coerceAtMost(items.size - 1)
            clickListener?.invoke(items.reversed()[position])
        }
    }

    private fun readAttributes(attributeSet: TypedArray) {
        val clickable = attributeSet.getBoolean(CaterpillarStyleable.clickable, true)
        staggered = attributeSet.getBoolean(CaterpillarStyleable.staggered, true)
        centered = attributeSet.getBoolean(CaterpillarStyleable.centered, false)
        centerLabel = attributeSet.getString(CaterpillarStyleable.centerLabel)
        centerTextSize = attributeSet.getDimensionPixelSize(CaterpillarStyleable.centerTextSize, 16.dpToPx().toInt()).toFloat()
        // The attribute holds a diameter, so it is halved to get the radius.
        radius = attributeSet.getDimensionPixelSize(CaterpillarStyleable.radius, 44.dpToPx().toInt()).toFloat() / 2
        fillPaint.color = ContextColors.getColor(context, StringIds.fillColor)
        borderWidth = context.resources.getDimensionPixelSize(DimenIds.borderWidth).toFloat()

        if (clickable) {
            // The listener consumes every event and calls performClick for each one. Selection
            // happens only on ACTION_UP, and non-clickable views get no listener.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    selectItemAt(event.x)
                }
                v.performClick()
                true
            }
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (radius * 2 > height) {
            radius = (height / 2).toFloat()
        }

        val count = items.size
        val countIsEven = count % 2 == 0

        val drawStep = getDrawStep()

        // When the circles fit side by side without gaps, staggering is skipped even if staggered
        // is set.
        val dontStagger = (radius * count * 2 < width) // enough room, no need to stagger

        // start at the right edge, or around the middle when centered
        var x = width - radius
        // This centres the row. With 3 items, step 50 and width 300, x starts at 200, so the
        // circles sit at 200, 150 and 100 around the middle. With 4 items, x starts at 150 + 75 =
        // 225, giving 225, 175, 125 and 75.
        if (centered) {
            when {
                count > 1 -> {
                    x = width / 2f
                    x += if (countIsEven) {
                        (count / 2 - 1) * drawStep + (drawStep) / 2
                    } else {
                        count / 2 * drawStep
                    }
                }
                else -> {
                    x = width / 2f
                }
            }
        }
        val y = height / 2

        for ((index, item) in items.reversed().withIndex()) {
            var offset = 0f
            // The offset alternates by ±radius/2 and follows count parity. With 3 items the
            // offsets are -, +, - (outer circles raised, middle lowered). With 4 items they are +,
            // -, +, -.
            if (staggered && !dontStagger) {
                offset =
                    (
                        if (countIsEven && index % 2 == 0) {
                            radius
                        } else if (!countIsEven &&
                            index % 2 == 1
                        ) {
                            radius
                        } else {
                            -radius
                        }
                        ) / 2
            }

            val position = x

            // outline
            canvas.drawCircle(position, y.toFloat() + offset, radius, fillPaint)

            // fill
            strokePaint.apply {
                color = ContextColors.getColor(context, item.bgColorRes)
                style = Paint.Style.FILL
            }
            canvas.drawCircle(
                position,
                y.toFloat() + offset,
                radius - borderWidth,
                strokePaint
            )

            // An outline resource of 0 means no outline is drawn.
            if (item.outlineColorRes != 0) {
                strokePaint.apply {
                    color = ContextColors.getColor(context, item.outlineColorRes)
                    style = Paint.Style.STROKE
                    strokeWidth = this@SleepInfluenceCaterpillar.strokeWidth
                }
                canvas.drawCircle(
                    position,
                    y.toFloat() + offset,
                    radius - borderWidth,
                    strokePaint
                )
            }

            // A WeightUiItem gets a white icon at 0.9 with its weight text drawn over it. Other
            // items use a non-blank abbreviation first, then an icon resource, and otherwise "?".
            when (item) {
                is WeightUiItem -> {
                    drawBadgeIcon(
                        canvas,
                        position,
                        y.toFloat() + offset,
                        radius,
                        0.9f,
                        item.getWhiteDrawable(context))

                    drawWeightBadge(canvas, position, y.toFloat() + offset, item)
                }
                else -> {
                    when {
                        item.iconAbbreviation?.isNotBlank() == true -> {
                            item.iconAbbreviation?.let {
                                drawAbbreviation(canvas, position, y.toFloat() + offset, it) }
                        }
                        item.iconRes != 0 -> {
                            drawBadgeIcon(
                                canvas,
                                position,
                                y.toFloat() + offset,
                                radius,
                                0.65f,
                                item.getDrawable(context)
                            )
                        }
                        else -> {
                            drawAbbreviation(canvas, position, y.toFloat() + offset, "?")
                        }
                    }
                }
            }

            x -= drawStep
        }

        // The label is shown only for up to two items. It sits at width - drawStep × count, left
        // of the row when it is not centered. With width 300, step 50 and 2 items, that is 200,
        // while the leftmost circle is centred at 225.
        if (count <= 2) {
            drawCenterLabel(canvas, width - drawStep * count, (height / 2).toFloat())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The requested width is 2 × radius per item, with no gaps. The height of 3 × radius
        // leaves room for circles staggered by ±radius/2.
        var parentWidth = (radius * 2 * items.size).toInt()
        var parentHeight = (radius * 2 * 1.5).toInt()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // EXACTLY takes the given size, AT_MOST caps the requested size, and UNSPECIFIED keeps the
        // requested size.
        parentWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> Math.min(parentWidth, widthSize)
            else -> parentWidth
        }
        parentHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> Math.min(parentHeight, heightSize)
            else -> parentHeight
        }
        setMeasuredDimension(parentWidth, parentHeight)
    }

    companion object
}
