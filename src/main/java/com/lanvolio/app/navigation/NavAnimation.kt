/*
 * Named sets of screen transitions. Each entry is itself a function over AnimationBuilder, so it
 * can be passed wherever such a function is expected.
 */
package com.lanvolio.app.navigation

import nav.AnimationBuilder
import resources.R

enum class NavAnimation(private val animation: (AnimationBuilder.() -> Unit)) : (AnimationBuilder) -> Unit {

    BottomSheet({
        enter(R.anim.sheetEnter)
        exit(R.anim.sheetExit)
        popEnter(R.anim.sheetEnter)
        popExit(R.anim.sheetExit)
    }),

    HorizontalRightToLeft ({
        enter(R.anim.horizontalEnter)
        exit(R.anim.horizontalExit)
        popEnter(R.anim.horizontalPopEnter)
        popExit(R.anim.horizontalPopExit)
    });

    /**
     * Runs the stored block on the given builder, which sets the enter, exit, popEnter and popExit
     * animations.
     */
    override operator fun invoke(animBuilder: AnimationBuilder) = animation(animBuilder)
}
