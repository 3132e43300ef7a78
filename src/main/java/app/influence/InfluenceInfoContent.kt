/*
 * Renders the influence info screen from an InfluenceInfoState: a bare background while loading,
 * otherwise the full data layout. The data layout applies colors derived from the influence type,
 * then places a fixed header above a scrolling column. That column holds the title and intro, the
 * about text, optional article and product lists, and a closing prompt. Every click becomes an
 * InsightAction passed to onAction, and the only state kept here is the scroll position.
 */
package app.influence

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.insights.event.InsightAction
import app.modifier.fadingEdgeSpan
import app.theme2.AppTheme
import com.caltevex.compose2.spacerHeight
import influences.component.InfluenceInfoComponents
import vw.ProvideInfluenceColor
import vw.toUiDelegate

@Composable
fun InfluenceInfoContent(
    uiState: InfluenceInfoState,
    onAction: (InsightAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when covers both state cases; the caller's modifier reaches whichever branch is drawn.
    when (uiState) {
        // While loading, only an empty full-size box in the primary background color is drawn, so
        // the screen keeps its color until data arrives.
        InfluenceInfoState.Loading -> {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background.primary),
            )
        }

        is InfluenceInfoState.Data -> {
            InfluenceInfoDataContent(
                uiState = uiState.info,
                onAction = onAction,
                modifier = modifier,
            )
        }
    }
}

@Composable
fun InfluenceInfoDataContent(
    uiState: InfluenceInfoUiState,
    onAction: (InsightAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Everything below is composed inside ProvideInfluenceColor, given the colors that
    // uiState.type maps to.
    ProvideInfluenceColor(colors = uiState.type.toUiDelegate().colors) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.primary),
        ) {
            // Remembered across recompositions, but it is lost if this composable leaves the
            // composition.
            val scrollState = rememberScrollState()
            val horizontalPadding = AppTheme.dimens.screenPadding
            // Caps the header's height and fills the width
            val headerModifier = Modifier
                .heightIn(max = InfluenceInfoComponents.headerMaxHeight)
                .fillMaxWidth()

            // Only the top system-bar inset is applied here; the bottom inset is applied inside
            // the scrolling column instead.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(WindowInsets.systemBars.only(WindowInsetsSides.Top).asPaddingValues()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Sits outside the scrolling column, so it stays fixed while the sections below
                // scroll.
                InfluenceInfoComponents.Header(
                    images = uiState.images,
                    icon = uiState.icon,
                    showAdd = uiState.added,
                    onBackClick = { onAction(InsightAction.CloseClicked) },
                    onAddClick = { onAction(InsightAction.AddClicked) },
                    modifier = headerModifier,
                )

                // weight(1f) gives this column whatever height remains below the header. The
                // fading edge comes before verticalScroll, so it applies to the visible viewport.
                // The bottom inset padding comes after verticalScroll, so it pads the scrolled
                // content, letting the last section scroll clear of the navigation bar.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .fadingEdgeSpan(AppTheme.dimens.medium, 0.dp)
                        .verticalScroll(scrollState)
                        .padding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues()),
                ) {
                    spacerHeight(height = AppTheme.dimens.medium)

                    // Horizontal screen padding applies to the sections only; spacedBy adds gaps
                    // only between sections actually emitted, so skipped lists leave no extra
                    // space.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = horizontalPadding),
                        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.large),
                    ) {
                        InfluenceInfoComponents.HeaderAndIntro(
                            title = uiState.title,
                            intro = uiState.intro,
                        )

                        InfluenceInfoComponents.About(
                            text = uiState.about,
                        )

                        // The article card is omitted for an empty list; each tapped id is wrapped
                        // in ArticleClicked.
                        if (uiState.articles.isNotEmpty()) {
                            InfluenceInfoComponents.ArticleListCard(
                                articles = uiState.articles,
                                onArticleClick = { articleId ->
                                    onAction(InsightAction.ArticleClicked(articleId))
                                },
                            )
                        }
                        // The same rule applies to products: omitted when empty, with tapped ids
                        // sent as ProductClicked.
                        if (uiState.products.isNotEmpty()) {
                            InfluenceInfoComponents.FeaturedProducts(
                                products = uiState.products,
                                onProductClick = { productId ->
                                    onAction(InsightAction.ProductClicked(productId))
                                },
                            )
                        }

                        // Always shown; it receives the same added flag and sends the same
                        // AddClicked action as the header's add button.
                        InfluenceInfoComponents.Prompt(
                            type = uiState.type,
                            showAdd = uiState.added,
                            onAddClick = { onAction(InsightAction.AddClicked) },
                        )
                    }

                    spacerHeight(height = AppTheme.dimens.large)
                }
            }
        }
    }
}
