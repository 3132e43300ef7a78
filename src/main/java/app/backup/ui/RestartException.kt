/*
 * Thrown by requestRestart to signal that the app should restart.
 */
package app.backup.ui

class RestartException : IllegalStateException("DbBackupViewModel initiated app restart!")
