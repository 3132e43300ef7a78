/*
 * Builds the local sample stores for app-private internal storage, the app's external files
 * directory and, when a second external files directory exists, two folders on the removable card.
 * It then chains them into the active store according to the audio storage setting. The
 * constructor must create every LocalFileCollection before selectCollection runs, because the
 * chains read those fields. Each LocalFileCollection holds this manager so it can report mount and
 * SD card state when folder creation fails. Callers get the chain through getCollection, and the
 * individual stores stay reachable for transfers between locations.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import com.lanvolio.app.audio.storage.StorageLocations;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.setting.AudioStorage;

import java.io.File;

import androidx.core.content.ContextCompat;

public class FileCollectionManager implements StorageLocations {
  public final LocalFileCollection internalCollection;
  public final LocalFileCollection externalCollection;
  public LocalFileCollection sdCollection;
  public LocalFileCollection sdCollection2;

  public final File externalDir;
  public final File samplesDir;
  public final Context context;
  public final AppSettings settings;

  public FileStore<File> collection;

  public FileCollectionManager(Context context, AppSettings settings) {
    this.context = context;
    this.settings = settings;

    samplesDir = new File(getDir(AudioStorage.INTERNAL), "samples");
    internalCollection = new LocalFileCollection(samplesDir, "int", this);

    // getExternalFilesDir returns null when shared storage is unavailable, and java.io.File then
    // treats the parent as absent and resolves "samples" as a relative path.
    externalDir = new File(getDir(AudioStorage.EXTERNAL), "samples");
    externalCollection = new LocalFileCollection(externalDir, "ext", this);

    // Must run before selectCollection, because while sdCollection is still null the chains leave
    // out the card.
    initSdCard();

    selectCollection();
  }

  public static void logStorageState(Context context) {
    AppLogger.logBreadcrumb("FileCollectionManager",
        "storage: internal dir " + context.getApplicationInfo().dataDir);
    AppLogger.logBreadcrumb("FileCollectionManager",
        "storage: external dir " + context.getExternalFilesDir(null));
    File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
    if (dirs != null) {
      for (File f : dirs) {
        AppLogger.logBreadcrumb("FileCollectionManager", "storage: sd dir " + f);
      }
    }
    AppLogger.logBreadcrumb("FileCollectionManager",
        "storage: external mounted " + Environment.getExternalStorageState()
            .equals(Environment.MEDIA_MOUNTED));
  }

  public FileStore<File> getCollection() {
    return collection;
  }

  public LocalFileCollection getExternalCollection() {
    return externalCollection;
  }

  public File getExternalDir() {
    return externalDir;
  }

  public LocalFileCollection getInternalCollection() {
    return internalCollection;
  }

  public File getInternalDir() {
    return samplesDir;
  }

  public File getDir(AudioStorage type) {
    switch (type) {
      case INTERNAL:
        return new File(context.getApplicationInfo().dataDir);
      case EXTERNAL:
        return context.getExternalFilesDir(null);
      case SD_CARD:
        return getSdCardDir();
      default:
        throw new RuntimeException("NYI");
    }
  }

  public File getSdCardDir() {
    // the second external files dir is the removable SD card, if present
    File dirs[] = ContextCompat.getExternalFilesDirs(context, null);
    // Index 0 is the primary external directory. An entry can be null for a card that is not
    // mounted, so this can return null even when the array has two entries.
    if (dirs.length >= 2) return dirs[1]; else return null;
  }

  public LocalFileCollection getSdCollection() {
    return sdCollection;
  }

  public LocalFileCollection getSdCollection2() {
    return sdCollection2;
  }

  public boolean isExternalMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  public boolean isSdCardAvailable() {
    File dirs[] = ContextCompat.getExternalFilesDirs(context, null);
    // Checks the entry itself because the array can hold a null slot for an unavailable card.
    return dirs.length >= 2 && dirs[1] != null;
  }

  /**
   * The preferred store comes first and the others serve as fallbacks in order. For SD_CARD with
   * the card present, the order is sd, sd2, internal, external. Without the card, SD_CARD behaves
   * like EXTERNAL without a card: external first, then internal.
   */
  public void selectCollection() {
    switch (settings.getAudioStorage()) {
      case INTERNAL:
        if (sdCollection != null) {
          collection = new FallbackFileCollection(internalCollection,
              new FallbackFileCollection(externalCollection, sdCollection));
        } else {
          collection = new FallbackFileCollection(internalCollection, externalCollection);
        }
        return;
      case EXTERNAL:
        if (sdCollection != null) {
          collection = new FallbackFileCollection(externalCollection,
              new FallbackFileCollection(internalCollection, sdCollection));
        } else {
          collection = new FallbackFileCollection(externalCollection, internalCollection);
        }
        return;
      case SD_CARD:
        if (sdCollection != null) {
          collection = new FallbackFileCollection(sdCollection,
              new FallbackFileCollection(sdCollection2,
                  new FallbackFileCollection(internalCollection, externalCollection)));
        } else {
          collection = new FallbackFileCollection(externalCollection, internalCollection);
        }
        return;
      default:
        throw new RuntimeException("NYI");
    }
  }

  public void initSdCard() {
    if (isSdCardAvailable()) {
      File extDir = new File(getDir(AudioStorage.SD_CARD), "samples");
      sdCollection = new LocalFileCollection(extDir, "sd", this);

      // The second card store uses a sibling folder on the same card, so both card stores are
      // created together or neither is.
      File extDir2 = new File(getDir(AudioStorage.SD_CARD), "samples2");
      sdCollection2 = new LocalFileCollection(extDir2, "sd2", this);
    }
  }
}
