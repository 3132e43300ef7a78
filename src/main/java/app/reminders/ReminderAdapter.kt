/*
 * Shows reminders as rows with a switch in a RecyclerView. onCreateViewHolder inflates a row
 * binding and passes the adapter's three callbacks to the holder. onBindViewHolder hands each
 * holder its reminder and whether it is the final row. Taps, long presses and switch toggles are
 * sent back to those callbacks with the reminder bound to that row. updateReminders swaps in a new
 * list and redraws the rows.
 */
package app.reminders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchRowBinding2
import com.lanvolio.app.ui.reminders.Reminder
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

class ReminderAdapter(
    var reminderList: List<Reminder>,
    private val reminderClicked: (Reminder) -> Unit,
    private val reminderLongPress: (Reminder) -> Unit,
    private val isEnabledChanged: (Reminder, Boolean) -> Unit
) : RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = SwitchRowBinding2.inflate(layoutInflater, parent, false)
        return ReminderViewHolder(
            binding,
            reminderClicked,
            reminderLongPress,
            isEnabledChanged
        )
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        // isLast is true only for the final index; with three reminders, only position 2 passes
        // true.
        holder.bind(reminderList[position], position == reminderList.size - 1)
    }

    override fun getItemCount(): Int = reminderList.size

    fun updateReminders(newList: List<Reminder>) {
        reminderList = newList
        // No diff is computed, so every visible row is rebound, even rows whose reminder did not
        // change.
        notifyDataSetChanged()
    }

    class ReminderViewHolder(
        private val binding: SwitchRowBinding2,
        private val reminderClicked: (Reminder) -> Unit,
        private val reminderLongClicked: (Reminder) -> Unit,
        private val isEnabledChanged: (Reminder, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        private var boundReminder: Reminder? = null
        fun bind(reminder: Reminder, isLast: Boolean) {
            boundReminder = reminder
            // Uses a two-digit 24-hour clock, so 7:05 in the evening shows as 19:05.
            binding.subtitleText.text = reminder.time.format(DateTimeFormatter.ofPattern("HH:mm"))
            // Recycled holders keep the listener from their previous reminder, so it is removed
            // before isChecked is set; otherwise setting the state in code would report a change
            // for the old reminder.
            binding.switchButton.setOnCheckedChangeListener(null)
            binding.switchButton.isChecked = reminder.isEnabled
            // The lambda captures this bind's reminder, so a toggle reports the reminder currently
            // shown in the row.
            binding.switchButton.setOnCheckedChangeListener { _, checked ->
                isEnabledChanged(reminder, checked)
            }

            var daysString = ""
            // Walks the values 1 through 7, Monday to Sunday, and adds the short name of each
            // active day in the device locale plus a space; Monday and Wednesday in English give
            // "Mon Wed " with a trailing space, and no active days give an empty title.
            for (day in DayOfWeek.MONDAY.value..DayOfWeek.SUNDAY.value) {
                if (reminder.isActiveOn(DayOfWeek.of(day)))
                    daysString += DayOfWeek.of(day)
                        .getDisplayName(TextStyle.SHORT, Locale.getDefault()) + " "
            }
            binding.titleText.text = daysString

            // The row's selected state follows the reminder, so selection styling survives
            // recycling.
            binding.contentLayout.isSelected = reminder.isSelected
            binding.contentLayout.setOnClickListener { reminderClicked(reminder) }
            binding.contentLayout.setOnLongClickListener {
                reminderLongClicked(reminder)
                // Returning true consumes the long press, so lifting the finger does not also fire
                // the click callback.
                return@setOnLongClickListener true
            }
        }
    }
}
