package app.threading

import android.os.Looper
import h20.l_2
import l20.d_2

/** Returns true on the main thread; otherwise subscribes [observer] with a disposed handle and reports an error. */
fun checkMainThread(observer: l_2<*>): Boolean =
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // onSubscribe must come before onError; callers should stop once this returns false.
        observer.onSubscribe(d_2.b())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
        false
    } else {
        true
    }
