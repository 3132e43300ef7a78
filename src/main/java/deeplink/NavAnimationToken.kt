package deeplink

import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.NavAnimation

/**
 * Navigation token that also names the animation for its transition.
 */
interface NavAnimationToken : AppNavToken {
    val animation: NavAnimation
}
