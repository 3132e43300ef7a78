/*
 * Builds the text for an influence counter banner and the inline spacer used between its two
 * parts. counterBannerText resolves resource ids from the type's UI delegate. It returns either a
 * single ending string or two pluralised counts joined by a bullet. The bullet is flanked by
 * inline-content slots keyed "COUNTER_GAP_ID", which take their width from an InlineTextContent
 * such as counterBannerGap() registered under that key.
 */
package influences.component

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme
import com.lanvolio.domain.features.influences.entities.InfluenceType
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import vw.toUiDelegate

data object InfluenceCounterBannerDefaults {
    @Composable
    fun counterBannerGap(): InlineTextContent {
        val indent = AppTheme.dimens.counterGap
        // Placeholder needs a TextUnit, so the dp gap is converted to sp with the current density.
        // The height is 0.sp, and the empty content lambda leaves only blank space.
        val widthInSp = with(LocalDensity.current) { indent.toSp() }
        return InlineTextContent(
            Placeholder(widthInSp, 0.sp, PlaceholderVerticalAlign.Center)
        ) { }
    }

    @Composable
    fun counterBannerText(
        type: InfluenceType,
        count: Int,
        otherCount: Int,
    ): AnnotatedString {
        return with(type.toUiDelegate()) {
            // With no second count, only endRes is shown and count is not used.
            if (otherCount == 0) {
                buildAnnotatedString { append(stringResource(endRes)) }
            } else {
                // For example, count=2 and otherCount=5 yields the plural of strokeRes for 2, then
                // a gap, "•", a gap, and the plural of tintRes for 5.
                val first = pluralStringResource(strokeRes, count, count)
                val second = pluralStringResource(tintRes, otherCount, otherCount)
                buildAnnotatedString {
                    append(first)
                    appendInlineContent("COUNTER_GAP_ID")
                    append("•")
                    appendInlineContent("COUNTER_GAP_ID")
                    append(second)
                }
            }
        }
    }
}
