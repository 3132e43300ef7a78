package com.lanvolio.app.service.tracking

import k40.g1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import kotlin.coroutines.CoroutineContext

class TrackingScope : CoroutineScope {
    /**
     * SupervisorJob keeps one failed tracking block from cancelling the scope and later work.
     */
    private val delegate = CoroutineScope(SupervisorJob() + g1_2.c())

    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext
}
