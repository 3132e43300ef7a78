/*
 * Storage that changes only reads of the legacy app build key, taking that value from the
 * properties file as an int; every other key is read through StorageBase.
 */
package app.analytics2

import com.segment.analytics.kotlin.core.Storage
import coroutines.Dispatcher
import state.Store
import storage.EventStream
import storage.PropertiesFile
import storage.StorageBase

/**
 * A [StorageBase] that reads [Storage.Constants.LegacyAppBuild] from an int entry and returns it as a string
 */
internal open class StoredPropertiesStorage(
    propertiesFile: PropertiesFile,
    eventStream: EventStream,
    store: Store,
    writeKey: String,
    fileIndexKey: String,
    ioDispatcher: Dispatcher,
) : StorageBase(propertiesFile, eventStream, store, writeKey, fileIndexKey, ioDispatcher) {
    override fun read(key: Storage.Constants): String? =
        if (key == Storage.Constants.LegacyAppBuild) {
            // -1 marks an absent entry, so both a missing entry and a stored -1 read as null,
            // while a stored 42 reads as "42".
            val value = propertiesFile.getInt(key.rawVal, -1)
            if (value == -1) null else value.toString()
        } else {
            super.read(key)
        }
}
