package flows

import androidx.lifecycle.LifecycleOwner
import app.events.EventChannel

/** Collects the channel's events while the owner is resumed (EventChannel.collectInLifecycle under the name its callers use). */
fun <T> EventChannel<T>.collectWithLifecycle(lifecycleOwner: LifecycleOwner, collector: suspend (T) -> Unit) =
    collectInLifecycle(lifecycleOwner, collector = collector)
