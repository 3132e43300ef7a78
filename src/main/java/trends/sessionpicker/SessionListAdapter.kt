/*
 * Feeds a RecyclerView with one flat list that mixes month header rows and session rows, choosing
 * the row kind from each item's runtime type. onCreateViewHolder inflates one of two layouts and
 * builds a SessionViewHolder or HeaderViewHolder, and onBindViewHolder casts the item to the
 * matching type and calls its bind. Session rows show a mini chart chosen by the trends type, a
 * day label, a duration and a strip of sleep influences, and report taps through the listener.
 * Header rows all share one month formatter owned by the adapter.
 */
package trends.sessionpicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import app.extensions.toLocalDate
import app.listitems.WeightUiItem
import app.belvara.MiniChartLoader
import app.belvara.SessionListItem
import app.belvara.CalendarItem as SessionListItemHeader
import app.belvara.SessionItem as SessionListItemSession
import app.resources4.LayoutResIds
import app.resources4.StringIds
import app.resources4.StringRes
import app.resources4.PluralResIds
import app.resources4.ViewIds
import app.sessions.SnoreView
import app.trends2.SessionListener
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.weightClassOf
import com.lanvolio.app.ui.results.details.SleepInfluenceCaterpillar
import com.lanvolio.app.ui.results.details.sleepinfluence.buildInfluenceList
import com.lanvolio.app.ui.results.details.sleepinfluence.collectSleepInfluences
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.views.reports.ScorePieChart
import com.lanvolio.app.ui.views.reports.SleepTimeChart
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter

class SessionListAdapter(
    private val listItems: List<SessionListItem>,
    private val sessionSelectedListener: SessionListener,
    private val chartImageProvider: MiniChartLoader,
    private val sessionManager: SessionManager,
    private val sleepInfluenceManager: SleepInfluenceManager,
    private val userDataRepository: UserDataRepository,
    private val settings: AppSettings,
    private val trendsType: TrendsType,
    private val showDates: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This one instance is handed to every HeaderViewHolder, and each header bind changes its time
     * zone before formatting, so it holds shared mutable state across rows.
     */
    private val monthFormat: SimpleDateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

    init {
        // Ids come from getItemId and must stay the same for an item between rebinds for
        // RecyclerView to match rows correctly.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast follows getItemViewType, so a holder created for ITEM is paired with a session
        // item and any other item goes to a HeaderViewHolder.
        if (getItemViewType(position) == ITEM) {
            (holder as SessionViewHolder).bind(listItems[position] as SessionListItemSession)
        } else {
            (holder as HeaderViewHolder).bind(listItems[position] as SessionListItemHeader)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutResIds.D, parent, false)

            SessionViewHolder(
                view,
                sessionManager,
                chartImageProvider,
                sleepInfluenceManager,
                sessionSelectedListener,
                settings,
                trendsType,
                showDates,
                userDataRepository
            )
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutResIds.d0, parent, false)
            HeaderViewHolder(view, monthFormat)
        }
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * A session row uses its session id, forced non-null with !!, so a session without an id
     * throws here; a header row uses its calendar time in epoch milliseconds.
     */
    override fun getItemId(position: Int): Long {
        val listItem = listItems[position]
        return if (listItem is SessionListItemSession) {
            listItem.session.id!!.toLong()
        } else {
            (listItem as SessionListItemHeader).calendar.timeInMillis
        }
    }

    /**
     * Anything that is not a session counts as a header, and onBindViewHolder then casts it to
     * CalendarItem, which throws for any other item type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (listItems[position] is SessionListItemSession) {
            ITEM
        } else {
            HEADER
        }
    }

    class SessionViewHolder(
        private val rootView: View,
        private val sessionManager: SessionManager,
        private val chartImageProvider: MiniChartLoader,
        private val sleepInfluenceManager: SleepInfluenceManager,
        private val sessionSelectedListener: SessionListener,
        private val settings: AppSettings,
        private val trendsType: TrendsType,
        private val showDates: Boolean,
        private val userDataRepository: UserDataRepository
    ) : RecyclerView.ViewHolder(rootView), View.OnClickListener {

        /**
         * Assigned at the start of bind; onClick and the deferred chart load read it, so it always
         * reflects the session most recently bound to this holder.
         */
        private lateinit var currentSession: Session2

        init {
            rootView.setOnClickListener(this)
        }

        /**
         * Levels are cumulative bounds in percent. With fractions mild 0.2, loud 0.1, epic 0.05:
         * SnorePercent gives 20, 30, 35; LoudPercent drops mild and gives 0, 10, 15; EpicPercent
         * drops mild and loud and gives 0, 0, 5.
         */
        private fun createSnorePercentChart(trendsType: TrendsType): View {
            val mild = if (trendsType == TrendsType.SnorePercent) currentSession.mildPercent * 100f else 0f
            val loud = if (trendsType == TrendsType.EpicPercent) 0f else currentSession.loudPercent * 100f
            val epic = currentSession.epicPercent * 100f
            val snoreView = SnoreView(rootView.context)
            snoreView.setDrawInnerRing(false)
            snoreView.setColorIds(
                StringIds.R,
                StringIds.J,
                StringIds.I,
                StringIds.s
            )
            snoreView.setSnoreLevels(mild, mild + loud, epic + (mild + loud))
            return snoreView
        }

        /**
         * Unlike the snore chart, the percentages are passed as raw fractions, and the score is
         * given both as text and for the chart's calculation.
         */
        private fun createSleepScoreChart(): View {
            val chart = ScorePieChart(rootView.context)
            chart.setPercentageValues(
                currentSession.mildPercent,
                currentSession.loudPercent,
                currentSession.epicPercent
            )
            chart.setScoreText(currentSession.detectionScore)
            chart.setSessionCalculationParameters(
                currentSession.detectionScore,
                sessionManager.calculationParameters
            )

            return chart
        }

        private fun createTimeInBedChart(): View {
            val chart = SleepTimeChart(rootView.context)
            // Integer division truncates: 7,530 seconds become 125 minutes, shown as "2:05" with
            // minutes padded to two digits.
            val minutes = (currentSession.effectiveDurationSeconds.toInt() / 60)

            chart.apply {
                setSleepMinutes(minutes)
                setText(
                    "${minutes / 60}:${(minutes % 60).toString().padStart(2, '0')}"
                )
            }

            return chart
        }

        fun bind(sessionListItem: SessionListItemSession) {

            currentSession = sessionListItem.session
            val miniChart: FrameLayout = rootView.findViewById<FrameLayout>(ViewIds.S)!!
            val miniChartImage: ImageView = rootView.findViewById<ImageView>(ViewIds.y3)!!
            val miniChartFrame: FrameLayout = rootView.findViewById<FrameLayout>(ViewIds.z)!!
            val chartTextLayout: LinearLayout = rootView.findViewById<LinearLayout>(ViewIds.o0)!!
            val sessionTime: TextView = rootView.findViewById<TextView>(ViewIds.F0)!!
            val dateSpan: TextView = rootView.findViewById<TextView>(ViewIds.s7)!!
            val sleepInfluenceCaterpillar: SleepInfluenceCaterpillar = rootView.findViewById<SleepInfluenceCaterpillar>(ViewIds.O4)!!

            // The holder is recycled, so the previous session's chart view must be removed or
            // charts would pile up in the frame.
            miniChart.removeAllViews()

            // The when is exhaustive over TrendsType, so a new trends type needs its own branch
            // here.
            val view = when (trendsType) {
                TrendsType.SnoreScore -> createSleepScoreChart()
                TrendsType.SnorePercent, TrendsType.LoudPercent, TrendsType.EpicPercent ->
                    createSnorePercentChart(trendsType)
                TrendsType.TimeInBed -> createTimeInBedChart()
            }

            miniChart.addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Loading waits until the image is about to draw, when it has been measured; the
            // lambda reads currentSession at that moment, so after a quick rebind it loads the
            // newer session. The cache is tried first and load runs only on a miss.
            miniChartImage.doOnPreDraw {
                if (!chartImageProvider.tryLoadFromCache(currentSession, miniChartImage)) {
                    chartImageProvider.load(currentSession, miniChartImage)
                }
            }

            miniChartFrame.forceLayout()
            chartTextLayout.visibility = View.VISIBLE
            // The day shown follows the user's chosen session-time setting; "EEE d" gives an
            // abbreviated weekday and the day of the month.
            val sessionLocalDate = currentSession.getUserPreferredSessionTime(settings.sessionTimeSetting).toLocalDate()

            sessionTime.text = sessionLocalDate.format(DateTimeFormatter.ofPattern("EEE d"))

            // The resource string is the format for hours and minutes; 95 minutes passes 1 and 35.
            val twoDecimalPattern = rootView.context.getString(StringRes.G7)
            val minutes = currentSession.effectiveDurationSeconds.toInt() / 60
            dateSpan.text = String.format(
                twoDecimalPattern,
                minutes / 60,
                minutes % 60
            )
            val influences = collectSleepInfluences(currentSession, sleepInfluenceManager)
            val items = buildInfluenceList(currentSession, influences, null, settings.matchedRemedies2)

            // Convert weight items if needed
            val currentWeight = userDataRepository.getMergedProfile().weight
            // Only when cloud is enabled are weight items converted in place to the weight class
            // of the profile's current weight; otherwise they keep their own units.
            val isCloud = sessionManager.isCloudEnabled
            if (isCloud) {
                items.forEach {
                    if (it is WeightUiItem) {
                        it.weight = it.weight.convertTo(currentWeight.weightClassOf())
                    }
                }
            }

            sleepInfluenceCaterpillar.setItems(items)

        }

        override fun onClick(view: View) {
            // Reports whichever session this holder last bound, not the one it was created for.
            sessionSelectedListener.onSessionSelected(currentSession)
        }
    }

    class HeaderViewHolder(private val rootView: View, private val headerDateFormat: DateFormat) :
        RecyclerView.ViewHolder(rootView) {

        fun bind(header: SessionListItemHeader) {

            val headerDate: TextView = rootView.findViewById<TextView>(ViewIds.s0)!!
            val headerSeparator: View = rootView.findViewById<View>(ViewIds.D7)!!
            val headerSummary: TextView = rootView.findViewById<TextView>(ViewIds.i0)!!

            // Setting the zone from the calendar makes the month match that calendar, so a month
            // start at local midnight is not shown as the previous month in the device zone.
            headerDateFormat.timeZone = header.calendar.timeZone
            headerDate.text = headerDateFormat.format(header.calendar.time)

            // header.index serves both to pick the plural form and as the format argument, so a
            // value of 1 selects the singular text.
            val sessionCountSuffix = rootView.resources.getQuantityString(
                PluralResIds.d,
                header.index,
                header.index
            )
            headerSeparator.visibility = View.VISIBLE
            headerSummary.text = sessionCountSuffix
        }
    }

    companion object {
        /**
         * View types returned by getItemViewType and compared in onCreateViewHolder; they only
         * need to differ from each other.
         */
        private const val ITEM = 0
        private const val HEADER = 1
    }
}
