/*
 * Stores the reminder list in a private shared preferences file as one JSON string under the key
 * "reminders". The property delegate decodes that string into a list when the property is read and
 * encodes the whole list when it is assigned. If the key is missing, the property returns an empty
 * list.
 */
package app.reminders

import android.content.Context
import android.content.SharedPreferences
import com.lanvolio.app.service.BasePreferences
import com.lanvolio.app.ui.reminders.Reminder
import app.serialization.JsonProvider
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import prefs.SharedPrefsProperty

class ReminderStore(context: Context, jsonBridge: JsonProvider) : BasePreferences(context) {
    override fun getPreferences(): SharedPreferences =
        context.getSharedPreferences("reminderprefs", Context.MODE_PRIVATE)

    var reminders: List<Reminder> by SharedPrefsProperty(
        getPreferences(),
        getter = { prefs, _ ->
            val string = prefs.getString("reminders", null)
            string?.let {
                jsonBridge.json.run {
                    decodeFromString<List<Reminder>>(it)
                }
            } ?: emptyList()
        },
        setter = { editor, _, value ->
            val string = jsonBridge.json.run {
                // The full list is written under one key, so changing a single reminder means
                // assigning the whole updated list.
                encodeToString<List<Reminder>>(value)
            }

            editor.putString("reminders", string)
        }
    )

    companion object
}
