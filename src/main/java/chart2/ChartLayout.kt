/*
 * Lays out a chart with a BorderLayout: one axis of labels on each side of the caller's content,
 * and a grid-line overlay over the centre. Each side's AxisLabels, together with that side, picks
 * one of four renderers. List labels sit at their own fractional positions or are spread evenly.
 * Generated labels are produced in a count that depends on the available length. Generated points
 * are stored in the scope's label cache, keyed by side, and GridLines reads that cache when it
 * draws, so a generated axis must be composed before its grid lines can show.
 */
package chart2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import app.layout.BorderLayout
import app.layout.ChildAligner
import app.layout.Alignment as AppAlignment
import app.modifier.offsetX
import app.modifier.offsetY
import androidx.compose.ui.geometry.Size
import util.ceilToInt
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import charts.ChartLayoutStyle
import compose.ext.toPxWithDensity

/**
 * Renders one side's labels, or nothing when the labels are none. The side and the label kind
 * together choose the renderer. The surrounding box's constraints give the generated renderers the
 * length they split into labels.
 */
@Composable
private fun Axis(
  scope: ChartScopeImpl,
  labels: AxisLabels,
  contentAlignment: AppAlignment,
  modifier: Modifier = Modifier
) {
  if (labels.isNone) return
  // A start axis hugs its end edge, next to the plot; every other side starts from the top-start
  // corner.
  val alignment =
    if (contentAlignment == AppAlignment.Start) Alignment.TopEnd else Alignment.TopStart

  BoxWithConstraints(
    modifier,
    contentAlignment = alignment
  ) {
    // Start and end sides are horizontal alignments and get vertical label stacks; top and bottom
    // are vertical alignments and get horizontal rows.
    if (contentAlignment is AppAlignment.HorizontalAlignment && labels is AxisLabels.GeneratedLabels) {
      AxisYRange(scope, labels, contentAlignment, maxHeight)
    } else if (contentAlignment is AppAlignment.HorizontalAlignment && labels is AxisLabels.ListLabels) {
      AxisYValues(scope, labels)
    } else if (contentAlignment is AppAlignment.VerticalAlignment && labels is AxisLabels.GeneratedLabels) {
      AxisXRange(scope, labels, contentAlignment, maxWidth)
    } else if (contentAlignment is AppAlignment.VerticalAlignment && labels is AxisLabels.ListLabels) {
      AxisXValues(scope, labels)
    } else {
      // Reached for an AxisLabels kind other than these two, or for an alignment in neither
      // family.
      throw UnsupportedOperationException(
        "Unsupported combination of contentAlignment:$contentAlignment, labels:$labels"
      )
    }
  }
}

/**
 * Places a list of labels along a vertical axis, inside the labels' own padding.
 */
@Composable
private fun AxisYValues(
  chart: ChartScopeImpl,
  labels: AxisLabels.ListLabels,
  modifier: Modifier = Modifier
) {
  Box(modifier.padding(labels.getPadding()), contentAlignment = Alignment.TopStart) {
    // Without finite positions the labels share the available height evenly
    if (labels.items.any { !it.position.isFinite() }) {
      // Each label gets weight 1, so n labels split the column's height into n equal bands and sit
      // centred in theirs. The intrinsic-max width makes the column as wide as its widest label.
      Column(modifier = Modifier.width((IntrinsicSize.Max)),
             verticalArrangement = Arrangement.Top,
             horizontalAlignment = Alignment.Start) {
        labels.items.forEach { labelInfo ->
          LabelRenderer.drawText(
            labelInfo.label,
            chart.labelStyle,
            with(chart) {
              Modifier
                .weight(1f)
                .wrapContentHeight(Alignment.CenterVertically)
                .drawLabelDecorations(labelInfo.decorations)
            },
            scope = chart
          )
        }
      }
    } else {
      // With all positions finite, each label is moved down by its own position, and all labels
      // are drawn in the same top-start box.
      labels.items.forEach { labelInfo ->
        LabelRenderer.drawText(
          labelInfo.label,
          chart.labelStyle,
          with(chart) {
            Modifier
              .offsetY(labelInfo.position, true)
              .drawLabelDecorations(labelInfo.decorations)
          },
          scope = chart
        )
      }
    }
  }
}

/**
 * Arranges the four axes around the content, with the grid overlay in the centre slot. The axes
 * are composed before the grid lines, so generated axes have already filled the label cache that
 * the grid reads while drawing.
 */
@Composable
internal fun ChartScopeImpl.ChartLayout(
  modifier: Modifier = Modifier,
  components: ChartComponents = ChartComponents.EMPTY,
  padding: PaddingValues = PaddingValues(0.dp),
  content: @Composable ChildAligner.() -> Unit,
) {
  BorderLayout(modifier, padding) {
    Axis(this@ChartLayout, components.startLabels, AppAlignment.Start, Modifier.align(AppAlignment.Start))
    Axis(this@ChartLayout, components.topLabels, AppAlignment.Top, Modifier.align(AppAlignment.Top))
    Axis(this@ChartLayout, components.endLabels, AppAlignment.End, Modifier.align(AppAlignment.End))
    Axis(this@ChartLayout, components.bottomLabels, AppAlignment.Bottom, Modifier.align(AppAlignment.Bottom))

    // The caller's content is composed with the same ChildAligner receiver, so it chooses its own
    // slot.
    content()

    // Each side with a grid colour draws its lines over the whole centre box through
    // matchParentSize, which takes the box's size without changing it. A null colour skips that
    // side.
    Box(Modifier.align(AppAlignment.Center), contentAlignment = Alignment.TopStart) {
      components.startGridLinesColor?.let { color ->
        GridLines(this@ChartLayout, components.startLabels, AppAlignment.Start, color, Modifier.matchParentSize())
      }
      components.topGridLinesColor?.let { color ->
        GridLines(this@ChartLayout, components.topLabels, AppAlignment.Top, color, Modifier.matchParentSize())
      }
      components.endGridLinesColor?.let { color ->
        GridLines(
          this@ChartLayout,
          components.endLabels,
          AppAlignment.End,
          color,
          Modifier.matchParentSize()
        )
      }
      components.bottomGridLinesColor?.let { color ->
        GridLines(this@ChartLayout, components.bottomLabels, AppAlignment.Bottom, color, Modifier.matchParentSize())
      }
    }
  }
}

/**
 * Draws one line per label of a side, at the same positions the labels use. The canvas is padded
 * like the labels, so a fraction maps onto the same length in both.
 */
@Composable
private fun GridLines(
  chart: ChartScopeImpl,
  labels: AxisLabels,
  alignment: AppAlignment,
  brush: Brush,
  modifier: Modifier = Modifier
) {
  if (labels.isNone) return

  Canvas(modifier.padding(labels.getPadding())) {
    // Maps each label to a pixel offset along the axis. Generated labels with no cache entry for
    // this side give an empty array and no lines.
    val labelsPoints = when (labels) {
      is AxisLabels.ListLabels -> {
        // A single NaN position makes the list spread evenly, so there are no line positions and
        // nothing is drawn.
        if (labels.items.any { it.position.isNaN() }) return@Canvas
        val items = labels.items
        // Positions are fractions of the axis length: on a 200 px tall start axis, 0.25 puts the
        // line at y = 50.
        FloatArray(items.size) { alignment.axisLength(size) * items[it].position }
      }

      // Generated labels are taken from the cache filled when the axis was laid out
      is AxisLabels.GeneratedLabels ->
        chart.getLabelCache()[alignment]?.let { cached ->
          FloatArray(cached.size) { alignment.axisLength(size) * cached[it].position }
        } ?: FloatArray(0)

      else -> error("Unsupported combination $labels, $alignment")
    }
    // Start and end sides get horizontal lines across the full width at each y; top and bottom get
    // vertical lines down the full height at each x.
    if (alignment is AppAlignment.HorizontalAlignment) {
      labelsPoints.forEach {
        translate(0f, it) {
          // The fourth argument of drawLine is the stroke width, so the chart's padding sets the
          // line thickness.
          drawLine(
            brush, Offset.Zero, Offset(size.width, 0f),
            chart.padding,
          )
        }
      }
    } else if (alignment is AppAlignment.VerticalAlignment) {
      labelsPoints.forEach {
        translate(it, 0f) {
          drawLine(
            brush, Offset.Zero, Offset(0f, size.height),
            chart.padding
          )
        }
      }
    }
  }
}

/**
 * Produces and places generated labels along a horizontal axis. The label count is the number of
 * slot widths needed to cover the padded width, rounded up, and the result is cached for the grid
 * lines.
 */
@Composable
private fun AxisXRange(
  chart: ChartScopeImpl,
  labels: AxisLabels.GeneratedLabels,
  contentAlignment: AppAlignment,
  width: Dp
) {
  BoxWithConstraints(
    Modifier
      .fillMaxWidth()
      .padding(labels.getPadding())
  ) {
    // Recomputed only when the labels or the unpadded width passed in change, but the body
    // measures against this box's padded maxWidth.
    val (labelPoints, lablesXOffsetDp) = remember(labels, width) {
      // A slot is the widest measured label plus the chart's label height as a gap.
      val labelWidth = Dp(chart.measureMaxLabelWidth(labels)) + chart.labelHeight.value
      // An unspecified width yields no labels. Otherwise 300 dp across 70 dp slots asks for
      // ceil(4.29) = 5 labels, and never fewer than 1.
      val points =
        if (labelWidth == Dp.Unspecified) emptyList()
        else labels.generate((maxWidth / labelWidth).ceilToInt().coerceAtLeast(1))
      // Written during composition, so GridLines finds this side's points when it draws.
      chart.getLabelCache()[contentAlignment] = points
      points to labelWidth
    }

    // With 300 dp and 60 dp slots, position 0.5 gives 120 dp. Position 1 gives 270 dp, clamped to
    // 240 dp, and position 0 gives -30 dp, clamped to 0.
    labelPoints.forEach { label ->
      // Centre each label on its position while keeping it inside the axis
      val xOffset = (maxWidth * label.position - lablesXOffsetDp / 2).coerceIn(
        0.dp,
        (maxWidth - lablesXOffsetDp).coerceAtLeast(0.dp)
      )
      // Each label gets a box exactly one slot wide with its text centred, so the offset positions
      // the slot, not the text's edge.
      LabelRenderer.drawText(
        label.label,
        chart.labelStyle,
        with(chart) {
          Modifier
            .offset(x = xOffset)
            .width(lablesXOffsetDp)
            .wrapContentWidth(Alignment.CenterHorizontally)
            .drawLabelDecorations(label.decorations)
        },
        scope = chart
      )
    }
  }
}


/**
 * Places a list of labels along a horizontal axis, filling the width inside the labels' padding.
 */
@Composable
private fun AxisXValues(
  chart: ChartScopeImpl,
  labels: AxisLabels.ListLabels,
  modifier: Modifier = Modifier
) {
  Box(
    modifier
      .fillMaxWidth()
      .padding(labels.getPadding()),
    contentAlignment = Alignment.TopStart
  ) {
    val items = labels.items
    // Without finite positions the labels share the available width evenly
    if (items.any { !it.position.isFinite() }) {
      // Weight 1 per label splits the row's width into equal cells, each with its text centred.
      // The intrinsic-max height with fillMaxHeight gives every cell the tallest label's height.
      Row(
        modifier = Modifier
          .height(IntrinsicSize.Max),
        verticalAlignment = Alignment.Top,
      ) {
        items.forEach { label ->
          LabelRenderer.drawText(
            label.label,
            chart.labelStyle,
            with(chart) {
              Modifier
                .fillMaxHeight()
                .weight(1f)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .drawLabelDecorations(label.decorations)
            },
            scope = chart
          )
        }
      }
    } else {
      // With all positions finite, each label is shifted right by its own position from the start
      // edge.
      items.forEach { label ->
        LabelRenderer.drawText(
          label.label,
          chart.labelStyle,
          with(chart) {
            Modifier
              .offsetX(label.position)
              .drawLabelDecorations(label.decorations)
          },
          scope = chart
        )
      }
    }
  }
}

/**
 * Produces and places generated labels along a vertical axis, caching them for the grid lines as
 * the horizontal case does.
 */
@Composable
private fun AxisYRange(
  chart: ChartScopeImpl,
  labels: AxisLabels,
  contentAlignment: AppAlignment,
  maxHeight: Dp
) {
  val labelPoints = remember(maxHeight, labels) {
    // The label count is the height divided by the scope's second label height, rounded up and at
    // least 1: 200 over 24 gives ceil(8.33) = 9.
    val queryDepth =
      (maxHeight.value / chart.getSecondLabelHeight()).ceilToInt().coerceAtLeast(1)
    // Stored in the cache during composition under this side's key, ready for GridLines.
    labels.generate(queryDepth).also { chart.getLabelCache()[contentAlignment] = it }
  }

  Box(
    Modifier
      .fillMaxHeight()
      .padding(labels.getPadding()),
    contentAlignment = Alignment.TopStart
  ) {
    labelPoints.forEach { label ->
      LabelRenderer.drawText(
        label.label,
        chart.labelStyle,
        Modifier
          .offsetY(label.position, true)
          .drawWithContent {
            drawContent()
            // Decorations are drawn after the text, so they appear over it; the text itself is
            // end-aligned.
            with(ChartDecoration) { drawAll(label.decorations) }
          },
        TextAlign.End,
        chart
      )
    }
  }
}

// The length a side's labels spread over: the height for a start or end axis, the width for a
// top or bottom one.
private fun AppAlignment.axisLength(size: Size): Float =
  if (this is AppAlignment.HorizontalAlignment) size.height else size.width

/**
 * [ChartLayout] drawn with [style]: its axis text style for the labels and titles, its formatter for the label texts.
 */
@Composable
fun ChartLayout(
  style: ChartLayoutStyle,
  modifier: Modifier = Modifier,
  components: ChartComponents = ChartComponents.EMPTY,
  padding: PaddingValues = PaddingValues(0.dp),
  content: @Composable ChildAligner.() -> Unit,
) {
  // A new ChartScopeImpl is built only when the style, density or text measurer changes; otherwise
  // recompositions reuse the same scope.
  val density = LocalDensity.current
  val textMeasurer = rememberTextMeasurer()
  val scope = remember(style, density, textMeasurer) { ChartScopeImpl(StyledChartDefaults(style, density), textMeasurer) }
  scope.ChartLayout(modifier, components, padding, content)
}

// Title size, grid stroke width (padding) and label width are ChartDefaults' and rememberChartDefaults' defaults.
private class StyledChartDefaults(private val style: ChartLayoutStyle, override val density: Density) : ChartStyle {
  /**
   * Labels use the style's axis text style unchanged; titles take the same style at 10 sp.
   */
  override val labelStyle: TextStyle get() = style.axisStyle.textStyle
  override val titleStyle: TextStyle get() = style.axisStyle.textStyle.copy(fontSize = 10.sp)
  /**
   * One dp in pixels, which GridLines uses as its stroke width.
   */
  override val padding: Float get() = 1.dp.toPxWithDensity(density)
  /**
   * Four dp in pixels at the current density.
   */
  override val labelWidth: Float get() = 4.dp.toPxWithDensity(density)

  /**
   * Here the parameter style is the text style, while this.style is the ChartLayoutStyle. Its
   * formatter rewrites the text before the call hands it to ChartStyle's default drawText.
   */
  @Composable
  override fun drawText(text: CharSequence, style: TextStyle, modifier: Modifier, textAlign: TextAlign) =
    super.drawText(this.style.formatter.format(text), style, modifier, textAlign)
}
