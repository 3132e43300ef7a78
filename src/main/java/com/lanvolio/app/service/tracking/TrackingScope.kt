/*
 * Supplies a coroutine scope on the default dispatcher whose supervisor job keeps one failing
 * child from cancelling its siblings.
 */
package com.lanvolio.app.service.tracking

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import kotlin.coroutines.CoroutineContext

class TrackingScope : CoroutineScope {
    private val delegate = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Forwards to the delegate, so jobs launched here and any cancel share one supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext
}
