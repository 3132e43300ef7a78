/*
 * Turns detector lifecycle callbacks into app-side work. Each callback casts the incoming sample
 * object to Session2 through SessionRepository.toSession, then logs it, reports it or hands data
 * to SessionManager and TrackingAnalytics. The end-of-session path checks for implausible sessions
 * and reports them without throwing. The summary path builds a SessionSummaryEvent from session
 * fields, frame statistics and the event list, then passes it to SessionManager.logSessionStats.
 * The collaborators are final and shared by all callbacks, and no state is kept between calls.
 */
package app.detector;

import android.content.Context;
import android.os.Build;

import app.analytics.TrackingAnalytics;

import com.lanvolio.app.audio.detection.SuspiciousSessionDataError;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.SessionManager;
import com.lanvolio.app.usecase.UserIdResolver;
import com.lanvolio.app.util.AppVersion;
import com.lanvolio.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import contracts.AdsRequestFactory;
import logging.Logger2;
import samples.AmplitudeSample;
import model.FrameStats;
import model.SessionSummaryEvent;
import model.SnoreEvent;

public class DetectorEventsManager implements AdsRequestFactory {
    public final TrackingAnalytics sessionStore;
    public final SessionManager sessionManager;
    public final AppSettings settings;
    public final Context context;
    public final UserIdResolver sessionUseCase;

    public DetectorEventsManager(Context context, AppSettings settings, SessionManager sessionManager, TrackingAnalytics sessionStore, UserIdResolver sessionUseCase) {
        this.context = context;
        this.settings = settings;
        this.sessionManager = sessionManager;
        this.sessionStore = sessionStore;
        this.sessionUseCase = sessionUseCase;
    }

    @Override
    public void onSessionEnded(AmplitudeSample session) {
        sessionStore.logLevelStart(SessionRepository.toSession(session));
    }

    @Override
    public void onSoundLevel(SnoreEvent evt) {

    }

    @Override
    public void onSessionFinished(boolean success, AmplitudeSample sessionData) {
        Session2 session = SessionRepository.toSession(sessionData);
        // A session counts as suspicious when its snoring percent divided by 100 is below 0.01 and
        // its duration exceeds 1200 (20 × 60). For example, a percent of 0 over a duration of 1500
        // is reported, while the same percent over 1000 is not.
        if (session.getSnoringPercent() / 100 < 0.01 && session.getSessionDuration() > (20 * 60)) {
            // Report suspicious session data without interrupting the flow
            try {
                // Throwing and catching at once routes the error into AppLogger.logThrowable, and
                // because the catch absorbs it, the success and settings steps below still run.
                throw new SuspiciousSessionDataError("Suspicious session: " + session);
            } catch (SuspiciousSessionDataError e) {
                AppLogger.logThrowable(e);
            }
        }

        if (success) {
            sessionManager.getDefaultCalculationParameters();
        }

        // This step does not depend on success: the session id is queued for deletion whenever the
        // getShowSocialMedia setting is on.
        if (settings.getShowSocialMedia()) {
            sessionManager.queueDeletion(session.getId());
        }
    }

    @Override
    public void onSessionStarted() {
        Logger2.forTag("AcmeDetectorEventsManager").debug("Session start, creating session object");
        Logger2.forTag("AcmeDetectorEventsManager").debug("App version:" + AppVersion.getVersionName(context));
        AppLogger.logBreadcrumb("AcmeDetectorEventsManager", "detection: start session");
    }

    @Override
    public void onSessionSummary(FrameStats stats, AmplitudeSample sessionData, List<SnoreEvent> events) {
        final String appVersionCode = AppVersion.getVersionName(context);
        Session2 session = SessionRepository.toSession(sessionData);
        SessionSummaryEvent item = new SessionSummaryEvent();
        item.userId = sessionUseCase.resolveUserId();
        item.dateTime = DateUtil.formatDateTime(session.getStartCalendar().getTime());
        item.manufacturer = Build.MANUFACTURER;
        item.product = Build.PRODUCT;
        item.appVersion = appVersionCode;
        item.platform = session.detectionProfile.toString();
        item.sessionId = session.getId();
        item.sessionDuration = session.sessionDuration;
        item.intensity = session.intensity;
        item.snoreRatio = session.snoringDuration / session.sessionDuration;
        item.mildPercent = session.mildPercent;
        item.loudPercent = session.loudPercent;
        item.epicPercent = session.epicPercent;
        item.remedyNames = joinTags(session.remedyIds);
        item.factorNames = joinTags(session.factorIds);
        item.eventCount = events.size();
        item.frameTotal = stats.frameTotal;
        item.silentFrames = stats.silentFrames;
        item.snoreFrames = stats.snoreFrames;
        item.mildFrames = stats.mildFrames;
        item.loudFrames = stats.loudFrames;
        item.epicFrames = stats.epicFrames;
        item.clippedFrames = stats.clippedFrames;
        item.droppedFrames = stats.droppedFrames;
        item.minIntervalIntensity = session.minIntervalIntensity;
        item.maxIntervalIntensity = session.maxIntervalIntensity;

        // Event amplitudes are collected and sorted in ascending order. With sorted levels [1, 3,
        // 5, 7] the maximum is 7 and the median is the element at index 4 / 2 = 2, which is 5, so
        // even-sized lists take the upper of the two middle values. With two or fewer events, both
        // fields keep whatever value SessionSummaryEvent starts with.
        List<Float> levels = new ArrayList<>();
        for (SnoreEvent event : events) {
            levels.add(event.amplitude);
        }
        if (levels.size() > 2) {
            Collections.sort(levels);
            item.maxSnoreLevel = levels.get(levels.size() - 1);
            item.medianSnoreLevel = levels.get(levels.size() / 2);
        }

        sessionManager.logSessionStats(session, item);
    }

    /**
     * Joins the set's entries with commas in the set's iteration order, with no trailing
     * separator. For example, {a, b} gives "a,b" or "b,a", and an empty set gives an empty string.
     * The first flag keeps the comma off the first entry.
     */
    public final String joinTags(Set<String> remedyIds) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String tag : remedyIds) {
            if (!first) {
                sb.append(',');
            }
            sb.append(tag);
            first = false;
        }
        return sb.toString();
    }
}
