/*
 * Actions a dialog can emit; Close is the only one.
 */
package app.insights.event

sealed interface DialogAction {

    data object Close : DialogAction
}
