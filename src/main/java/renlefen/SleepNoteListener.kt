/*
 * Callbacks reporting that a sleep note was saved or deleted, or dismissed.
 */
package renlefen

import com.lanvolio.app.data.BaseIconEntity

interface SleepNoteListener {
    fun onSleepNoteSaved(sleepNote: BaseIconEntity)
    fun onSleepNoteDeleted(sleepNote: BaseIconEntity)
    fun onDismiss()
}
