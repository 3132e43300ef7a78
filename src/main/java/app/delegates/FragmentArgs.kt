package app.delegates

import androidx.fragment.app.Fragment

/** The fragment's arguments, read once on first use (not before the fragment is attached). */
fun <T> Fragment.fragmentArgs(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
