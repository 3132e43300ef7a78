/*
 * Stores sample files as plain files under one root directory, placing each file at
 * root/directory/name as given by the AudioFileName. Synchronous operations do the file work on
 * the calling thread, while save hands the same writeStream to an AsyncTask and reports on the
 * main thread. Lookups throw FileNotFoundException for missing files, which lets wrapping stores
 * fall back to another location. The tag prefixes log messages so the stores can be told apart,
 * and the owner is consulted only for diagnostic logging when a folder cannot be created.
 */
package app.storage;

import android.os.AsyncTask;

import com.lanvolio.app.service.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class LocalFileCollection implements FileStore<File> {

  public final File root;
  public final String tag;
  public final FileCollectionManager owner;

  public LocalFileCollection(File root, String tag, FileCollectionManager owner) {
    this.root = root;
    this.tag = tag;
    this.owner = owner;
  }

  @Override public void clearAll(Callback<Boolean> callback) {
    String[] files = root.list();
    // Starts true so that an empty or missing root counts as cleared. root.list returns null when
    // root is absent or not a directory, and any entry that fails to delete turns the result
    // false.
    boolean deleted = true;
    if (files != null) {
      for (String path : files) {
        File target = new File(root, path);
        deleted &= deleteRecursively(target);
      }
    }
    // Runs synchronously and never passes an error, so failures show only as false.
    callback.onResult(deleted, null);
  }

  @Override public void save(AudioFileName file, InputStream data,
      Callback<Boolean> callback) {
    new WriteTask(callback).execute(file, data);
  }

  @Override public void delete(AudioFileName file, Callback<Boolean> callback) {
    String directory = file.getDirectory();
    File targetDirectory = new File(root, directory);

    String targetName = file.getName();

    File target = new File(targetDirectory, targetName);
    boolean deleted = target.delete();
    if (deleted) {
      AppLogger.logBreadcrumb("LocalFileCollection", tag + ":delete " + file.getName() + " " + deleted);
    }
    callback.onResult(deleted, null);
  }

  /**
   * Works like delete without a callback: a missing file or a failed deletion passes silently and
   * nothing is thrown.
   */
  @Override public void remove(AudioFileName file) {
    String directory = file.getDirectory();
    File targetDirectory = new File(root, directory);

    String targetName = file.getName();

    File target = new File(targetDirectory, targetName);
    boolean deleted = target.delete();
    if (deleted) {
      AppLogger.logBreadcrumb("LocalFileCollection", tag + ":delete " + file.getName() + " " + deleted);
    }
  }

  @Override public void write(AudioFileName file, InputStream stream) throws IOException {
    writeStream(file, stream);
  }

  public final void writeStream(AudioFileName file, InputStream stream) throws IOException {
    String directory = file.getDirectory();
    File targetDirectory = new File(root, directory);

    if (!targetDirectory.exists()) {
      Timber.tag("LocalFileCollection")
          .d("File destination does not exist: "
              + targetDirectory.getAbsolutePath()
              + " (Attempting to create)");
      // mkdirs can return false when another thread or process created the folder at the same
      // moment. Existence is therefore rechecked before a last mkdir, and the write fails only
      // after that.
      if (!targetDirectory.mkdirs()) {
        if (!targetDirectory.exists()) {
          if (!targetDirectory.mkdir()) {
            Timber.tag("LocalFileCollection")
                .d("External memory available: "
                    + owner.isExternalMounted()
                    + " SD card available: "
                    + owner.isSdCardAvailable());
            throw new IOException(tag
                + ":error creating folder "
                + targetDirectory.getAbsolutePath()
                + ", root exists "
                + root.exists());
          }
        }
      }
    }

    String targetName = file.getName();

    File target = new File(targetDirectory, targetName);
    AppLogger.logBreadcrumb("LocalFileCollection", tag + ":save " + file.getName());
    // FileOutputStream truncates and replaces any existing file with the same name.
    OutputStream output = new FileOutputStream(target);
    try {
      byte[] buffer = new byte[1024];
      int len;
      while ((len = stream.read(buffer)) != -1) {
        output.write(buffer, 0, len);
      }

      output.flush();
    } finally {
      // The nested finally closes the output even if closing the input throws; the input is closed
      // here because callers hand ownership of the stream to the store.
      try {
        stream.close();
      } finally {
        output.close();
      }
    }
  }

  @Override public File fileFor(AudioFileName file) throws FileNotFoundException {
    String directory = file.getDirectory();
    File targetDirectory = new File(root, directory);
    File fileT = new File(targetDirectory, file.getName());
    boolean exist = fileT.exists();
    AppLogger.logBreadcrumb("LocalFileCollection", tag + ":get " + exist + " " + file.getName());
    if (!exist) throw new FileNotFoundException(tag + ":" + file.getName() + " file does not exist");

    return fileT;
  }

  @Override public File getRoot() {
    return root;
  }

  public File getDirectory() {
    return root;
  }

  /**
   * Children are deleted first because a directory must be empty to be removed. Their own results
   * are ignored, so a child that stays behind shows only as this directory's delete returning
   * false.
   */
  public final boolean deleteRecursively(File file) {
    if (file.isDirectory()) {
      for (File child : file.listFiles()) {
        deleteRecursively(child);
      }
    }
    return file.delete();
  }

  public class WriteTask extends AsyncTask<Object, Object, Object> {
    public final Callback<Boolean> callback;

    public Boolean success;
    public Throwable error;

    public WriteTask(Callback<Boolean> callback) {
      this.callback = callback;
    }

    @Override public Void doInBackground(Object... args) {
      try {
        writeStream((AudioFileName) args[0], (InputStream) args[1]);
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
