/*
 * Declares the callbacks for a detector session: its start, each sound-level event, its end, a
 * summary with frame stats and the session's events, and whether it finished successfully.
 */
package contracts;

import java.util.List;

import model.FrameStats;
import model.SnoreEvent;
import samples.AmplitudeSample;

/**
 * The detector's session lifecycle events (app.detector.DetectorEventsManager implements it).
 */
public interface AdsRequestFactory {
    void onSessionStarted();

    void onSoundLevel(SnoreEvent evt);

    void onSessionEnded(AmplitudeSample session);

    void onSessionSummary(FrameStats stats, AmplitudeSample sessionData, List<SnoreEvent> events);

    void onSessionFinished(boolean success, AmplitudeSample sessionData);
}
