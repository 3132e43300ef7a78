/*
 * Three composable lambdas, each built once in this object, delegate to functions that each draw
 * one Icon with no content description.
 */
package app.debug.ui

import am.a_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import k1.b_2
import m1.c_2
import r2.r1_2

internal object DebugUiComponentsSingletons {
    /**
     * Stored as values, so every access returns the same lambda instance.
     */
    val defaultPreview: @Composable () -> Unit = { defaultPreviewContent() }

    val listPreview: @Composable () -> Unit = { listPreviewContent() }

    val iconPreview: @Composable () -> Unit = { iconPreviewContent() }

    @Composable
    fun defaultPreviewContent() {
        // Unlike the other two functions, this one passes the image through c_2 and uses Icon's
        // default tint.
        Icon(c_2.a(b_2.a.a()), contentDescription = null)
    }

    @Composable
    fun listPreviewContent() {
        Icon(a_2.a(b_2.a.a()), contentDescription = null, tint = r1_2.b.e())
    }

    @Composable
    fun iconPreviewContent() {
        Icon(a_2.a(b_2.a.a()), contentDescription = null, tint = r1_2.b.e())
    }
}
