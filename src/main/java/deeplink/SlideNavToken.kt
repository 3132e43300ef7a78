/*
 * An animation token whose default transition slides horizontally from right to left.
 */
package deeplink

import com.lanvolio.app.navigation.NavAnimation

interface SlideNavToken : NavAnimationToken {
    override val animation: NavAnimation get() = NavAnimation.HorizontalRightToLeft
}
