/*
 * Hosts the legacy trends tab as a bare container. On first creation it picks one child fragment,
 * calendar or charts, from the back stack entry's token and hands it the token's trends type if
 * there is one. The child reports sessions through the listener interfaces, and either callback
 * navigates to the results tab with the session's id.
 */
package app.sessionevents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.findNavController
import androidx.navigation.toRoute
import com.lanvolio.app.data.Session2
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.trends.calendar.TrendsCalendarFragment
import com.lanvolio.app.ui.trends.charts.TrendsChartsFragment
import session.ParentSessionListener

/**
 * The legacy trends tab (AppNavToken.TrendsLegacyTab): the trends charts, or the calendar when the token asks for the
 * month, as a child fragment. A session picked in either opens in the results tab.
 */
class TrendsTopLevelFragment : Fragment(), ParentSessionListener, SessionListener {

    /**
     * The fixed container id lets the child fragment manager find and restore the child after
     * recreation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = com.lanvolio.app.R.id.trends_top_level_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored state already holds the child.
        if (savedInstanceState != null) return
        val token = findNavController().currentBackStackEntry?.toRoute<AppNavToken.TrendsLegacyTab>()
            ?: AppNavToken.TrendsLegacyTab.default
        // month is nullable; only an explicit true picks the calendar, while null or false picks
        // the charts.
        if (token.month == true) {
            val calendar = TrendsCalendarFragment()
            // commitNow adds the child before setTrendsType is called on it.
            childFragmentManager.beginTransaction().replace(view.id, calendar).commitNow()
            token.trendsType?.let(calendar::setTrendsType)
        } else {
            val charts = TrendsChartsFragment()
            childFragmentManager.beginTransaction().replace(view.id, charts).commitNow()
            token.trendsType?.let(charts::setTrendsType)
        }
    }

    override fun onSessionSelected(session: Session2, fromChart: Boolean) {
        findNavController().navigate(AppNavToken.ResultsTab(sessionId = session.id))
    }

    /**
     * An updated session is handled like a selected one, so it too opens in the results tab.
     */
    override fun onSessionUpdated(session: Session2, fromChart: Boolean) = onSessionSelected(session, fromChart)
}
