/*
 * Defines the one-off actions the session stats view model can emit.
 */
package app.ui.sessionstats

sealed class SessionStatsAction {

    data object Dismiss : SessionStatsAction()

}
