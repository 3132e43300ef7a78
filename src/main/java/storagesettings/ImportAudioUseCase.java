package storagesettings;

import app.storage.CalculateAudioStorageUsageUseCase;
import app.storage.FileCollectionManager;

import com.lanvolio.app.audio.storage.StorageLocations;
import com.lanvolio.app.data.AudioSample;
import com.lanvolio.app.data.SnoreDatabaseHelper;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.setting.AudioStorage;
import com.lanvolio.app.service.setting.StorageLimit;

import java.io.File;
import java.util.List;

/** The audio storage settings: where audio is kept, how much may be kept, and removing kept audio. */
public class ImportAudioUseCase {
    private final AppSettings settings;
    private final StorageLocations storageLocations;
    private final FileCollectionManager fileCollectionManager;
    private final SnoreDatabaseHelper dbHelper;

    public ImportAudioUseCase(AppSettings settings, StorageLocations storageLocations,
                              FileCollectionManager fileCollectionManager, SnoreDatabaseHelper dbHelper) {
        this.settings = settings;
        this.storageLocations = storageLocations;
        this.fileCollectionManager = fileCollectionManager;
        this.dbHelper = dbHelper;
    }

    public boolean isSdCardAvailable() {
        return storageLocations.isSdCardAvailable();
    }

    public AudioStorage getAudioStorage() {
        return settings.getAudioStorage();
    }

    /** Stores the choice and switches the file collection new audio is written to. */
    public void setAudioStorage(AudioStorage storage) {
        settings.setAudioStorage(storage);
        fileCollectionManager.selectCollection();
    }

    public StorageLimit getStorageLimit() {
        return settings.getDeviceStorageLimit();
    }

    public void setStorageLimit(StorageLimit limit) {
        settings.setDeviceStorageLimit(limit);
    }

    /** Bytes taken by the audio folder of the selected storage (blocks while it is measured). */
    public long getUsedBytes() {
        return CalculateAudioStorageUsageUseCase.getFolderSize(storageLocations.getDir(getAudioStorage()));
    }

    /** Size of the volume that holds the selected storage's folder; 0 when there is no folder. */
    public long getTotalBytes() {
        File dir = storageLocations.getDir(getAudioStorage());
        return dir == null ? 0L : dir.getTotalSpace();
    }

    /** Removes the audio of the samples not kept as favourites. */
    public void clear() {
        removeAudio(dbHelper.getUnfavoritedAudioSamplesAboveRank(-Float.MAX_VALUE));
    }

    /** Removes the audio of every sample stored on the device. */
    public void clearAll() {
        removeAudio(dbHelper.getAudioSamplesInState(AudioSample.AudioState.COMPRESSED_M4A));
    }

    private void removeAudio(List<AudioSample> samples) {
        for (AudioSample sample : samples) {
            if (sample.audioPath != null) {
                new File(sample.audioPath).delete();
            }
            dbHelper.updateAudioSample(sample.startTimeSeconds, AudioSample.AudioState.REMOVED, 0, null, false);
        }
    }
}
