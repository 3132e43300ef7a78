package animation

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

/** The content transitions of animated headers and panes. */
object Transitions {
    /** The new content fades in while the old one fades out. */
    fun fade(): ContentTransform = fadeIn() togetherWith fadeOut()

    /** The new content slides in from the end (from the start when [backwards]), the old one out the other way. */
    fun slide(backwards: Boolean): ContentTransform =
        if (backwards) {
            slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
        } else {
            slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
        }
}
