/*
 * Describes one remote audio sample to delete; enqueueDeletions turns each into a DELETE queue
 * item.
 */
package app.cloud.audio

data class AudioDeletionItem(
    val sessionUid: String,
    val timestamp: Long,
    val attempts: Int
)
