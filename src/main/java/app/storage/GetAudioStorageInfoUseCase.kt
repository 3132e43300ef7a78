/*
 * Reports, for each requested audio storage, how many bytes audio already uses and how many bytes
 * are available. The used sizes come from CalculateAudioStorageUsageUseCase. Available bytes come
 * from StatFs or the SD card's free space, unless the device storage limit setting replaces them
 * with a fixed byte count. calculateStorageInfo does the work, and launch runs it on the Default
 * dispatcher in AppScope and hands the result to a listener on Main.
 */
package app.storage

import android.os.Environment
import android.os.StatFs
import app.scope.AppScope
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.setting.AudioStorage
import com.lanvolio.app.service.setting.StorageLimit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import logging.Logger2

class GetAudioStorageInfoUseCase(
        private val fileManager: FileCollectionManager,
        private val calculateAudioStorageUsageUseCase: CalculateAudioStorageUsageUseCase,
        private val settings: AppSettings,
) {

    /**
     * Returns -1 when external storage is not mounted. Otherwise free bytes are available blocks
     * times block size, for example 1000 blocks × 4096 bytes = 4,096,000.
     */
    fun getExternalAvailableBytes(): Long {
        if (fileManager.isExternalMounted()) {
            val file = Environment.getExternalStorageDirectory()
            val stat = StatFs(file.path)
            val blockSize = getBlockSize(stat)
            return getAvailableBlocks(stat) * blockSize
        } else {
            return -1
        }
    }

    /**
     * Uses the same blocks-times-size calculation as the external case, but on the data directory,
     * with no mounted check.
     */
    fun getInternalAvailableBytes(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        val blockSize = getBlockSize(stat)
        return getAvailableBlocks(stat) * blockSize
    }

    fun getAvailableBlocks(stat: StatFs): Long = stat.availableBlocksLong

    fun getBlockSize(stat: StatFs): Long = stat.blockSizeLong

    fun getSdCardFreeBytes(): Long {
        // Returns -1 when the SD card is unavailable.
        return if (fileManager.isSdCardAvailable()) fileManager.sdCardDir.getFreeSpace() else -1
    }

    suspend fun calculateStorageInfo(audioStorages: Array<AudioStorage>): AudioStorageInfo = coroutineScope {
        Logger2.tag("StorageCalculationTask").debug("Calculating storages size: " + audioStorages.size)

        // The limit is read once, and a non-UNLIMITED limit gives every storage the same byte
        // count.
        val deviceStorageLimit = settings.getDeviceStorageLimit()

        val sizes = calculateAudioStorageUsageUseCase.calculateStorage(audioStorages.toList())

        val available = HashMap<AudioStorage, Long>()

        for (storage in audioStorages) {
            when (storage) {
                AudioStorage.INTERNAL -> {
                    available[storage] =
                            if (deviceStorageLimit == StorageLimit.UNLIMITED) {
                                getInternalAvailableBytes()
                            } else {
                                // A non-UNLIMITED limit must carry valuesInBytes, and the !!
                                // throws if it is null.
                                deviceStorageLimit.valuesInBytes!!.toLong()
                            }
                }

                AudioStorage.EXTERNAL -> {
                    available[storage] =
                            if (deviceStorageLimit == StorageLimit.UNLIMITED) {
                                getExternalAvailableBytes()
                            } else {
                                deviceStorageLimit.valuesInBytes!!.toLong()
                            }
                }

                AudioStorage.SD_CARD -> {
                    val availableBytes =
                            if (deviceStorageLimit == StorageLimit.UNLIMITED) {
                                // Bytes audio already occupies on the card count as available, so
                                // 2,000 free plus 500 used gives 2,500.
                                val freeBytes = sizes.get(AudioStorage.SD_CARD) ?: 0L
                                getSdCardFreeBytes() + freeBytes
                            } else {
                                deviceStorageLimit.valuesInBytes!!.toLong()
                            }
                    // With a limit the entry is always written; with UNLIMITED it is written only
                    // below, when the card is available, so the -1 from an absent card is never
                    // stored.
                    if (deviceStorageLimit != StorageLimit.UNLIMITED) available[storage] = availableBytes

                    if (fileManager.isSdCardAvailable()) {
                        available[AudioStorage.SD_CARD] = availableBytes
                    }
                }

                // CACHED gets no available entry, so callers must handle a missing key.
                AudioStorage.CACHED -> {}
            }
            // Give other coroutines a chance to run between storages
            yield()
        }

        AudioStorageInfo(sizes, available)
    }

    /** Run on default dispatcher. */
    fun launch(
            audioStorage: AudioStorage,
            finishListener: (AudioStorageInfo) -> Unit
    ): Job {
        // The returned Job lets the caller cancel; the listener runs on Main only if calculation
        // finishes.
        return AppScope.scope.launch(Dispatchers.Default) {
            val result = calculateStorageInfo(arrayOf(audioStorage))
            withContext(Dispatchers.Main) { finishListener.invoke(result) }
        }
    }

    companion object
}
