package app.storage

import com.lanvolio.app.service.setting.AudioStorage

/**
 * Represents current audio storage usage state including available size per storage.
 */
data class AudioStorageInfo(
    /** Disk space used by audio files for each storage. In bytes. */
    val usage: Map<AudioStorage, Long>,
    /** Disk space available for audio files for each storage. In bytes. */
    val available: Map<AudioStorage, Long>
)
