/*
 * Gives the monthly summary a fragment host whose root view is a ComposeView drawing the shared
 * themed content.
 */
package app.monthlysummary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import compose.ext.composeView

/** The nav-graph destination of [MonthlySummaryNavToken]: shows the themed monthly summary. */
class MonthlySummaryFragment : Fragment() {
    /**
     * No layout is inflated, so inflater and container go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeView(MonthlySummaryComposables.themedContentLambda)
}
