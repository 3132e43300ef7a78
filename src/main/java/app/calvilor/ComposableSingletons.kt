/*
 * Holds two fixed composable blocks of remedy-match content: an intro with an image, a title and
 * three paragraphs, and a titled list of six items. Both read colors and typography from
 * colorsLocal and typographyLocal. Both stack their children in a Column that is centered
 * horizontally and spaced by colors.spacing. Body text in both uses bodyLarge with its line height
 * set to RemedyMatchScreenDefaults.FONT_SIZE.
 */
package app.calvilor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.theme4.colorsLocal
import app.theme4.typographyLocal

internal object ComposableSingletons {
    /**
     * Because this is a val in an object, the lambda is created once, and every caller reuses that
     * same instance.
     */
    val remedyMatchListLambda: @Composable () -> Unit = @Composable {
        val colors = colorsLocal.current
        val typography = typographyLocal.current
        Column(verticalArrangement = Arrangement.spacedBy(colors.spacing), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = stringResource(StringRes.calviLorListTitle), style = typography.titleMedium)
            // The order of this list is the order on screen, and each resource id becomes one Text
            // under the title.
            listOf(
                StringRes.calviLorListItem1,
                StringRes.calviLorListItem2,
                StringRes.calviLorListItem3,
                StringRes.calviLorListItem4,
                StringRes.calviLorListItem5,
                StringRes.calviLorListItem6,
            ).forEach {
                // copy keeps every other bodyLarge setting and replaces only lineHeight, the same
                // way as the paragraphs in the intro block.
                Text(text = stringResource(it), style = typography.bodyLarge.copy(lineHeight = RemedyMatchScreenDefaults.FONT_SIZE))
            }
        }
    }

    val remedyMatchContentLambda: @Composable () -> Unit = @Composable {
        val colors = colorsLocal.current
        val typography = typographyLocal.current
        Column(verticalArrangement = Arrangement.spacedBy(colors.spacing), horizontalAlignment = Alignment.CenterHorizontally) {
            // A null content description marks the image as decorative, so accessibility services
            // skip it.
            Image(painterResource(DrawableIds.calviLorImage), null)
            Text(text = stringResource(StringRes.calviLorTitle), style = typography.titleLarge)
            Text(text = stringResource(StringRes.calviLorIntroParagraph1), style = typography.bodyLarge.copy(lineHeight = RemedyMatchScreenDefaults.FONT_SIZE))
            Text(text = stringResource(StringRes.calviLorIntroParagraph2), style = typography.bodyLarge.copy(lineHeight = RemedyMatchScreenDefaults.FONT_SIZE))
            Text(text = stringResource(StringRes.calviLorIntroParagraph3), style = typography.bodyLarge.copy(lineHeight = RemedyMatchScreenDefaults.FONT_SIZE))
        }
    }
}
