package com.lanvolio.app.audio.storage;

import com.lanvolio.app.service.setting.AudioStorage;

import java.io.File;

/** Where the app can keep its audio: the folder of each storage and whether an SD card is there. */
public interface StorageLocations {
    File getDir(AudioStorage type);

    boolean isSdCardAvailable();
}
