/*
 * Draws a circular icon for an entity, filled with the entity's background color resource and a
 * colored shadow, and picks its contents from the entity's type and fields. Weight items get a
 * weight image with text on top. Entities with a drawable and no abbreviation get that drawable.
 * All others get auto-sized text.
 */
package app.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.listitems.WeightUiItem
import colors.Palette
import com.lanvolio.app.data.BaseIconEntity
import effects.coloredShadow
import app.resources4.DrawableIds
import app.ui.text.AppText
import theme.LocalSpacing

@Composable
fun SleepNoteIcon(
    sleepNote: BaseIconEntity,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The size and shadow are set on the outer box, so the circle looks the same whichever branch
    // fills it.
    Box(
        modifier = modifier
            .size(SleepNoteIconDefaults.iconSize)
            .background(colorResource(sleepNote.bgColorRes), CircleShape)
            .coloredShadow(color = Palette.shadow, blurRadius = LocalSpacing.current.iconShadowRadius),
        contentAlignment = Alignment.Center,
        content = {
            val iconAbbreviation = sleepNote.iconAbbreviation
            val textColor = MaterialTheme.colorScheme.onSurface
            when {
                // This branch is checked first, so weight items never reach the other branches;
                // the smart cast lets weightText take the item as a WeightUiItem, and enabled is
                // used only in the text built here.
                sleepNote is WeightUiItem -> Box(contentAlignment = Alignment.TopCenter) {
                    Image(
                        painterResource(DrawableIds.weightIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 1.dp)
                    )
                    // The two paddings add up, and fillMaxHeight followed by wrapContentHeight
                    // centers the text vertically in the space left below the top padding.
                    AppText(
                        SleepNoteIconDefaults.weightText(sleepNote, enabled),
                        Modifier
                            .padding(LocalSpacing.current.weightTextPadding)
                            .padding(top = LocalSpacing.current.iconTextPadding)
                            .fillMaxHeight()
                            .wrapContentHeight(Alignment.CenterVertically),
                        textColor,
                        TextAlign.Center
                    )
                }
                // An iconRes of 0 means no drawable, since 0 is not a valid resource id, and an
                // abbreviation wins even when a drawable exists. For example, a null abbreviation
                // with an iconRes of 0 falls to the text branch and shows "?".
                iconAbbreviation == null && sleepNote.iconRes != 0 -> Image(
                    painterResource(sleepNote.iconRes),
                    contentDescription = null
                )
                else -> BasicText(
                    text = iconAbbreviation ?: "?",
                    modifier = Modifier
                        .padding(LocalSpacing.current.iconTextPadding)
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = { textColor },
                    autoSize = TextAutoSize.StepBased()
                )
            }
        }
    )
}
