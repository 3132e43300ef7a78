package app.calvilor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem

object RemedyMatchDefaults {
    @Composable
    fun contentPadding(): PaddingValues = RemedyMatchScreenDefaults.ContentPadding

    val iconSize: Dp = RemedyMatchScreenDefaults.DefaultSize
}

/** The launch page: the questionnaire's image, title and introduction. */
@Composable
internal fun RemedyMatchLaunchContent() = ComposableSingletons.remedyMatchContentLambda()

/** The disclaimer page: its title and list. */
@Composable
internal fun RemedyMatchDisclaimerContent() = ComposableSingletons.remedyMatchListLambda()

/** One matched remedy on the result page: its risk card, clickable once remedies are unlocked. */
@Composable
internal fun RemedyResultItem(
    onClick: () -> Unit,
    item: RemedyMatcherItem,
    isStrongMatch: Boolean,
    modifier: Modifier = Modifier,
    unlocked: Boolean = false,
) = riskCard(onClick = onClick, item = item, isStrong = isStrongMatch, modifier = modifier, clickable = unlocked)
