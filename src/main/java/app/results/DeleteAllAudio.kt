package app.results

/**
 *  action data-class to notify about how the result dialog should proceed when the user chooses to delete audio files
 *  @property includeFavourite if false, audio files marked as favourite should not be deleted
 * */
data class DeleteAllAudio(val includeFavourite: Boolean)
