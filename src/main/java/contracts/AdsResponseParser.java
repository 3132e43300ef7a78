/*
 * Declares the storage side the detector calls: creating, loading, saving and deleting samples and
 * session info, taking raw audio buffers and chunks, and finalizing or marking sessions complete.
 * Sessions load by id or from SnoreSettings, samples by session and sample id.
 */
package contracts;

import java.util.List;

import audio.snore.SnoreSettings;
import model.SeriesPoint;
import samples.AmplitudeSample;
import samples.Sample;
import samples.SoundSample;

/**
 * Where the detector stores its sessions, chart points and audio samples
 * (app.detector.SessionRepository implements it).
 */
public interface AdsResponseParser {
    void onSampleReceived(Sample sampleBase);

    void onAudioBuffer(byte[] buffer, int offset, int length);

    void onSessionUpdated(AmplitudeSample session);

    void saveSession(AmplitudeSample sessionBase);

    Sample createSample();

    SoundSample createSessionInfo();

    void deleteSample(Long id);

    SoundSample loadSessionInfo(Long sessionId);

    void saveSessionInfo(SoundSample chartPoint);

    void finalizeSession(AmplitudeSample session);

    int getSessionSampleCount(AmplitudeSample session);

    /**
     * Receives the sample rate and audio encoding next to the raw bytes, together with the sample
     * and its chart points.
     */
    void writeAudioChunk(AmplitudeSample session, Sample sample1, List<SeriesPoint> points, byte[] buffer, int sampleRate, int audioEncoding);

    void markSessionComplete(AmplitudeSample session);

    AmplitudeSample loadSession(SnoreSettings snoreSettings);

    Sample loadSample(AmplitudeSample session, long sampleId);

    AmplitudeSample loadSessionById(Long id);
}
