/*
 * Pairs a local File with the AudioFileName value that identifies it.
 */
package app.cloud.audio

import app.storage.AudioFileName
import java.io.File

data class DownloadedFile(
    val file: File,
    val fileIdentifier: AudioFileName
)
