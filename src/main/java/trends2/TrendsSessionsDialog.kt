/*
 * A full-screen dialog that lists the sessions falling on one day. newInstance stores the day and
 * trends type in the arguments, and onCreateView reads them back. It then collects that day's
 * sessions from the Trends session manager, marking each as enabled when it matches the current
 * calendar filter. Next it fills in the title, the total-duration caption and the count label, and
 * hands the list to a SessionAdapter. Picking a session forwards it to the parent
 * TrendsCalendarFragment and closes the dialog.
 */
package trends2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.toLocalDate
import app.belvara.MiniChartLoader
import app.resources4.StringRes
import app.resources4.PluralResIds
import app.trends2.SessionListener
import app.ui.binding.CardItemBinding
import cache.Cache
import calendar.CalendarFilterViewModel
import calendar.SessionWithEnabledState
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.data.Session2
import com.lanvolio.app.di.SessionManagerType
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.ui.trends.calendar.TrendsCalendarFragment
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.util.ViewUtils
import base.BaseDialogFragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class TrendsSessionsDialog : BaseDialogFragment(), SessionListener {


    private val preferences: AppSettings by inject()
    private val getSessionManager by inject<SessionManager>(qualifier = SessionManagerType.Trends)
    private val sessionRepository: SleepInfluenceManager by inject()
    /**
     * Assigned by populateSessions; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionListAdapter: SessionAdapter
    private val sessionFilter: CalendarFilterViewModel by inject()
    val imageLoader: Cache by inject()

    private fun onDismissClick(view: View) {
        dismiss()
    }

    /**
     * Inflated in onCreateView, so populateSessions must only run after it.
     */
    lateinit var binding: CardItemBinding

    /**
     * Builds a new adapter on each call, replacing whatever adapter cardList held before.
     */
    fun populateSessions(sessions: List<SessionWithEnabledState>, trendsType: TrendsType) {
        val miniChartLoader = MiniChartLoader(context, imageLoader)
        sessionListAdapter = SessionAdapter(
            sessions,
            this,
            miniChartLoader,
            get<SessionManager>(),
            sessionRepository,
            get<UserDataRepository>(),
            preferences,
            trendsType,
            false
        )
        binding.cardList.adapter = sessionListAdapter
    }

    override fun onSessionSelected(session: Session2) {
        // The dialog must be shown as a child of a TrendsCalendarFragment, or this cast throws
        // ClassCastException.
        val fragment = parentFragment as TrendsCalendarFragment
        (fragment).onSessionSelected(session)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardItemBinding.inflate(layoutInflater, container, false)
        // The transparent background and the match-parent size let the inflated card layout fill
        // the whole window.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        binding.cardImage.setOnClickListener(this::onDismissClick)

        // requireArguments throws IllegalStateException when the dialog was not created through
        // newInstance, which supplies both keys.
        val sessionDay = requireArguments().getSerializable("session_day") as LocalDate
        val trendsType = requireArguments().getSerializable("trends_type") as TrendsType
        val sessions = getSessionsForDate(sessionDay)

        // Only enabled sessions count towards the total, so filtered-out sessions are listed but
        // add nothing.
        val totalDuration = sessions.filter(SessionWithEnabledState::enabled)
            .sumOf { it.session.sessionDuration.toInt() }
        // The sum is divided by 60 here and again for hours and minutes below: a sum of 27000
        // gives 450, which is shown as 7 and 30.
        val totalHours = totalDuration / 60

        binding.cardTitle.text = sessionDay.format(DateTimeFormatter.ofPattern("EEE d"))
        binding.cardCaption.text = String.format(resources.getString(StringRes.durationHoursMinutes), totalHours / 60, totalHours % 60)

        // The label only appears when the day has two or more sessions, yet it counts enabled ones
        // alone. For example, three sessions with two enabled show a count of 2.
        if (sessions.size > 1) {
            val filteredSessions = sessions.filter(SessionWithEnabledState::enabled)
            val itemCount = filteredSessions.size
            ViewUtils.setVisibleOrGone(binding.cardLabel, true)
            binding.cardLabel.text = resources.getQuantityString(
                PluralResIds.sessionCount,
                itemCount,
                itemCount
            )
        }

        populateSessions(sessions, trendsType)

        return binding.root
    }

    /**
     * A session belongs to the day by its start time under the user's session-time setting,
     * converted to a local date. Disabled sessions are kept, and the list is empty if none match.
     */
    fun getSessionsForDate(sessionDay: LocalDate): List<SessionWithEnabledState> {
        val sessions = mutableListOf<SessionWithEnabledState>()
        getSessionManager.allSessions.forEach {
            val sessionStartDate = it.getUserPreferredSessionTime(preferences.sessionTimeSetting).toLocalDate()
            if (sessionStartDate == sessionDay) {
                val isEnabled = sessionFilter.getCurrentCalendarFilter().matches(it)
                sessions.add(SessionWithEnabledState(it, isEnabled))
            }
        }
        return sessions
    }

    companion object {
        fun newInstance(localDate: LocalDate, trendsType: TrendsType): TrendsSessionsDialog {
            return TrendsSessionsDialog().apply {
                val bundle = Bundle()
                // These keys must match the ones read in onCreateView.
                bundle.putSerializable("session_day", localDate)
                bundle.putSerializable("trends_type", trendsType)
                arguments = bundle
            }
        }
    }
}
