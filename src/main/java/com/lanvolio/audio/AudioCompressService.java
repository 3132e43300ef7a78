/*
 * Compresses queued session audio samples, one sample for each start of the service. Each
 * onHandleIntent takes the next pending sample from the compression queue, looks up its session,
 * and compresses it either inline or through a listener, depending on a user setting. When a
 * sample finishes or fails, the service sends itself a new start intent so the next pending sample
 * is handled. The chain ends when the queue has nothing pending. On devices older than Jelly Bean
 * nothing is done.
 */
package com.lanvolio.audio;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.lanvolio.SnoreApplication;
import com.lanvolio.model.Session;
import com.lanvolio.model.SessionSample;
import com.lanvolio.service.CompressionQueue;
import com.lanvolio.service.Logger;
import com.lanvolio.service.SessionManager;
import com.lanvolio.service.UserSettings;

/**
 * Background service that compresses the pending session audio samples.
 */
public class AudioCompressService extends IntentService {

    /**
     * Tag used for every log line of this service.
     */
    private static final String logTag = AudioCompressService.class.getName();

    private CompressionQueue compressionQueue;
    private SessionManager recordingStore;
    private UserSettings sessionStore;

    public AudioCompressService() {
        super("Audio Compress Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With redelivery off, an intent lost when the process dies is not replayed; the chain
        // only continues through restartSelf.
        setIntentRedelivery(false);
        compressionQueue = SnoreApplication.getCompressionQueue(getApplication());
        sessionStore = SnoreApplication.getUserSettings(getApplication());
        recordingStore = SnoreApplication.getSessionManager(getApplication());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A null sample means nothing is pending, and no restart is issued, which ends the
            // chain.
            final SessionSample sample = compressionQueue.nextPending();
            if (sample != null) {
                Logger.info(logTag, "compress " + sample.label);
                Session session = recordingStore.getSession(sample.sessionId);
                // The user setting chooses between compressing on this worker thread and handing
                // the work off with a completion listener.
                if (sessionStore.isSynchronousCompression()) {
                    // In this branch the restart follows the compressNow call directly, not a
                    // callback.
                    compressionQueue.compressNow(session, sample);
                    // start compressor for the next file
                    restartSelf();
                } else {
                    compressionQueue.compressAsync(session, sample,
                            new CompressionQueue.CompressionListener() {
                                @Override
                                public void onFailure(Throwable ex) {
                                    // The sample is marked failed in the queue before the log
                                    // entry and the restart.
                                    compressionQueue.markFailed(sample);
                                    Logger.error(logTag, "failed " + sample.label, ex);
                                    // start compressor for the next file
                                    restartSelf();
                                }

                                @Override
                                public void onDone() {
                                    Logger.info(logTag, "done " + sample.label);
                                    // start compressor for the next file
                                    restartSelf();
                                }
                            });
                }
            }
        }
    }

    /**
     * IntentService queues each new start intent and handles it on its worker thread after the
     * current one.
     */
    private void restartSelf() {
        startService(new Intent(getApplicationContext(), AudioCompressService.class));
    }

}
