package app.threading

import android.os.Looper
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

/** Returns true on the main thread; otherwise subscribes [observer] with a disposed handle and reports an error. */
fun checkMainThread(observer: Observer<*>): Boolean =
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // onSubscribe must come before onError; callers should stop once this returns false.
        observer.onSubscribe(Disposables.empty())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
        false
    } else {
        true
    }
