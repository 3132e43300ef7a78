/*
 * Token object carried by the delete-session dialog's confirm button.
 */
package app.results

object DeleteSessionAction
