/*
 * Builds clickable card rows in Compose: each row fills the width, is clipped to the shared shape,
 * filled with the container color and padded, and shows a title of at most two lines that ends in
 * an ellipsis. The first InfluenceRow either draws InfluenceRowBody alone or wraps it in a Column
 * that gives the same card look to footer content below it. The other two overloads hand their
 * slots to the private TitleRow. All sizes, colors and styles come from InfluenceRowDefaults.
 */
package influences.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import app.text.ref.TextRef
import com.lanvolio.feature.influences.model.InfluenceUiState

/**
 * Clickable card row.
 * A row is composed of an icon, a label and trailing content, with optional footer content below it.
 */
@Composable
fun InfluenceRow(
    onClick: () -> Unit,
    imageVector: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    footerContent: (@Composable InfluenceRowDefaults.() -> Unit)? = null,
    rowContent: @Composable InfluenceRowDefaults.() -> Unit = InfluenceRowComposables.emptyRowContent,
) {
    // Without a footer, the caller's modifier goes straight onto the body, so the body itself is
    // the card.
    if (footerContent == null) {
        InfluenceRowBody(
            onClick = onClick,
            imageVector = imageVector,
            text = text,
            enabled = enabled,
            rowContent = rowContent,
            modifier = modifier,
        )
    } else {
        // With a footer, the Column takes the caller's modifier, clip and background, so the body
        // and footer form one card. The body then gets a default modifier and paints the same
        // background again over its own area.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(InfluenceRowDefaults.shape)
                .background(InfluenceRowDefaults.containerColor()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            InfluenceRowBody(
                onClick = onClick,
                imageVector = imageVector,
                text = text,
                enabled = enabled,
                rowContent = rowContent,
            )

            // The footer sits outside the body's clickable area, so tapping it does not call
            // onClick. It runs with InfluenceRowDefaults as its receiver.
            footerContent.invoke(InfluenceRowDefaults)
        }
    }
}

@Composable
fun InfluenceRowBody(
    onClick: () -> Unit,
    imageVector: ImageVector,
    text: String,
    enabled: Boolean,
    rowContent: @Composable InfluenceRowDefaults.() -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clickable comes after clip and before padding. This keeps the touch feedback inside the
    // shape and makes the padded area tappable. When enabled is false, taps are ignored.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(InfluenceRowDefaults.shape)
            .background(InfluenceRowDefaults.containerColor())
            .clickable(enabled = enabled, onClick = onClick)
            .padding(
                horizontal = InfluenceRowDefaults.horizontalPadding,
                vertical = InfluenceRowDefaults.verticalPadding
            ),
        horizontalArrangement = Arrangement.spacedBy(InfluenceRowDefaults.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, the icon is decorative and screen readers describe the
        // row by its text.
        Image(
            imageVector = imageVector,
            contentDescription = null,
            modifier = Modifier.size(InfluenceRowDefaults.iconSize),
        )

        // weight(1f) gives the title the width left over after the icon and trailing content are
        // measured. A long title wraps to a second line and is then cut with an ellipsis instead
        // of pushing the trailing content out.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = InfluenceRowDefaults.titleColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = InfluenceRowDefaults.titleStyle
        )

        // Trailing content is drawn last, at the end of the row, with InfluenceRowDefaults as its
        // receiver.
        rowContent.invoke(InfluenceRowDefaults)
    }
}

/**
 * Row of the influence list: the title with the caller's end item (which shows [state]).
 */
@Composable
fun InfluenceRow(
    onClick: () -> Unit,
    state: InfluenceUiState.State,
    title: String,
    modifier: Modifier = Modifier,
    endItem: @Composable () -> Unit,
) = TitleRow(onClick = onClick, title = title, modifier = modifier, startContent = {}, endContent = endItem)

/**
 * Row of a match: the start content (the match badge), the icon, the title and the end content.
 */
@Composable
fun InfluenceRow(
    title: TextRef,
    icon: ImageVector,
    onClick: () -> Unit,
    startContent: @Composable () -> Unit,
    endContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) = TitleRow(
    onClick = onClick,
    title = title.resolve(),
    modifier = modifier,
    startContent = {
        startContent()
        Image(imageVector = icon, contentDescription = null, modifier = Modifier.size(InfluenceRowDefaults.iconSize))
    },
    endContent = endContent,
)

/** The card row of the two overloads above: start content, the title taking the width left, end content. */
@Composable
private fun TitleRow(
    onClick: () -> Unit,
    title: String,
    modifier: Modifier,
    startContent: @Composable () -> Unit,
    endContent: @Composable () -> Unit,
) {
    // Unlike InfluenceRowBody, this clickable has no enabled flag, so both overloads that use it
    // always react to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(InfluenceRowDefaults.shape)
            .background(InfluenceRowDefaults.containerColor())
            .clickable(onClick = onClick)
            .padding(horizontal = InfluenceRowDefaults.horizontalPadding, vertical = InfluenceRowDefaults.verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(InfluenceRowDefaults.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For the match overload this draws the caller's start content and then the icon, both
        // before the title. The list overload passes an empty lambda, so its title starts the row.
        startContent()
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            color = InfluenceRowDefaults.titleColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = InfluenceRowDefaults.titleStyle
        )
        // End content keeps its own measured width because only the title is weighted.
        endContent()
    }
}
