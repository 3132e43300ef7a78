/*
 * Bridges the detector's storage interface to the app's data layer. Samples, chart points and
 * sessions arrive as interface types and are cast by the static helpers to AudioSample, ChartPoint
 * or Session2. They are then passed to SessionManager, AudioManager2 or AudioSamplesRanker. New
 * samples and chart points are created as transient entities, while loads and saves go through the
 * managers. The class keeps no state beyond its three injected collaborators.
 */
package app.detector;

import com.lanvolio.app.data.AudioSample;
import com.lanvolio.app.data.ChartPoint;
import com.lanvolio.app.data.Entity;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.AudioManager2;
import com.lanvolio.app.service.SessionManager;

import contracts.AdsResponseParser;
import samples.AmplitudeSample;
import samples.Sample;
import model.SeriesPoint;
import samples.SoundSample;
import app.audio.rank.AudioSamplesRanker;
import audio.snore.SnoreSettings;

import java.util.List;

public class SessionRepository implements AdsResponseParser {
    /**
     * This is a plain downcast with no conversion, so passing any Sample that is not an
     * AudioSample throws ClassCastException; the same holds for the two casts below.
     */
    public static com.lanvolio.app.data.AudioSample toAudioSample(Sample sb) {
        return (com.lanvolio.app.data.AudioSample) sb;
    }

    public static com.lanvolio.app.data.ChartPoint toSessionInfo(SoundSample info) {
        return (ChartPoint) info;
    }

    public static Session2 toSession(AmplitudeSample session) {
        return (Session2) session;
    }

    public final SessionManager sessionManager;
    public final AudioManager2 sampleStore;
    public final AudioSamplesRanker sessionRecorder;

    public SessionRepository(SessionManager manager, AudioManager2 sampleStore, AudioSamplesRanker recorder) {
        this.sessionManager = manager;
        this.sampleStore = sampleStore;
        this.sessionRecorder = recorder;
    }

    @Override
    public void onSampleReceived(Sample sampleBase) {
        AudioSample sample = toAudioSample(sampleBase);
        sampleStore.updateSample(sample);
    }

    @Override
    public void onAudioBuffer(byte[] buffer, int offset, int length) {
    }

    @Override
    public void onSessionUpdated(AmplitudeSample session) {
        sessionRecorder.rankSessionBlocking(toSession(session));
    }

    @Override
    public void saveSession(AmplitudeSample sessionBase) {
        Session2 session = toSession(sessionBase);

        // Save failures are not passed on. The exception is wrapped with the session's string form
        // and sent to AppLogger.logThrowable, so callers cannot tell that the save failed.
        try {
            sessionManager.saveSession(session);
        } catch (Exception e) {
            RuntimeException ex = new RuntimeException("Error saving: " + session, e);
            AppLogger.logThrowable(ex);
        }
    }

    @Override
    public Sample createSample() {
        // A new sample starts as a transient entity with audio state NONE and a data size of 0.
        AudioSample sample = new AudioSample(Entity.DataSource.TRANSIENT);
        sample.setAudioState(AudioSample.AudioState.NONE);
        sample.setDataSize(0);
        return sample;
    }

    @Override
    public SoundSample createSessionInfo() {
        return new ChartPoint(Entity.DataSource.TRANSIENT);
    }

    @Override
    public void deleteSample(Long id) {
        sampleStore.removeSample(id);
    }

    @Override
    public SoundSample loadSessionInfo(Long sessionId) {
        return sessionManager.getChartPoint(sessionId);
    }

    @Override
    public void saveSessionInfo(SoundSample chartPoint) {
        ChartPoint point = toSessionInfo(chartPoint);
        sessionManager.saveChartPoint(point);
    }

    @Override
    public void finalizeSession(AmplitudeSample session) {
        // The session is removed through SessionManager first, and its size is refreshed
        // afterwards on the same entity object.
        Session2 sessionEntity = toSession(session);
        sessionManager.removeSession(sessionEntity);
        sessionManager.refreshSessionSize(sessionEntity);
    }

    @Override
    public int getSessionSampleCount(AmplitudeSample session) {
        Session2 sessionEntity = toSession(session);
        return sessionManager.countSamples(sessionEntity);
    }

    @Override
    public void writeAudioChunk(AmplitudeSample session, Sample sample1, List<SeriesPoint> points, byte[] buffer, int offset, int count) {
        Session2 sessionEntity = toSession(session);
        com.lanvolio.app.data.AudioSample audioSample = toAudioSample(sample1);
        // The chunk is handed over together with its series points and the byte range from offset
        // to offset + count of buffer.
        sampleStore.saveSampleAsync(sessionEntity, audioSample, points, buffer, offset, count);
    }

    @Override
    public void markSessionComplete(AmplitudeSample session) {
        Session2 sessionEntity = toSession(session);
        // Completing a session deletes every sample stored for it through AudioManager2.
        sampleStore.removeAllSamplesOfSession(sessionEntity);
    }

    @Override
    public Session2 loadSession(SnoreSettings snoreSettings) {
        Session2 newSession = sessionManager.createSession(snoreSettings);
        return newSession;
    }

    @Override
    public com.lanvolio.app.data.AudioSample loadSample(AmplitudeSample session, long sampleId) {
        // Only the sample id is used for the lookup; the session argument is ignored.
        return sessionManager.getSample(sampleId);
    }

    @Override
    public Session2 loadSessionById(Long id) {
        Session2 session = sessionManager.getSessionById(id);
        return session;
    }
}
