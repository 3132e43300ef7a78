package influences.component

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.influence.InfluenceInfoProductUiState
import com.lanvolio.presentation.component.button.AppButtonStyle
import app.theme2.AppTheme

internal object InfluenceInfoComponents {

    private class ConstrainStartToPrevious(
        private val previous: ConstrainedLayoutReference,
        private val margin: Dp,
        private val dimens: AppDimens,
    ) {
        /**
         * Defined as a ConstrainScope extension so it can be called through with(...) inside
         * constrainAs.
         */
        fun ConstrainScope.applyConstraints() {
            top.linkTo(previous.bottom)
            // The margin is measured from the parent start, not from the header, before the
            // translation is applied.
            start.linkTo(parent.start, margin)

            // Render-time shift toward the start; the constraint position is unchanged, so the add
            // button and pager indicator still align to the unshifted icon.
            translationX = -dimens.mediumSpacing
        }
    }

    private class ConstrainBelowPrevious(
        private val previous: ConstrainedLayoutReference,
        private val previousTop: ConstrainedLayoutReference,
        private val margin: Dp,
    ) {
        fun ConstrainScope.applyConstraints() {
            top.linkTo(previous.bottom)
            // With both top and bottom linked, the button is centred vertically between the
            // header's bottom and the icon's bottom, which is the icon's own height band.
            bottom.linkTo(previousTop.bottom)
            end.linkTo(parent.end, margin)
        }
    }

    private class ConstrainEndToPrevious(
        private val previous: ConstrainedLayoutReference,
    ) {
        fun ConstrainScope.applyConstraints() {
            // Shares the icon's bottom edge and is centred across the full parent width.
            bottom.linkTo(previous.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

    private object ConstrainFrameEdges {
        fun ConstrainScope.applyConstraints() {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Together with the start and end links, this stretches the header to the parent's
            // full width.
            width = Dimension.fillToConstraints
        }
    }

    // Full-height column along the start edge, 36% of the parent width
    private object ConstrainStartColumn {
        fun ConstrainScope.applyConstraints() {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            width = Dimension.percent(0.36f)
            height = Dimension.fillToConstraints
        }
    }

    private class ConstrainAfterPrevious(
        private val previous: ConstrainedLayoutReference,
    ) {
        fun ConstrainScope.applyConstraints() {
            top.linkTo(parent.top)
            // Fills the width left between the previous reference's end and the parent end.
            start.linkTo(previous.end)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }

    @Composable
    fun ContentSlot(
        images: InfluenceType,
        modifier: Modifier,
        products: List<InfluenceInfoProductUiState>,
        pagerState: PagerState,
        enabled: Boolean,
        spacing: Dp,
        dimens: AppDimens,
        onHeaderClick: () -> Unit,
        onAddClick: () -> Unit,
    ) {
        ConstraintLayout(modifier = modifier) {
            val (headerImage, articleIcon, addButton, pagerIndicator) = createRefs()

            HeaderImages(
                onTap = onHeaderClick,
                products = products,
                pagerState = pagerState,
                modifier = Modifier.constrainAs(headerImage) {
                    with(ConstrainFrameEdges) {
                        applyConstraints()
                    }
                },
            )

            ArticleIcon(
                type = images,
                modifier = Modifier.constrainAs(articleIcon) {
                    with(ConstrainStartToPrevious(headerImage, spacing, dimens)) {
                        applyConstraints()
                    }
                },
            )

            AddButton(
                enabled = enabled,
                onClick = onAddClick,
                style = AppButtonStyle.Small,
                modifier = Modifier.constrainAs(addButton) {
                    with(ConstrainBelowPrevious(headerImage, articleIcon, spacing)) {
                        applyConstraints()
                    }
                },
                contentAlignment = Alignment.Center,
            )

            // The indicator appears only when there are two or more products. With zero or one
            // product it is not composed, and its reference stays unconstrained.
            if (products.size > 1) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .height(dimens.thumbSize)
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .constrainAs(pagerIndicator) {
                            with(ConstrainEndToPrevious(articleIcon)) {
                                applyConstraints()
                            }
                        },
                )
            }
        }
    }

    @Composable
    fun FlowRowContent(product: InfluenceInfoProductUiState) {
        Text(
            text = product.price,
            color = AppTheme.colors.text.primary,
            maxLines = 1,
            style = AppTheme.typography.labelLarge,
        )
        // Each optional line is omitted when null, so a product may show only its price.
        product.originalPrice?.let {
            Text(
                text = it,
                color = AppTheme.colors.text.secondary,
                textDecoration = TextDecoration.LineThrough,
                maxLines = 1,
                style = AppTheme.typography.bodySmall,
            )
        }
        product.discount?.let {
            Text(
                text = it,
                color = AppDimens.discountColor,
                maxLines = 1,
                style = AppTheme.typography.bodySmall,
            )
        }
    }
}
