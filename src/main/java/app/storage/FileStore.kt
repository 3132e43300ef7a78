package app.storage

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * Common interface for file storage.
 * @param T type of the root element of this file store.
 */
interface FileStore<T> {
    /**
     * The root's type is chosen by each store through T.
     */
    val root: T

    /**
     * @returns File for passed in [id].
     * @throws [FileNotFoundException] in case there's no file.
     */
    @Throws(FileNotFoundException::class)
    fun fileFor(id: AudioFileName): File

    /**
     * Write [data] to the file addressed with [id].
     */
    @Throws(IOException::class)
    fun write(id: AudioFileName, data: InputStream)

    /** Remove file with this [id] from the storage.
     * @throws IOException in case removal failed. */
    @Throws(IOException::class)
    fun remove(id: AudioFileName)

    /**
     * Save the [data] for the file addressed with [id] and report the result to [completion].
     */
    fun save(id: AudioFileName, data: InputStream?, completion: Callback<Boolean>)

    /** Delete file with this [id] from the storage and report the result to [completion]. */
    fun delete(id: AudioFileName, completion: Callback<Boolean>)

    /**
     * Unlike write and remove, this declares no IOException; failure is reported only through
     * [completion].
     */
    fun clearAll(completion: Callback<Boolean>)
}
