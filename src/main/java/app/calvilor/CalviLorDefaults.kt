package app.calvilor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem

object CalviLorDefaults {
    @Composable
    fun contentPadding(): PaddingValues = CalviLorScreenDefaults.ContentPadding

    val iconSize: Dp = CalviLorScreenDefaults.DefaultSize
}

/** The launch page: the questionnaire's image, title and introduction. */
@Composable
internal fun CalviLorLaunchContent() = ComposableSingletons.calviLorContentLambda()

/** The disclaimer page: its title and list. */
@Composable
internal fun CalviLorDisclaimerContent() = ComposableSingletons.calviLorListLambda()

/** One matched remedy on the result page: its risk card, clickable once remedies are unlocked. */
@Composable
internal fun RemedyResultItem(
    onClick: () -> Unit,
    item: RemedyMatcherItem,
    isStrongMatch: Boolean,
    modifier: Modifier = Modifier,
    unlocked: Boolean = false,
) = riskCard(onClick = onClick, item = item, isStrong = isStrongMatch, modifier = modifier, clickable = unlocked)
