package app.backup.ui

/**
 * Four no-argument handlers; the preview gets its instance from DataImExCallbacks::class.e().
 */
interface DataImExCallbacks {
    fun onExport()
    fun onPickBackup()
    fun onImport()
    fun onRestart()
}
