package app.ext

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.lanvolio.app.R
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.Tab
import deeplink.NavAnimationToken
import nav.AnimationBuilder

/**
 * Whether the current destination is shown by the dialog navigator
 */
val NavController.isDialogShowing: Boolean
    get() {
        val d =
            currentDestination ?: return false
        // Dialog destinations report the navigator name "dialog".
        return d.navigatorName == "dialog"
    }

fun NavController.navigateToToken(token: NavAnimationToken) {
    navigate(token) {
        // The token's animation sets the transition.
        anim { token.animation(AnimationBuilder(this)) }
    }
}

// returns if the navigation has happened or not
fun NavController.navigateIfNotDialog(token: AppNavToken): Boolean {
    if (isDialogShowing) {
        return false
    }
    navigate(token)
    return true
}

fun NavController.navigateToTab(token: AppNavToken) {
    if (token is AppNavToken.Home) {
        // go back to the existing home destination
        popBackStack(token, false)
    } else {
        // switch main tab: pop back to the tab if it is on the back stack, otherwise navigate to it
        val currentTab = Tab.byId[currentDestination?.id ?: 0]
        // Unmapped current or target destinations both count as position 0, so a move between two
        // unmapped destinations does nothing.
        val currentPos = currentTab?.ordinal ?: 0
        val targetTab = Tab.byTokenClass[token::class]
        val targetPos = targetTab?.ordinal ?: 0
        if (currentPos != targetPos) {
            val tabId = Tab.idByTab[targetTab]
            // Reuses the tab's existing back stack entry; it navigates only when no entry is
            // found.
            val success = (tabId != null) && popBackStack(tabId, false)
            if (!success) {
                navigate(token) {
                    navigateWithTabAnim(currentPos, targetPos, this)
                }
            }
        }
    }
}

private fun navigateWithTabAnim(
    currentPos: Int,
    targetPos: Int,
    builder: NavOptionsBuilder,
) {
    // Keeps Home as the root of the back stack and pops everything above it.
    builder.popUpTo(AppNavToken.Home) {
        inclusive = false
    }
    builder.anim {
        // Moving to a higher tab position slides the new screen in from the right.
        val openToRight = currentPos < targetPos
        enter = if (openToRight) R.anim.slide_in_right else R.anim.slide_in_left
        exit = if (openToRight) R.anim.slide_out_left else R.anim.slide_out_right
    }
}
