/*
 * Lists the actions a trash dialog can emit; Close is the only one.
 */
package presentation.trash

interface TrashDialogAction {
    data object Close : TrashDialogAction
}
