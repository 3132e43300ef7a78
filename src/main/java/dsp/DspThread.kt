package dsp

import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object DspThread {
/**
 * Set by the thread factory, so it stays null until the dispatcher runs its first task.
 */
var thread: Thread? = null
    private set

// Single-thread executor whose thread is recorded for checkDspThread().
val dispatcher = Executors.newSingleThreadExecutor { Thread(it, "DspThread").apply { thread = this } }.asCoroutineDispatcher()

fun checkDspThread() {
    val t = Thread.currentThread()
    // The test runner's thread is accepted as well.
    require(t === thread || t.name.startsWith("Test worker")) {
        "ThreadCheck:" + t.name
    }
}
}
