package app.storage

import java.io.File

/**
 * Get file for [id] or return null in case the file can't be retrieved.
 */
fun <T> FileStore<T>.fileOrNull(id: AudioFileName): File? = runCatching { fileFor(id) }.getOrNull()

/**
 * The wrapper keeps the store's root type T.
 */
fun <T : Any> FileStore<T>.asCache(): FileCollectionSuspender<T> = FileCollectionSuspender(this)
