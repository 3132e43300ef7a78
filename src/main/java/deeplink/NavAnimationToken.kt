/*
 * A navigation token that also declares which transition animation its destination uses.
 */
package deeplink

import app.navigation.NavToken
import com.lanvolio.app.navigation.NavAnimation

interface NavAnimationToken : NavToken {
    val animation: NavAnimation
}
