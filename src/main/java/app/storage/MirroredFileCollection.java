/*
 * Pairs two stores where saves, lookups and writes favour the primary, while deletes and clears go
 * to both. Asynchronous calls report only the primary's outcome, because the secondary's callbacks
 * are empty. The synchronous write falls back to the secondary when the primary throws, buffering
 * the stream first so both attempts read the same bytes, whereas save goes only to the primary.
 */
package app.storage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves to the primary collection and removes from both; the secondary's results are ignored.
 */
public class MirroredFileCollection implements FileStore<File> {
  public final FileStore<File> primary, secondary;

  public MirroredFileCollection(FileStore<File> primary, FileStore<File> secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override public void clearAll(Callback<Boolean> callback) {
    primary.clearAll(callback);
    // Started right away, without waiting for the primary's callback.
    secondary.clearAll(new Callback<Boolean>() {
      @Override public void onResult(Boolean result, Throwable error) {
      }
    });
  }

  @Override public void save(AudioFileName file, InputStream data, Callback<Boolean> callback) {
    primary.save(file, data, callback);
  }

  @Override public void delete(AudioFileName file, Callback<Boolean> callback) {
    primary.delete(file, callback);
    secondary.delete(file, new Callback<Boolean>() {
      @Override public void onResult(Boolean result, Throwable error) {
      }
    });
  }

  @Override public void remove(AudioFileName file) throws IOException {
    // If the primary throws, the exception propagates before the secondary is reached.
    primary.remove(file);
    secondary.remove(file);
  }

  @Override public void write(AudioFileName file, InputStream stream) throws IOException {
    byte[] data = FallbackFileCollection.readFully(stream);
    try {
      primary.write(file, new ByteArrayInputStream(data));
    } catch (Exception e) {
      secondary.write(file, new ByteArrayInputStream(data));
    }
  }

  @Override public File fileFor(AudioFileName file) throws FileNotFoundException {
    try {
      return primary.fileFor(file);
    } catch (Exception e) {
      return secondary.fileFor(file);
    }
  }

  @Override public File getRoot() {
    return primary.getRoot();
  }
}
