/*
 * Shows a full-screen dialog that lists the sessions of the trends bar currently selected in the
 * shared activity view model, grouped under month headers. Each non-null selection is reversed,
 * then passed through showSessions to populateSessions, which builds rows with buildListItems and
 * installs a new SessionListAdapter. The dialog is its own session listener. A tapped session is
 * handed to the parent TrendsChartsFragment, and then the dialog closes. The header title comes
 * from the "title" argument set by newInstance.
 */
package trends.sessionpicker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.belvara.CalendarItem
import app.belvara.MiniChartLoader
import app.belvara.SessionItem
import app.belvara.SessionListItem
import app.trends2.SessionListener
import app.ui.binding.CardItemBinding
import base.BaseDialogFragment
import cache.Cache
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.data.Session2
import com.lanvolio.app.di.SessionManagerType
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.ui.trends.charts.TrendsChartsFragment
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.util.ViewUtils
import java.util.Calendar
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import callback.TrendsViewModel

class SessionPickerDialog : BaseDialogFragment(), SessionListener {

    private lateinit var binding: CardItemBinding
    private lateinit var sessionListAdapter: SessionListAdapter

    private val preferences by inject<AppSettings>()
    private val sessionManager by inject<SessionManager>(SessionManagerType.Trends)
    private val sessionRepository by inject<SleepInfluenceManager>()
    private val formatter by inject<Cache>()

    /**
     * Scoped to the activity, so the dialog sees the same selected bar as the charts screen that
     * opened it.
     */
    private val viewModel: TrendsViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = CardItemBinding.inflate(layoutInflater, container, false)

        // The transparent background and match-parent layout let the inflated card fill the whole
        // screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        binding.cardImage.setOnClickListener { dismiss() }
        binding.cardLayout.visibility = View.GONE
        ViewUtils.setVisibleOrGone(binding.cardLabel, true)
        // A missing argument leaves the label empty instead of failing.
        binding.cardLabel.text = arguments?.getString("title") ?: ""
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.selectedBar.observe(viewLifecycleOwner) { summary ->
            if (summary != null) {
                // Null selections are ignored, so the list keeps whatever it showed last.
                showSessions(summary.sessionsGroup.sessions.reversed(), summary.trendsType)
            }
        }
    }

    private fun populateSessions(sessions: List<Session2>, trendsType: TrendsType) {
        val sessionsList = buildListItems(sessions)
        // Each new selection gets a fresh loader and adapter, replacing the previous list
        // entirely.
        val miniChartLoader = MiniChartLoader(context, formatter)
        sessionListAdapter = SessionListAdapter(
            sessionsList,
            this,
            miniChartLoader,
            sessionManager,
            sessionRepository,
            get<UserDataRepository>(),
            preferences,
            trendsType,
            false
        )
        binding.cardList.adapter = sessionListAdapter
    }

    fun showSessions(sessions: List<Session2>, trendsType: TrendsType) {
        populateSessions(sessions, trendsType)
    }

    override fun onSessionSelected(session: Session2) {
        (parentFragment as TrendsChartsFragment).openParentSession(session)
        dismiss()
    }

    // Walks the sessions from last to first and puts a month header with its session count above each month's sessions
    fun buildListItems(allSessions: List<Session2>): List<SessionListItem> {
        // Each month is keyed as year * 100 + month. Because months run from 1 to 12, every month
        // of every year gets its own key.
        var currentYearAndMonth: Int
        var calendar: Calendar
        val res = mutableListOf<SessionListItem>()

        // An empty input returns an empty list with no header.
        if (allSessions.isNotEmpty()) {
            currentYearAndMonth = getSessionMonth(allSessions[allSessions.size - 1]) + getSessionYear(allSessions[allSessions.size - 1]) * 100
            calendar = allSessions[allSessions.size - 1].getCalendarFor(preferences.sessionTimeSetting)
            var count = 0
            run {
                var index = allSessions.size - 1
                while (index > -1) {
                    val session = allSessions[index]
                    val month = getSessionMonth(session)
                    val year = getSessionYear(session)
                    val yearAndMonth = month + year * 100
                    // A key change closes the group just walked. Its header goes above that
                    // group's sessions, which are already at the front. For months [Mar, Mar,
                    // Apr], the walk gives [Mar header 2, S0, S1, Apr header 1, S2].
                    if (currentYearAndMonth != yearAndMonth) {
                        // Earlier headers take their calendar from the group's last session, since
                        // the walk meets it first.
                        res.add(0, CalendarItem(calendar, count))
                        calendar = session.getCalendarFor(preferences.sessionTimeSetting)
                        count = 0
                        currentYearAndMonth = yearAndMonth
                    }
                    count++
                    res.add(0, SessionItem(session, false))
                    index--
                }
            }
            // The loop always ends by inserting a session at index 0, so this cast holds. The
            // final header covers the group that starts the list.
            calendar = (res[0] as SessionItem).getCalendarForSetting(preferences.sessionTimeSetting)
            res.add(0, CalendarItem(calendar, count))
        }
        return res
    }

    fun getSessionMonth(session: Session2): Int {
        val calendar = session.getCalendarFor(preferences.sessionTimeSetting)
        // Calendar.MONTH is zero-based, and adding 1 keeps the value in 1 to 12 for the
        // year-and-month key.
        return calendar.get(Calendar.MONTH) + 1
    }

    fun getSessionYear(session: Session2): Int {
        val calendar = session.getCalendarFor(preferences.sessionTimeSetting)
        return calendar.get(Calendar.YEAR)
    }

    companion object {
        /**
         * Stores the title under the key that onCreateView reads.
         */
        fun newInstance(title: String): SessionPickerDialog {
            val dialog = SessionPickerDialog()
            val args = Bundle()
            args.putString("title", title)
            dialog.arguments = args
            return dialog
        }
    }
}
