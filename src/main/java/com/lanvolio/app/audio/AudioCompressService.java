/*
 * Compresses one pending audio sample per delivered intent, then starts itself again so that the
 * next pending sample is handled, until the compressor reports none. onCreate fetches the
 * compressor, settings and sample loader from the service locator before any intent is handled.
 * onHandleIntent takes the pending sample and loads its stored data by id. It then either saves
 * the sample uncompressed, when originals are kept, or compresses it through a callback, and every
 * branch ends by restarting the service.
 */
package com.lanvolio.app.audio;

import android.app.IntentService;
import android.content.Intent;

import com.lanvolio.app.data.CompressedSample;
import com.lanvolio.app.data.Sample;
import com.lanvolio.app.service.AudioCompressor;
import com.lanvolio.service.Logger;
import com.lanvolio.app.service.SampleLoader;
import com.lanvolio.app.service.Settings;

public class AudioCompressService extends IntentService {
    private static final String TAG = AudioCompressService.class.getName();

    private AudioCompressor compressor;
    private Settings settings;
    private SampleLoader sampleLoader;

    public AudioCompressService() {
        super("Audio Compress Service");
    }

    private void restartService () {
        startService(new Intent(getApplicationContext(), AudioCompressService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // With redelivery off, an intent lost when the process is killed is not delivered again,
        // so the loop only resumes on a later start.
        setIntentRedelivery(false);

        compressor = com.lanvolio.app.ServiceLocator.getAudioCompressor(getApplication());
        settings = com.lanvolio.app.ServiceLocator.getSettings(getApplication());
        sampleLoader = com.lanvolio.app.ServiceLocator.getSampleLoader(getApplication());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Sample sample = compressor.getPendingSample();
        // No pending sample ends the restart chain; nothing restarts the service from here.
        if (sample == null) return;
        CompressedSample compressedSample = sampleLoader.loadSample(sample.getId());

        if (settings.shouldKeepOriginals()) {
            compressor.saveUncompressed(compressedSample, sample);
            // Start again to pick up the next pending sample
            restartService();
        }
        else {
            // Success and failure both restart the service from inside the callback, so the next
            // sample waits until this one finishes.
            compressor.compress(compressedSample, sample, new AudioCompressor.CompressionCallback() {
                @Override
                public void onSuccess() {
                    Logger.info(TAG, "Sample " + sample.getName() + " compressed");
                    // Start again to pick up the next pending sample
                    restartService();
                }

                @Override
                public void onFailure(final Throwable e) {
                    // The sample is marked failed before the restart, so the failure is recorded
                    // ahead of the next pickup.
                    compressor.markFailed(sample);
                    Logger.error(TAG, "Sample " + sample.getName() + " compression failed ", e);
                    // Start again to pick up the next pending sample
                    restartService();
                }
            });
        }
    }
}
