package com.lanvolio.app.ui.reminders

import android.os.Parcelable
import app.serialization.LocalTimeSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import java.util.UUID

/**
 * A bedtime reminder: its time of day and its weekdays as a bitmask (Monday = 1 up to Sunday = 64,
 * so 127 is every day). ReminderStore keeps the list as JSON; the set-time dialog gets it as a
 * Parcelable argument.
 */
@Parcelize
@Serializable
data class Reminder(
    @Serializable(with = LocalTimeSerializer::class) val time: LocalTime,
    val days: Int,
    val enabled: Boolean = true,
    val id: String = UUID.randomUUID().toString(),
    val markedForDeletion: Boolean = false,
) : Parcelable {

    val isEnabled: Boolean get() = enabled

    /** The reminders list shows a row marked for deletion as selected. */
    val isSelected: Boolean get() = markedForDeletion

    fun isActiveOn(day: DayOfWeek): Boolean = days and (1 shl (day.value - 1)) != 0

    fun hasDay(day: DayOfWeek): Boolean = isActiveOn(day)
}
