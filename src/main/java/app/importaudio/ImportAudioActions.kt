/*
 * Declares the user actions that the import screen can trigger.
 */
package app.importaudio

import java.io.File

interface ImportAudioActions {
    fun toggleSelectAll()
    fun importSelected()
    fun setFileChecked(file: File, checked: Boolean)
    fun cancelImport()
    fun onBack()
}
