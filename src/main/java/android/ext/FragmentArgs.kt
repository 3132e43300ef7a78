/*
 * Fills a fragment's arguments, reusing any existing Bundle, and returns the fragment for
 * chaining.
 */
package android.ext

import android.os.Bundle
import androidx.fragment.app.Fragment

fun <T : Fragment> T.withArguments(block: (Bundle) -> Unit): T {
    val args = this.arguments ?: Bundle()
    block.invoke(args)
    this.arguments = args
    return this
}
