package com.lanvolio.app.ui.results2.audioplayer

import androidx.compose.ui.layout.s1_2
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.t_2
import androidx.constraintlayout.compose.z_2
import androidx.lifecycle.o_2
import androidx.lifecycle.r_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.y_2
import runtime.DisposableResult

/**
 * Bound reference to [SnoringAudioPlayerListener.onListClicked].
 */
class ListClickedFunction(receiver: SnoringAudioPlayerListener) :
    y_2(0, receiver, SnoringAudioPlayerListener::class.java, "onListClicked", "onListClicked()V", 0),
    Function0<Unit> {
    /**
     * The cast holds because the constructor only accepts a SnoringAudioPlayerListener as the
     * receiver.
     */
    override fun invoke() {
        (this.receiver as SnoringAudioPlayerListener).onListClicked()
    }
}

/**
 * Removes the observer from the owner's lifecycle when disposed.
 */
class LifecycleDisposable(
    private val lifecycleOwner: r_2,
    private val observer: o_2
) : DisposableResult {
    override fun dispose() {
        // Uses the owner and observer given at construction, so each instance is tied to that one
        // pair.
        lifecycleOwner.lifecycle.d(observer)
    }
}

/**
 * Holds no state, so one shared instance serves every caller.
 */
object ConstrainToParentBlock : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.k().g(constrainAs.j().e())
        constrainAs.b(constrainAs.j())
    }
}

/**
 * The same margin is applied to both the start and the end links.
 */
class ConstrainBetweenBlock(private val startRef: f_2, private val margin: Dp, private val endRef: f_2) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.k().g(startRef.d(), margin)
        constrainAs.i().g(endRef.e(), margin)
        // The two t_2.a values are applied here for every reference constrained by this block.
        constrainAs.u(t_2.a.b())
        constrainAs.s(t_2.a.a())
        constrainAs.l().e(constrainAs.j().f())
        constrainAs.g().e(constrainAs.j().c())
        constrainAs.b(constrainAs.j())
    }
}

object CenterConstraintBlock : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.c(constrainAs.j())
        constrainAs.u(t_2.a.c())
    }
}

object BottomConstraintBlock : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.f().g(constrainAs.j().b())
        constrainAs.u(t_2.a.c())
    }
}

class PlacementLambda(
    private val helper: z_2,
    private val items: List<*>,
    private val map: Map<*, *>
) : Lambda<Unit>(1), Function1<s1_2.a_2, Unit> {
    /**
     * Forwards to helper.h with the items and map captured at construction, which are stored by
     * reference.
     */
    override fun invoke(p1: s1_2.a_2) {
        helper.h(p1, items, map)
    }
}
