/*
 * Moves every session's audio samples from one store to another on a background thread, walking
 * the sessions from the database and then each session's samples. A sample that fails is logged
 * and skipped, so one bad file does not stop the rest. Cancellation is checked before each session
 * and each sample, which ends the loops early.
 */
package app.storage;

import android.os.AsyncTask;

import com.lanvolio.app.data.AudioSample;
import com.lanvolio.app.data.Session;
import com.lanvolio.app.data.SnoreDatabaseHelper;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class SampleTransferTask extends AsyncTask<Void, Void, Void> {

  public final SnoreDatabaseHelper repository;
  public final TransferListener listener;
  public final SampleMover mover;

  public SampleTransferTask(
      FileStore<File> source,
      FileStore<File> target,
      SnoreDatabaseHelper repository,
      TransferListener listener) {
    this.repository = repository;
    this.listener = listener;
    this.mover = new SampleMover(source, target);
  }

  @Override public Void doInBackground(Void... params) {
    moveSessions(repository.getAllSessions());
    return null;
  }

  public final void moveSamples(List<AudioSample> samples, Session session) {
    AudioFileName name = null;

    for (AudioSample sample : samples) {
      try {
        if (!isCancelled()) {
          // One name addresses the file in both stores, so the sample keeps its name after the
          // move.
          name = AudioFileName.createForSample(session, sample, false);
          mover.moveSample(name);

          Timber.tag("StorageTransferAsyncTask")
              .d("AudioSample start_time_seconds=" + sample.getStartTimeSeconds() + " moved");
        } else {
          break;
        }
      } catch (Exception e) {
        Timber.tag("StorageTransferAsyncTask")
            .d("Error while moving sample - " + name + " - " + e);
      }
    }
  }

  public final void moveSessions(List<Session> sessions) {
    for (Session session : sessions) {
      if (!isCancelled()) {
        moveSamples(repository.getAudioSamplesForSession(session.getId()), session);
        Timber.tag("StorageTransferAsyncTask").d("Session id=" + session.getId() + " moved");
      } else {
        break;
      }
    }
  }

  /**
   * AsyncTask calls this on the main thread only when the task was not cancelled.
   */
  @Override public void onPostExecute(Void aVoid) {
    listener.onComplete();
  }
}
