/*
 * Token object carried by the cancel button of each results dialog.
 */
package app.results

object DismissAction
