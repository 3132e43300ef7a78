@file:JvmName("CoroutinesKt")

package com.lanvolio.app.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.util2.isOnMainThread
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * Launch a new coroutine and collect [Flow] on it within the given [owner].
 * The coroutine is automatically cancelled when [LifecycleOwner] is destroyed.
 *
 * @param context A [CoroutineContext] for the new coroutine.
 * @param block Function that will be called for every vale in [Flow]. Function will always be called from the [Dispatchers.Main] context.
 * @return [Job] that can be [Job.cancel]ed to stop the collection.
 */
fun <T> launchCollect(owner: LifecycleOwner, flow: Flow<T>, context: CoroutineContext, block: (T) -> Unit): Job {
    return owner.lifecycleScope.launch(context) {
        flow.collect {
            // Collection itself runs in the given context. Each value is handed to Main, so block
            // always runs on Main. The next value is not collected until block returns.
            withContext(Dispatchers.Main) {
                block(it)
            }
        }
    }
}

/**
 * Launch a new coroutine in default context and collect [Flow] on it within the given [owner].
 * The coroutine is automatically cancelled when [LifecycleOwner] is destroyed.
 *
 * Please use [launchCollect] if you need to specify context.
 *
 * @param block Function that will be called on every value in [Flow].
 * @return [Job] that can be [Job.cancel]led to stop the collection.
 */
fun <T> launchCollectInDefaultContext(owner: LifecycleOwner, flow: Flow<T>, block: (T) -> Unit) = launchCollect(
    owner = owner,
    flow = flow,
    context = EmptyCoroutineContext,
    block = block
)

/**
 * Launches a coroutine when the Lifecycle is at least as [state]
 * and repeats collecting on [Flow] when the lifecycle is again at
 * least [state].
 *
 * @see Lifecycle.repeatOnLifecycle
 */
fun <T> launchRepeatOnLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<T>,
    context: CoroutineContext,
    block: (T) -> Unit
): Job {
    return owner.lifecycleScope.launch(context) {
        // This suspends until the owner is destroyed. When the lifecycle drops below the state,
        // collection is cancelled, and it starts again from a fresh collect when the lifecycle
        // reaches the state again. Unlike launchCollect, block runs in the given context, not on
        // Main.
        owner.repeatOnLifecycle(state) {
            flow.collect { block(it) }
        }
    }
}

/** @see launchRepeatOnLifecycle */
fun <T> launchRepeatOnLifecycleInDefaultContext(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<T>,
    block: (T) -> Unit
): Job {
    return launchRepeatOnLifecycle(owner, state, flow, EmptyCoroutineContext, block)
}

/**
 * Wrap [block] in [runBlocking] that runs on [ifCurrentlyOnMain] if currently
 * on the Main thread and on an empty context otherwise.
 */
inline fun <T> withMainIfNeeded(
    ifCurrentlyOnMain: CoroutineDispatcher = Dispatchers.IO,
    noinline block: suspend CoroutineScope.() -> T
): T {
    // The calling thread is blocked until block finishes, even on Main. On Main, the body runs on
    // the given dispatcher. Elsewhere, it runs on an event loop in the calling thread.
    return runBlocking(if (isOnMainThread()) ifCurrentlyOnMain else EmptyCoroutineContext, block)
}
