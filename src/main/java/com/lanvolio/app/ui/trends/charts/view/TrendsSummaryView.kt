/*
 * A FrameLayout that shows one trends summary row built from a SummaryData. The row holds a title
 * picked by sub type, a session count, a signed change value colored by its sign, and a small
 * chart picked by trends type. Each constructor inflates the layout first, so setSummary or
 * bindSummary can then be called any number of times. Each bind rebuilds the chart container and
 * rewires the click handlers. Clicks go to clickListener: the count icon and count text pass the
 * title, while the change icon and value pass the bound data.
 */
package com.lanvolio.app.ui.trends.charts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.views.reports.ScorePieChart
import com.lanvolio.app.ui.views.reports.SessionCalculationParameters
import com.lanvolio.app.ui.views.reports.SleepTimeChart
import formatters.PercentFormatter
import formatters.ScoreFormatter
import formatters.TimeFormatter
import formatting.LabelFormatter
import app.trends.labels.DefaultPeriodLabelFormatter
import app.trends.labels.JapanesePeriodLabelFormatter
import java.util.Locale
import app.trends.labels.PeriodLabelFormatter
import app.sleep.ui.SummaryListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.ColorIds
import resources.LayoutIds
import resources.PluralIds
import app.resources4.StringRes
import app.resources4.ViewIds
import app.snore.stats.TrendsPeriod
import app.sessions.SnoreView
import app.trends.chart.SummaryData
import chartdata.TrendsSummaryData
import listeners.TrendsChartListener

open class TrendsSummaryView : FrameLayout, KoinComponent {

    /**
     * Injected lazily through Koin; only showScorePie reads it, for the score calculation
     * parameters.
     */
    private val sessionManager: SessionManager by inject()

    /**
     * Assigned in inflateView during construction and read by every bind and chart method. A
     * subclass that overrides inflateView without setting it makes those reads throw
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View

    var clickListener: SummaryListener? = null
    /**
     * Holds the most recently bound data; it is overwritten on each bind.
     */
    private var summaryData: SummaryData? = null

    /**
     * Chosen once per instance from the default locale's language when the view is created, so a
     * later locale change does not affect views that already exist.
     */
    private val historyFormatter: PeriodLabelFormatter = when (Locale.getDefault().language) {
        Locale.JAPANESE.language -> JapanesePeriodLabelFormatter()
        else -> DefaultPeriodLabelFormatter()
    }

    constructor (context: Context) : super(context) { inflateView(context) }
    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) { inflateView(context) }
    constructor (context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) { inflateView(context) }

    /**
     * Inflating with attachToRoot true adds the layout's children to this FrameLayout, and inflate
     * then returns the root, so view is this same view.
     */
    open fun inflateView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(LayoutIds.view_trends_summary, this, true)
    }

    fun setSummary(summary: TrendsSummaryData) = bindSummary(summary.summary)

    fun setClickListener(listener: TrendsChartListener) {
        clickListener = listener
    }

    /**
     * The title is computed first because the count and icon click handlers below capture it.
     */
    fun bindSummary(data: SummaryData) {
        summaryData = data

        val title = when (data.trendsSubType) {
            TrendsSubType.History -> historyFormatter.formatLabel(data.period, data.sessionsGroup.date)
            TrendsSubType.Factors, TrendsSubType.Remedies -> data.sessionsGroup.subtitle
            // A session number of 0 shows the not-available text. Any other number must match a
            // RestRating, or the !! throws.
            TrendsSubType.RestRating -> when (data.sessionsGroup.sessionNumber) {
                0 -> context.getString(StringRes.not_available)
                else -> RestRating.findByRating(data.sessionsGroup.sessionNumber)!!.getTitle(context)
            }
            TrendsSubType.Weight -> {
                val weight: Weight? = data.sessionsGroup.weight
                // A missing weight or a weight of exactly 0f counts as not available. Otherwise
                // the display value and the unit label are joined by one space.
                if (weight != null && weight.value != 0f) {
                    "${weight.displayValue} ${context.getString(weight.labelRes)}"
                } else {
                    context.getString(StringRes.not_available)
                }
            }
            else -> ""
        }

        // requireViewById throws if the inflated layout lacks the id, instead of returning null.
        val titleView = view.requireViewById<TextView>(ViewIds.summary_title)
        val countView = view.requireViewById<TextView>(ViewIds.summary_session_count)
        val valueView = view.requireViewById<TextView>(ViewIds.summary_change)
        val leftIcon = view.requireViewById<ImageView>(ViewIds.summary_count_icon)
        val rightIcon = view.requireViewById<ImageView>(ViewIds.summary_change_icon)

        titleView.text = title
        val count = data.sessionsGroup.sessionCount
        // The count both selects the plural form and fills the format argument, so 1 and 5 can use
        // different wordings.
        countView.text = resources.getQuantityString(PluralIds.session_count, count, count)

        // Compute value and color change
        val value = data.changeValue
        // A positive value gets a "+" prefix, while zero and negative values get none. For
        // example, 3 is formatted by the type's formatter and shown as "+" followed by that label.
        val valueText = when {
            value == null -> resources.getString(StringRes.not_available)
            else -> {
                val prefix = when {
                    value > 0f -> "+"
                    else -> ""
                }
                val label = createValueFormatter(data.trendsType).format(value)
                "$prefix$label"
            }
        }

        // Set text and default color
        valueView.text = valueText
        // The neutral color is reset on every bind so a rebound view never keeps the color from
        // earlier data. Zero, null and every TimeInBed value stay neutral.
        valueView.setTextColor(ContextCompat.getColor(context, ColorIds.summary_change_neutral))

        // Change the color only for a value that is not a time in bed
        if (data.trendsType != TrendsType.TimeInBed && value != null) {
            when {
                value < 0f -> valueView.setTextColor(ContextCompat.getColor(context, ColorIds.summary_change_decrease))
                value > 0f -> valueView.setTextColor(ContextCompat.getColor(context, ColorIds.summary_change_increase))
            }
        }

        // Chart for the selected trends type
        when (data.trendsType) {
            TrendsType.SnoreScore -> {
                showScorePie(data.sessionsGroup)
            }
            TrendsType.SnorePercent,
            TrendsType.LoudPercent,
            TrendsType.EpicPercent -> {
                showSnoreRing(data.sessionsGroup, data.trendsType)
            }
            TrendsType.TimeInBed -> {
                showSleepTimeChart(data.sessionsGroup)
            }
        }

        // Actions
        leftIcon.setOnClickListener { onIconClick(this, title, it) }
        // The count text behaves like the count icon next to it, and both report the title.
        countView.setOnClickListener { onValueClick(this, title, it) }
        rightIcon.setOnClickListener { onSummaryIconClick(this, data, it) }
        valueView.setOnClickListener { onSummaryValueClick(this, data, it) }
    }

    fun showSnoreRing(sessionsGroup: TrendsPeriod, type: TrendsType) {
        val snoreRingContainer = view.requireViewById<FrameLayout>(ViewIds.summary_chart_container)

        // Remove all previous views
        snoreRingContainer.removeAllViews()

        // The three values are passed on as cumulative ring levels. With D=20, B=10 and C=5,
        // SnorePercent gives 20, 30, 35 and LoudPercent gives 0, 10, 15. EpicPercent also zeroes
        // the loud share, giving 0, 0, 5.
        val snorePct = if (type == TrendsType.SnorePercent) sessionsGroup.getSumD() else 0f
        // Loud share is counted for every type except the epic one
        val loudPct = if (type != TrendsType.EpicPercent) sessionsGroup.getSumB() else 0f
        val epicPct = sessionsGroup.getSumC()

        // A new ring is created on every bind, after the container was emptied, so only one chart
        // is ever present. The color ids are passed in background, snore, loud, epic order.
        val ringView = SnoreView(context)
        ringView.setDrawInnerRing(false)
        ringView.setColorIds(ColorIds.snore_ring_background, ColorIds.snore_ring_snore, ColorIds.snore_ring_loud, ColorIds.snore_ring_epic)
        ringView.setSnoreLevels(snorePct, snorePct + loudPct, snorePct + loudPct + epicPct)
        snoreRingContainer.addView(ringView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Uses the same three sums as the ring but passes them as separate shares rather than
     * cumulative levels.
     */
    fun showScorePie(sessionsGroup: TrendsPeriod) {
        val snoreScoreContainer = view.requireViewById<FrameLayout>(ViewIds.summary_chart_container)

        // Remove all previous views
        snoreScoreContainer.removeAllViews()

        val snorePct = sessionsGroup.getSumD()
        val loudPct = sessionsGroup.getSumB()
        val epicPct = sessionsGroup.getSumC()

        // Pie and Text
        val ringView = ScorePieChart(context)
        ringView.setPercentageValues(snorePct, loudPct, epicPct)
        ringView.setScoreText(sessionsGroup.getDetectionScoreOrSumF(false))

        val score = sessionsGroup.getDetectionScoreOrSumF(false)
        val calculationParameters: SessionCalculationParameters = sessionManager.calculationParameters
        // The score and the session manager's parameters go to the pie together.
        ringView.setSessionCalculationParameters(score, calculationParameters)
        // Unlike the ring and the sleep chart, the pie wraps its content instead of filling the
        // container.
        snoreScoreContainer.addView(ringView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun showSleepTimeChart(sessionsGroup: TrendsPeriod) {
        val sleepTimeContainer = view.requireViewById<FrameLayout>(ViewIds.summary_chart_container)
        sleepTimeContainer.removeAllViews()
        val sleepTimeChart = SleepTimeChart(context)
        // totalDuration is converted to Int and divided by 60 with integer division, so leftover
        // seconds are dropped; 27300 becomes 455 minutes.
        val sleepMinutes = sessionsGroup.totalDuration.toInt() / 60
        sleepTimeChart.setSleepMinutes(sleepMinutes)
        sleepTimeChart.setStrokeWidthDp(10)
        val hours = sleepMinutes / 60
        val minutes = sleepMinutes % 60
        // Only minutes are zero-padded: 455 minutes shows "7:35" and 425 shows "7:05". Hours are
        // not capped, so 1500 minutes shows "25:00".
        sleepTimeChart.setText("$hours:${minutes.toString().padStart(2, '0')}")
        sleepTimeContainer.addView(sleepTimeChart, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Does nothing when no listener is set.
     */
    private fun onIconClick(view: TrendsSummaryView, title: String?, it: View) {
        view.clickListener?.showTitle(title!!)
    }

    private fun onValueClick(view: TrendsSummaryView, title: String?, it: View) {
        view.clickListener?.showTitle(title!!)
    }

    /**
     * Hands back the same SummaryData captured when the handler was bound.
     */
    private fun onSummaryIconClick(view: TrendsSummaryView, data: SummaryData, it: View) {
        view.clickListener?.onSummaryReady(data)
    }

    private fun onSummaryValueClick(view: TrendsSummaryView, data: SummaryData, it: View) {
        view.clickListener?.onSummaryReady(data)
    }

    /**
     * A fresh formatter is made per call. The when has no else, so any new TrendsType must get a
     * branch here before the code compiles.
     */
    fun createValueFormatter(trendsType: TrendsType): LabelFormatter {
        return when (trendsType) {
            TrendsType.SnoreScore -> ScoreFormatter()
            TrendsType.SnorePercent, TrendsType.LoudPercent, TrendsType.EpicPercent -> PercentFormatter()
            TrendsType.TimeInBed -> TimeFormatter()
        }
    }
}
