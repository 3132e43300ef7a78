/*
 * Moves one sample between two stores by copying it from the source's file into the target and
 * then removing it from the source.
 */
package app.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SampleMover {

  public final FileStore<File> source;
  public final FileStore<File> target;

  public SampleMover(FileStore<File> source, FileStore<File> target) {
    this.source = source;
    this.target = target;
  }

  public void moveSample(AudioFileName name) throws Exception {
    File file = source.fileFor(name);

    InputStream inputStream = new FileInputStream(file);
    try {
      target.write(name, inputStream);
    } finally {
      try {
        inputStream.close();
      } catch (IOException e) {
        // a failed close does not stop the move
      }
    }

    // Reached only after the write returned, so a failed copy leaves the source file in place.
    source.remove(name);
  }
}
