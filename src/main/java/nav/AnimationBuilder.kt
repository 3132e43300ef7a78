/*
 * Each method writes one resource id into the wrapped builder's matching slot; calling it again
 * keeps only the last id, and slots never set keep the builder's value.
 */
package nav

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.navigation.AnimBuilder

/** Sets a navigation's transition animations on Navigation's [AnimBuilder]. */
class AnimationBuilder(private val anim: AnimBuilder) {
    fun enter(@AnimRes @AnimatorRes id: Int) { anim.enter = id }
    fun exit(@AnimRes @AnimatorRes id: Int) { anim.exit = id }
    fun popEnter(@AnimRes @AnimatorRes id: Int) { anim.popEnter = id }
    fun popExit(@AnimRes @AnimatorRes id: Int) { anim.popExit = id }
}
