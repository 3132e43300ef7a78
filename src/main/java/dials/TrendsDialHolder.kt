/*
 * Acts as the base for the monthly trend dial rows. bindMonth sets the shared parts: visibility
 * from the filtered session count, a title with the month and its session counts, and the edit
 * button's visibility, tint and click handling. It hands drawing to the subclass's bindDialData
 * only when filtered sessions exist. Because the frame is cleared before that call, each bind
 * leaves exactly one subclass chart in it. Clicks on the edit button or the frame report the month
 * to the view model.
 */
package dials

import android.text.Html
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat as ContextColors
import app.resources4.StringIds
import app.resources4.ViewIds
import app.ui.trends.TrendsViewModel
import calendar.SnoreMonthData
import calendar.week.SleepInfluenceItem
import org.threeten.bp.YearMonth

abstract class TrendsDialHolder(
    view: View,
    val viewModel: TrendsViewModel,
) : SleepInfluenceItem(view) {
    fun bindMonth(
        yearMonth: YearMonth,
        filteredDaysWithSessions: Int,
        totalDaysWithSessions: Int,
        dialData: SnoreMonthData,
    ) {
        // The dial shows only when sessions remain after filtering, not merely when the month has
        // any sessions.
        val hasData = filteredDaysWithSessions > 0

        val dialFrame = view.requireViewById<FrameLayout>(ViewIds.dialFrame)
        val dialTextView = view.requireViewById<TextView>(ViewIds.dialText)
        val titleTextground = view.requireViewById<TextView>(ViewIds.titleText)
        val editTextButton = view.requireViewById<ImageView>(ViewIds.editButton)

        dialFrame.visibility = if (hasData) VISIBLE else GONE
        dialTextView.visibility = if (hasData) VISIBLE else GONE

        // Example: 5 of 5 sessions kept gives "(5)", while 3 of 5 gives "(3/5)".
        val subtitle = if (filteredDaysWithSessions == totalDaysWithSessions) {
            "($totalDaysWithSessions)"
        } else {
            "($filteredDaysWithSessions/$totalDaysWithSessions)"
        }
        titleTextground.text = Html.fromHtml(
            "${yearMonth.month.name.lowercase().capitalize()} ${yearMonth.year} <font color=\"#BBBBBB\"><small>$subtitle</small></font>",
        )
        // Subclasses add a new chart on every bind, so without this clear the charts from earlier
        // binds of the same view would pile up.
        dialFrame.removeAllViews()

        // The button is reset to visible here because an earlier bind of this view may have hidden
        // it in the no-sessions branch.
        editTextButton.visibility = View.VISIBLE
        // mutate keeps the tint on this button's own drawable copy, so the tint does not spread to
        // other users of the same drawable. This sets the normal tint, which the filtered branch
        // below may replace.
        DrawableCompat.setTint(editTextButton.drawable.mutate(), ContextColors.getColor(view.context, StringIds.iconTint))

        if (hasData) {
            bindDialData(dialData)
        } else if (totalDaysWithSessions > 0) {
            // Sessions exist this month, but all of them are filtered out
            DrawableCompat.setTint(editTextButton.drawable.mutate(), ContextColors.getColor(view.context, StringIds.iconTintFiltered))
        } else {
            // With no sessions at all this month there is nothing to edit, so the button is
            // hidden.
            editTextButton.visibility = View.GONE
        }

        editTextButton.setOnClickListener { viewModel.onYearMonthSelected(yearMonth) }
        dialFrame.setOnClickListener { viewModel.onYearMonthSelected(yearMonth) }
    }

    /**
     * This is called only when filtered sessions exist, after the frame has been cleared.
     * Implementations add their chart to the dial frame.
     */
    abstract fun bindDialData(dialData: SnoreMonthData)
}
