/*
 * Four handlers, passed to DataImExScreen as its eventHandler.
 */
package app.backup.ui

interface DataImExCallbacks {
    fun onExportClicked()
    fun onPickBackup()
    fun onImportClicked()
    fun onRestart()
}
