package chart2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.e_2
import androidx.compose.ui.text.g4_2
import app.layout.Alignment
import d4.d_2
import d4.h_2
import d4.r_2
import ext.intToDp
import ext.toAnnotatedString
import h2.h0_2
import k2.m_2
import measure.TextMeasureService
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import r1.z2_2
import util.coerceToInt

class ChartScopeImpl(private val defaults: ChartDefaults3, textMeasureService: TextMeasureService): ChartDefaults3 {
    private val charWidth: z2_2<h_2> = mutableStateOf(h_2(0f))
    fun getCharWidth(): Float = charWidth.value.value
    fun setCharWidth(value: Float) {
        charWidth.value = h_2(value)
    }

    override fun getLabelWidth(): Float = defaults.getLabelWidth()

    private val labelHeight: z2_2<h_2> = mutableStateOf(h_2(0f))
    fun setLabelHeight(value: Float) {
        labelHeight.value = h_2(value)
    }

    private val secondLabelHeight: z2_2<h_2> = mutableStateOf(h_2(0f))
    fun getSecondLabelHeight(): Float = secondLabelHeight.value.value

    fun setSecondLabelHeight(value: Float) {
        secondLabelHeight.value = h_2(value)
    }

    private var labelCache: h0_2<Alignment, List<ChartLabel>> = mutableStateMapOf()
    fun getLabelCache(): h0_2<Alignment, List<ChartLabel>> = labelCache

    fun measureMaxLabelWidth(labels: AxisLabels.GeneratedLabels): Float {
        // With more than 16 labels, only the first generated label is measured instead of all of
        // them.
        val longestLabel = if (labels.count <= 16) labels.getLabels(labels.count).maxByOrNull {
            it.text.length
        } else labels.getLabels(1).getOrNull(0)


        // The width is estimated from the character count: for example, 5 characters at 7 each
        // gives 35.
        return if (longestLabel != null) {
            longestLabel.text.length * getCharWidth()
        } else h_2.c().value
    }

    /**
     * This block must stay below the state properties it sets, or they would still be
     * uninitialized when it runs.
     */
    init {
        // Int.MAX_VALUE packed into both halves of the long: no size limit
        val maxSize = Int.MAX_VALUE.toLong()
        val constraint = r_2((maxSize shl 32) or (maxSize and 0xffffffffL))
        val singleHeightResult = textMeasureService.measure(PrintableChars, getLabelStyle(), 1, constraint)

        // The same sample text measured in the title style
        val anotherSizeResult = textMeasureService.measure(PrintableChars, getTitleStyle(), 1, constraint)

        setLabelHeight(singleHeightResult.B().height.intToDp(density))
        setSecondLabelHeight(anotherSizeResult.B().height.intToDp(density))

        // Average width of one sample character in the label style
        val characterWidth = singleHeightResult.B().width.toFloat() / PrintableChars.length
        // The value is converted to an int before being turned into dp with the current density.
        setCharWidth(characterWidth.coerceToInt().intToDp(density))
    }

    override fun getLabelStyle(): g4_2 = defaults.getLabelStyle()

    @Composable
    override fun drawText(
        text: CharSequence,
        style: g4_2,
        modifier: m_2,
        constraints: Int
    ) = defaults.drawText(text, style, modifier, constraints)

    override fun Float.scaleValue(size: Float): Float = with(defaults) { this@scaleValue.scaleValue(size) }
    override fun getTitleStyle(): g4_2 = defaults.getTitleStyle()
    override val density: d_2
        get() = defaults.density

    override fun getPadding(): Float = defaults.getPadding()

    override fun m_2.drawLabelDecorations(
        items: List<ChartDecoration>,
        wrapContent: Boolean
    ): m_2 = with(defaults) { this@drawLabelDecorations.drawLabelDecorations(items, wrapContent) }

    companion object {
        /**
         * These are character codes 33 through 122, which gives 90 characters with no space.
         */
        private val PrintableChars: e_2 = (33..122).map { it.toChar() }.joinToString("").toAnnotatedString()
    }
}
