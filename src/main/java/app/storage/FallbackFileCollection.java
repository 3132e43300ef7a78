/*
 * Combines two file stores so that reads and writes try the first store and use the second only
 * when the first throws, while asynchronous deletes and clears run on both. Combinators nest,
 * since each side is itself a FileStore, so wrapping one inside another builds chains of three or
 * four stores. Asynchronous deletes and clears run strictly in order: the primary's callback
 * starts the secondary's operation, and that callback merges both outcomes before reporting once.
 * Saves run the synchronous write on an AsyncTask background thread and report on the main thread.
 */
package app.storage;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uses the primary collection and falls back to the secondary one when an operation fails.
 * Deletions are applied to both.
 */
public class FallbackFileCollection implements FileStore<File> {
  public final FileStore<File> primary, secondary;

  public FallbackFileCollection(FileStore<File> primary, FileStore<File> secondary) {
    if (primary == null) {
      throw new NullPointerException("primary collection");
    }

    if (secondary == null) {
      throw new NullPointerException("secondary collection");
    }

    this.primary = primary;
    this.secondary = secondary;
  }

  @Override public void clearAll(final Callback<Boolean> callback) {
    primary.clearAll(new Callback<Boolean>() {
      @Override public void onResult(Boolean result, Throwable error) {
        combineList(callback, result, error);
      }
    });
  }

  @Override public void save(AudioFileName file, InputStream stream, Callback<Boolean> callback) {
    new WriteTask(callback).execute(file, stream);
  }

  @Override public void delete(final AudioFileName file, final Callback<Boolean> callback) {
    primary.delete(file, new Callback<Boolean>() {
      @Override public void onResult(Boolean result, Throwable error) {
        combineDelete(file, callback, result, error);
      }
    });
  }

  /**
   * Unlike delete, this touches the secondary only when the primary throws, so a primary that
   * succeeds leaves any copy on the secondary in place.
   */
  @Override public void remove(AudioFileName file) throws IOException {
    try {
      primary.remove(file);
    } catch (Exception e) {
      secondary.remove(file);
    }
  }

  @Override public void write(AudioFileName file, InputStream stream) throws IOException {
    // The stream can be read only once, so it is buffered into memory first. Each attempt then
    // gets its own ByteArrayInputStream over the same bytes, and the fallback write is never
    // handed a half-consumed stream.
    byte[] data = readFully(stream);
    try {
      primary.write(file, new ByteArrayInputStream(data));
    } catch (Exception e) {
      secondary.write(file, new ByteArrayInputStream(data));
    }
  }

  // Closes the stream, as LocalFileCollection.write does, since the stores only get copies.
  static byte[] readFully(InputStream stream) throws IOException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int n;
      while ((n = stream.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    } finally {
      stream.close();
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

  public final void combineDelete(final AudioFileName file, final Callback<Boolean> callback,
      final Boolean result1, final Throwable error1) {
    secondary.delete(file, new Callback<Boolean>() {
      @Override public void onResult(Boolean result2, Throwable error2) {
        boolean deleted1 = result1 != null && result1;
        boolean deleted2 = result2 != null && result2;
        // The primary's error wins over the secondary's, and the result is true when either store
        // deleted; for example, primary false with an IOException and secondary true yields true
        // plus that IOException.
        Throwable error = error1 != null ? error1 : error2;
        callback.onResult(deleted1 || deleted2, error);
      }
    });
  }

  public final void combineList(final Callback<Boolean> callback, final Boolean result1,
      final Throwable error1) {
    secondary.clearAll(new Callback<Boolean>() {
      @Override public void onResult(Boolean result2, Throwable error2) {
        boolean deleted1 = result1 != null && result1;
        boolean deleted2 = result2 != null && result2;
        Throwable error = error1 != null ? error1 : error2;
        callback.onResult(deleted1 || deleted2, error);
      }
    });
  }

  public class WriteTask extends AsyncTask<Object, Object, Object> {
    public final Callback<Boolean> callback;

    public Boolean success;
    public Throwable error;

    public WriteTask(Callback<Boolean> callback) {
      this.callback = callback;
    }

    /**
     * Runs off the main thread, and any exception from either store's write becomes success false,
     * with the error kept for onPostExecute.
     */
    @Override public Void doInBackground(Object... args) {
      try {
        FallbackFileCollection.this.write((AudioFileName) args[0], (InputStream) args[1]);
        success = true;
      } catch (Exception e) {
        success = false;
        error = e;
      }
      return null;
    }

    @Override public void onPostExecute(Object res) {
      callback.onResult(success, error);
    }
  }
}
