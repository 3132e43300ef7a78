/*
 * Wraps the platform time picker so that when the minute wraps between 0 and a higher value, the
 * hour stays as it was. Each change goes first to an internal listener. It compares the change
 * with the last hour and minute it recorded, corrects the hour, and then passes the time on to the
 * listener the caller set.
 */
package com.lanvolio.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TimePicker

class LanvoLioTimePicker(context: Context, attrs: AttributeSet): TimePicker(context, attrs) {

    private var userTimeChangedListener: TimePicker.OnTimeChangedListener? = null
    private var hour = getHour()
    private var minute = getMinute()
    private val internalTimeChangedListener = TimePicker.OnTimeChangedListener { view, hourOfDay, minuteOfHour ->
        onInternalTimeChanged(this, view, hourOfDay, minuteOfHour)
    }
    init {
        // Registers with the superclass directly, because the override below only stores the
        // caller's listener and never reaches the platform.
        super.setOnTimeChangedListener(internalTimeChangedListener)
    }

    override fun setOnTimeChangedListener(onTimeChangedListener: OnTimeChangedListener?) {
        this.userTimeChangedListener = onTimeChangedListener
    }

    companion object {
        private fun onInternalTimeChanged(
            viewHolder: LanvoLioTimePicker,
            view: TimePicker?,
            hourOfDay: Int,
            minuteOfHour: Int
        ) {
            if (view == null) {
                return
            }

            // When the minute wraps around between 0 and higher values, keep the previous hour
            if (minuteOfHour == 0 && viewHolder.minute > 1) {
                // Example: the minute goes from 59 to 0 and the picker moves the hour from 10 to
                // 11; the stored minute 59 is above 1, so the hour is set back to 10.
                view.hour = viewHolder.hour
            } else if (minuteOfHour > 1 && viewHolder.minute == 0) {
                view.hour = viewHolder.hour
            } else {
                viewHolder.hour = hourOfDay
            }

            viewHolder.minute = minuteOfHour

            if (viewHolder.userTimeChangedListener != null) {
                // Passes view.hour rather than hourOfDay, so the caller sees the restored hour.
                viewHolder.userTimeChangedListener?.onTimeChanged(view, view.hour, view.minute)
            }
        }
    }

}
