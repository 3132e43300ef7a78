/*
 * Shows sleep sessions as cards in a RecyclerView, one card per SessionWithEnabledState. The
 * adapter only creates holders and hands each one its list item, while the holder does all the
 * drawing. On bind, a holder fills the right frame with a chart chosen by trendsType and loads a
 * mini chart image once the view is about to draw. It also shows an optional date and duration
 * caption and a row of sleep influence items, and fades the card when its item is disabled.
 * Tapping a card sends the session bound last to the SessionListener.
 */
package trends2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import calendar.SessionWithEnabledState
import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceManager
import app.extensions.toLocalDate
import app.listitems.WeightUiItem
import app.belvara.MiniChartLoader
import com.lanvolio.app.repository.UserDataRepository
import app.resources4.StringIds
import app.resources4.StringRes
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.weightClassOf
import app.sessions.SnoreView
import app.trends2.SessionListener
import app.ui.binding.ResultsCardBinding
import com.lanvolio.app.ui.results.details.sleepinfluence.buildInfluenceList
import com.lanvolio.app.ui.results.details.sleepinfluence.collectSleepInfluences
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.views.reports.ScorePieChart
import com.lanvolio.app.ui.views.reports.SleepTimeChart
import org.threeten.bp.format.DateTimeFormatter

class SessionAdapter(
    val listItems: List<SessionWithEnabledState>,
    val sessionSelectedListener: SessionListener,
    val chartImageProvider: MiniChartLoader,
    val sessionManager: SessionManager,
    val sleepInfluenceManager: SleepInfluenceManager,
    val userDataRepository: UserDataRepository,
    val settings: AppSettings,
    val trendsType: TrendsType,
    val showDates: Boolean
) : RecyclerView.Adapter<SessionAdapter.SessionViewHolder>() {

    init {
        // Stable IDs come from getItemId, which returns the session id, so RecyclerView expects
        // each session id to appear only once in listItems.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
        val binding = ResultsCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return SessionViewHolder(
            binding,
            sessionManager,
            chartImageProvider,
            sleepInfluenceManager,
            sessionSelectedListener,
            settings,
            trendsType,
            showDates,
            userDataRepository
        )
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun getItemId(position: Int): Long {
        // The Int session id is widened to Long because RecyclerView item IDs are Long.
        return listItems[position].session.id.toLong()
    }

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        holder.bind(listItems[position])
    }

    class SessionViewHolder(
        private val binding: ResultsCardBinding,
        private val sessionManager: SessionManager,
        private val chartImageProvider: MiniChartLoader,
        private val sleepInfluenceManager: SleepInfluenceManager,
        private val sessionSelectedListener: SessionListener,
        private val settings: AppSettings,
        private val trendsType: TrendsType,
        private val showDates: Boolean,
        private val userDataRepository: UserDataRepository
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Set first in every bind; the chart builders, the pre-draw loader and onClick all read
         * it, so reading it before the first bind throws.
         */
        lateinit var currentSession: Session2

        init {
            // Registered once per holder; since onClick reads currentSession, a reused holder
            // reports whatever session it was bound to last.
            binding.root.setOnClickListener(this)
        }

        fun bind(sessionWithEnabledState: SessionWithEnabledState) {
            currentSession = sessionWithEnabledState.session

            // Holders are reused, so the previous card's chart is removed first; without this each
            // rebind would add another chart to the frame.
            binding.rightFrame.removeAllViews()

            // Used as an expression, so every TrendsType value needs a branch; the three percent
            // types share one builder that takes the type.
            val chart = when (trendsType) {
                TrendsType.SnoreScore -> createScoreChart()
                TrendsType.TimeInBed -> createSleepTimeChart()
                TrendsType.SnorePercent, TrendsType.LoudPercent, TrendsType.EpicPercent -> createSnorePercentChart(trendsType)
            }
            binding.rightFrame.addView(chart, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // The block runs once, just before the next draw, and reads currentSession at that
            // time, so a holder rebound before drawing loads the newer session; the cache is tried
            // first and load is called only on a miss.
            binding.belvaRa.doOnPreDraw {
                if (!chartImageProvider.tryLoadFromCache(currentSession, binding.belvaRa)) {
                    chartImageProvider.load(currentSession, binding.belvaRa)
                }
            }
            binding.leftFrame.forceLayout()

            if (showDates) {
                binding.dateContainer.visibility = View.VISIBLE
                // The session time is picked by the user's session time setting, then shown as a
                // short weekday and day of month.
                binding.captionText.text = currentSession.getUserPreferredSessionTime(settings.sessionTimeSetting).toLocalDate().format(
                    DateTimeFormatter.ofPattern("EEE d")
                )

                // Integer division drops leftover seconds, e.g. 7,530 s gives 125 minutes, shown
                // as 2 hours and 5 minutes.
                val durationMinutes = currentSession.effectiveDurationSeconds.toInt() / 60
                binding.valueText.text = String.format(
                    binding.root.context.getString(StringRes.hoursMinutesFormat),
                    durationMinutes / 60,
                    durationMinutes % 60
                )
            }

            val sleepInfluences = collectSleepInfluences(
                session = currentSession,
                sleepInfluenceManager = sleepInfluenceManager
            )

            // Goes through the private overload below, which passes no top item.
            val sleepInfluenceUiList = buildInfluenceList(
                session = currentSession,
                sleepInfluences = sleepInfluences,
                showDetailsCallback = null,
                matchedRemedies = settings.matchedRemedies
            )

            // Convert weight type if necessary
            val weight = userDataRepository.getMergedProfile().weight
            // Only when cloud is enabled, each WeightUiItem is converted to the weight class of
            // the merged profile's weight; other item types pass the safe cast as null and stay
            // unchanged.
            if (sessionManager.isCloudEnabled) {
                sleepInfluenceUiList.forEach {
                    (it as? WeightUiItem)?.apply {
                        this.weight = this.weight.convertTo(weight.weightClassOf())
                    }
                }
            }
            binding.influenceCaterpillar.setItems(sleepInfluenceUiList)

            // Disabled items stay in the list but are drawn at 20% opacity.
            binding.contentLayout.alpha = if (sessionWithEnabledState.enabled) 1.0f else 0.2f
        }

        private fun createSleepTimeChart(): View {
            val chart = SleepTimeChart(binding.root.context)
            val durationMinutes = currentSession.effectiveDurationSeconds.toInt() / 60
            chart.setSleepMinutes(durationMinutes)
            // Formats as H:MM, e.g. 485 minutes gives "8:05" because padStart pads the minutes to
            // two digits.
            chart.setText(
                "${durationMinutes / 60}:${(durationMinutes % 60).toString().padStart(2, '0')}"
            )
            return chart
        }

        private fun createSnorePercentChart(trendsType: TrendsType): View {
            // Session percents are fractions scaled to 0–100. Mild counts only for SnorePercent,
            // loud for SnorePercent and LoudPercent, and epic always. The levels are passed as
            // running totals: with mild 0.2, loud 0.1 and epic 0.05, SnorePercent gives 20, 30, 35
            // and LoudPercent gives 0, 10, 15.
            val mildPercent = if (trendsType == TrendsType.SnorePercent) currentSession.mildPercent * 100 else 0f
            val loudPercent = if (trendsType != TrendsType.EpicPercent) currentSession.loudPercent * 100 else 0f
            val epicPercent = currentSession.epicPercent * 100
            return SnoreView(binding.root.context).apply {
                setDrawInnerRing(false)
                setColorIds(
                    StringIds.mildSnoreColor, StringIds.loudSnoreColor, StringIds.epicSnoreColor, StringIds.quietColor
                )
                setSnoreLevels(mildPercent, mildPercent + loudPercent, mildPercent + loudPercent + epicPercent)
            }
        }

        private fun createScoreChart(): View {
            return ScorePieChart(binding.root.context).also {
                // Unlike the snore view, this chart is given the raw fractions, not values
                // multiplied by 100.
                it.setPercentageValues(currentSession.mildPercent, currentSession.loudPercent, currentSession.epicPercent)
                it.setScoreText(currentSession.detectionScore)
                it.setSessionCalculationParameters(currentSession.detectionScore.toFloat(), sessionManager.getCalculationParameters())
            }
        }

        override fun onClick(view: View) {
            sessionSelectedListener.onSessionSelected(currentSession)
        }
    }
}

/**
 * The list builder as the cards call it: they wire no details callback, and no item is moved to
 * the front.
 */
private fun buildInfluenceList(
    session: Session2,
    sleepInfluences: List<SleepInfluence>,
    showDetailsCallback: ((BaseIconEntity) -> Unit)?,
    matchedRemedies: List<MatchedRemedy>
): List<BaseIconEntity> = buildInfluenceList(session, sleepInfluences, topSleepItem = null, matchedRemedies = matchedRemedies)
