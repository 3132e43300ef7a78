package mivilor

/**
 * One-shot actions the view model sends for the sheet to perform.
 */
sealed class MiviLorEvent {
    object Dismiss : MiviLorEvent()

    data class OpenUrl(val url: String) : MiviLorEvent()
}
