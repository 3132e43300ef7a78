/*
 * Renders a product row inside a ConstraintLayout scope, with an image pinned to the parent's
 * top-start corner beside a column of title, tags and subtitle. Each call writes the shared
 * tracker so its readers recompose along with this content. It then resets the scope and rebuilds
 * references and constraints. Finally it compares the scope's helper hash code before and after,
 * and runs the supplied callback as a side effect only when it changed.
 */
package influences.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.influence.InfluenceInfoProductUiState
import app.theme2.AppTheme

/**
 * 约束布局槽位内容
 * - ConstraintLayout scope content lambda
 */
class ConstraintLayoutSlotContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val uiState: InfluenceInfoProductUiState
) {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        // 重新赋值，使读取方与内容一起重组
        contentTracker.value = Unit

        // The hash is taken before the reset so that a change in helpers during this composition
        // can be detected at the end.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears what the previous composition left in the scope, so each pass creates references
        // and constraints anew.
        scope.reset()
        with(scope) {
            val (image, content) = createRefs()

            // 渲染产品图片
            InfluenceInfoComponents.PlaceholderImage(
                uiState.image,
                Modifier.constrainAs(image) {
                    // 约束配置
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )

            // The column's start is linked to the image's end, so the text always sits to the
            // right of the image, whatever its width.
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.textSpacing),
                modifier = Modifier
                    .constrainAs(content) {
                        top.linkTo(parent.top)
                        start.linkTo(image.end)
                        end.linkTo(parent.end)
                        // The column takes exactly the space between the image's end and the
                        // parent's end, so a long title wraps and ellipsizes after two lines
                        // instead of overflowing.
                        width = Dimension.fillToConstraints
                    }
                    .padding(AppTheme.dimensions.contentPadding.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 渲染影响信息文本
                Text(
                    text = uiState.title,
                    color = AppTheme.colors.text.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.title
                )
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.tagSpacing),
                    itemVerticalAlignment = Alignment.Bottom
                ) {
                    // Tags flow onto extra lines when they run out of width, and items in each
                    // line align to the bottom.
                    InfluenceInfoComponents.ProductTags(uiState)
                }
                Text(
                    text = uiState.subtitle,
                    color = AppTheme.colors.text.secondary,
                    style = AppTheme.typography.body
                )
            }
        }

        // 副作用处理
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect runs the callback only after this composition is applied, so a discarded
            // composition never triggers it.
            SideEffect(onHelpersChanged)
        }
    }
}
