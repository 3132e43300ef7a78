/*
 * Closes the current screen for any lifecycle owner and prefers navigation: if a navigation
 * controller is found it navigates up. Otherwise a dialog fragment is dismissed, a fragment
 * finishes its activity or pops its manager's back stack, and an activity finishes.
 */
package app.ext

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.R

fun LifecycleOwner.dismiss() {
    val navController =
        kotlin.runCatching {
            when (this) {
                is Activity -> findNavController(R.id.activity_navigation_fragment)
                is Fragment -> findNavController()
                else -> null
            }
        }.getOrNull()

    if (navController != null) {
        navController.navigateUp()
    } else if (this is DialogFragment) {
        dismissAllowingStateLoss()
    } else if (this is Fragment && requireActivity() is BaseActivity) {
        requireActivity().finish()
    } else if (this is Fragment && this.parentFragmentManager.fragments.size == 1) {
        // the last fragment, finish the activity
        requireActivity().finish()
    } else if (this is Fragment) {
        parentFragmentManager.popBackStack()
    } else if (this is Activity) {
        finish()
    }
}
