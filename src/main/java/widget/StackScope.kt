/*
 * Chooses a Row or Column layout from a gesture Orientation so the same content can be laid out
 * along either axis. Axis-specific behaviour comes from the OrientationStrategy objects each
 * subclass delegates to. layout wraps content in the Compose Row or Column, stores that
 * container's receiver scope in a lateinit field, then runs content. weight forwards to the stored
 * scope, so it only works once layout has begun composing content; an earlier call throws
 * UninitializedPropertyAccessException.
 */
package widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.layout.OrientationStrategy as OrientationAxis

/**
 * 按方向创建 Row / Column 布局的 StackScope，weight 委托给布局内的 RowScope / ColumnScope。
 */
sealed class StackScope : OrientationAxis {

  companion object {
    /**
     * Builds a new instance on every call: Horizontal gives Row and Vertical gives Column.
     */
    fun forOrientation(orientation: androidx.compose.foundation.gestures.Orientation): StackScope =
      when (orientation) {
        androidx.compose.foundation.gestures.Orientation.Horizontal -> Row()
        androidx.compose.foundation.gestures.Orientation.Vertical -> Column()
      }
  }

  @Composable
  abstract fun layout(
    verticalArrangement: Arrangement.HorizontalOrVertical?,
    horizontalAlignment: Alignment?,
    modifier: Modifier,
    content: @Composable StackScope.() -> Unit,
  )

  abstract fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier

  class Column : StackScope(), OrientationAxis by OrientationAxis.VerticalAxis {
    lateinit var scope: ColumnScope

    @Composable
    override fun layout(
      verticalArrangement: Arrangement.HorizontalOrVertical?,
      horizontalAlignment: Alignment?,
      modifier: Modifier,
      content: @Composable StackScope.() -> Unit,
    ) {
      // A null arrangement falls back to Center. Any alignment that is not an
      // Alignment.Horizontal, such as the two-dimensional Alignment.Center, falls back to
      // CenterHorizontally.
      androidx.compose.foundation.layout.Column(
        verticalArrangement = verticalArrangement ?: Arrangement.Center,
        horizontalAlignment = (horizontalAlignment as? Alignment.Horizontal) ?: Alignment.CenterHorizontally,
        modifier = modifier,
      ) {
        // Set before content runs so that weight calls made inside content find the scope.
        scope = this
        content()
      }
    }

    /**
     * Inside run, ColumnScope is the innermost receiver, so weight resolves to its extension
     * rather than calling this override again; this@weight keeps the caller's modifier as the
     * receiver.
     */
    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier =
      scope.run { this@weight.weight(weight, fill) }
  }

  class Row : StackScope(), OrientationAxis by OrientationAxis.HorizontalAxis {
    lateinit var scope: RowScope

    @Composable
    override fun layout(
      verticalArrangement: Arrangement.HorizontalOrVertical?,
      horizontalAlignment: Alignment?,
      modifier: Modifier,
      content: @Composable StackScope.() -> Unit,
    ) {
      // The verticalArrangement parameter becomes the horizontal arrangement here;
      // HorizontalOrVertical fits both. The alignment must be an Alignment.Vertical, otherwise
      // CenterVertically is used.
      androidx.compose.foundation.layout.Row(
        horizontalArrangement = verticalArrangement ?: Arrangement.Center,
        verticalAlignment = (horizontalAlignment as? Alignment.Vertical) ?: Alignment.CenterVertically,
        modifier = modifier,
      ) {
        scope = this
        content()
      }
    }

    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier =
      scope.run { this@weight.weight(weight, fill) }
  }
}
