/*
 * Main-thread helpers built on the architecture components task executor.
 */
package app.util2

import androidx.arch.core.executor.ArchTaskExecutor as TaskExecutor
import java.util.concurrent.Executor

val mainThreadExecutor: Executor = TaskExecutor.getMainThreadExecutor()

fun isOnMainThread() = TaskExecutor.getInstance()
    .isMainThread

/**
 * Fails with IllegalArgumentException, through require, when called off the main thread.
 */
fun checkOnMainThread() = require(isOnMainThread()) {
    "Execution is not onMainThread, thread:${Thread.currentThread()}"
}
