package app.startup

import androidx.fragment.app.Fragment

/** A view binding held for the fragment's view: built on first use, dropped when the view is destroyed. */
fun <T> Fragment.viewBinding(initializer: () -> T): Lazy<T> =
    LifecycleLazy({ viewLifecycleOwner.lifecycle }, initializer)
