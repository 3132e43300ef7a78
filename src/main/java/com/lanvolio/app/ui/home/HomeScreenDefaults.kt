/*
 * Holds the shared sizes, colours and text styles for the home screen, and the tile composable
 * that draws one home button from a HomeUiState.HomeButton. The text styles and content colour are
 * read from the composition locals LocalAppColors, LocalAppTypography and LocalAppDimens, so they
 * can only be read inside composition. TileButton lays out an icon row above a two-line text
 * column in a ConstraintLayout. The text column takes a fixed share of the tile's height, and the
 * icon row fills whatever height is left.
 */
package com.lanvolio.app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast
import androidx.constraintlayout.compose.atMost
import com.caltevex.compose2.spacerWidth
import theme.LocalAppColors
import theme.LocalAppDimens
import theme.LocalAppTypography
import util.isNotLastIndex
import widget.AutoSizeText

object HomeScreenDefaults {
    // Height bounds of the icon row inside a tile
    private val TilePaddingRange = 32.dp..128.dp
    val TileSpacing = 24.dp
    val TileColor = Color(0xFF5ADBC5)
    val GradientColors = listOf(Color(0xFF0B3252), Color(0xFF494A4F))
    val IconPadding = 15.dp
    val TextPadding = 16.dp
    val TileHeight = 48.dp
    val TileShape = PaddingValues(8.dp)
    val TileMinWidth = 64.dp

    /**
     * Read from the current colour theme on each access, so every icon tint and tile text follows
     * the active LocalAppColors.
     */
    val TileButtonContentColor: Color
        @Composable
        get() = LocalAppColors.current.tileContent

    /**
     * Turns a plain Int into sp with no scaling, so 22.xp is the same as 22.sp.
     */
    val Int.xp: TextUnit
        @Composable
        get() = this.sp

    val StartSessionTextStyle: TextStyle
        @Composable
        get() = LocalAppTypography.current.title.copy(fontSize = 22.xp)

    val StartSession2ndLineTextStyle: TextStyle
        /**
         * The em size is relative to the inherited font size, so 0.7.em under a 22sp parent gives
         * about 15.4sp.
         */
        @Composable
        get() = LocalAppTypography.current.body.copy(fontSize = 0.7.em)

    val TileButtonTextStyle: TextStyle
        @Composable
        get() = LocalAppTypography.current.title.copy(fontSize = 18.xp, color = TileButtonContentColor)

    val TileButtonDescriptionStyle: TextStyle
        @Composable
        get() = LocalAppTypography.current.body.copy(fontSize = 18.xp, color = TileButtonContentColor)

    @Composable
    fun TileButton(
        onClick: () -> Unit,
        item: HomeUiState.HomeButton,
        modifier: Modifier = Modifier,
        onLongClick: (() -> Unit)? = null,
    ) {
        // Clip comes before background so the fill takes the rounded shape. The clickable comes
        // before the padding, so the padded edge also answers taps and long presses.
        ConstraintLayout(
            modifier = modifier
                .clip(RoundedCornerShape(IconPadding))
                .background(LocalAppColors.current.tileBackground)
                .combinedClickable(onLongClick = onLongClick, onClick = onClick)
                .padding(LocalAppDimens.current.contentSpacing)
        ) {
            // The icons ref and the texts ref are linked to each other, so each one's size depends
            // on the other.
            val (icons, texts) = createRefs()

            Row(
                modifier = Modifier.constrainAs(icons) {
                    centerHorizontallyTo(parent)
                    top.linkTo(parent.top)
                    bottom.linkTo(texts.top)
                    width = Dimension.preferredWrapContent
                    // The row fills the space between the parent top and the texts, held within
                    // the declared bounds. A 117dp gap stays 117dp, while a 20dp gap is raised to
                    // the lower bound.
                    height = Dimension.fillToConstraints
                        .atLeast(TilePaddingRange.start)
                        .atMost(TilePaddingRange.endInclusive)
                },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Icons are drawn in list order, and an empty list leaves the row with no
                // children.
                item.icons.forEachIndexed { index, icon ->
                    var iconModifier = Modifier.aspectRatio(1f, matchHeightConstraintsFirst = true)
                    // Only Image icons whose background flag is true get the circular highlight,
                    // and Text icons never do.
                    if ((icon as? HomeUiState.Icon.Image)?.background == true) {
                        iconModifier = iconModifier.background(LocalAppColors.current.iconHighlight, CircleShape)
                    }
                    // A weight with fill = false lets several icons share the row width and shrink
                    // when space is short, without being stretched wider than their square.
                    Box(
                        modifier = iconModifier
                            .padding(IconPadding)
                            .weight(1f, fill = false)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.Center,
                    ) {
                        when (icon) {
                            is HomeUiState.Icon.Image -> Icon(
                                painter = painterResource(icon.resId),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                tint = TileButtonContentColor,
                            )

                            is HomeUiState.Icon.Text -> AutoSizeText(
                                icon.text,
                                Modifier.fillMaxSize(1f),
                                TileButtonContentColor,
                                maxLines = 1,
                            )
                        }
                    }
                    // A spacer is added only when isNotLastIndex holds for this index, so the gap
                    // goes between icons.
                    if (item.icons.isNotLastIndex(index)) {
                        LocalAppDimens.current.contentSpacing.spacerWidth()
                    }
                }
            }

            val textSpacing = LocalAppDimens.current.textSpacing
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(texts) {
                        centerHorizontallyTo(parent)
                        // The column is 37.5% of the layout height, so 200dp of content height
                        // gives 75dp for the title and description.
                        height = Dimension.percent(0.375f)
                        // The textSpacing margin keeps a gap between the bottom of the icon row
                        // and the title.
                        top.linkTo(icons.bottom, margin = textSpacing)
                        bottom.linkTo(parent.bottom)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title and description are each held to one centred line, and longer text
                // ends in an ellipsis instead of growing the column.
                Text(
                    text = item.title,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TileButtonTextStyle,
                )
                Text(
                    text = item.description,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TileButtonDescriptionStyle,
                )
            }
        }
    }
}
