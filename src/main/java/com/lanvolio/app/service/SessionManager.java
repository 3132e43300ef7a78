/*
 * Coordinates recording sessions over the database helpers: it creates and saves Session2 records,
 * edits and rescores their chart points, handles audio samples and their cloud queues, and deletes
 * sessions. Reads go through the selector's active helper, while saveSession and saveSample write
 * to its main helper. startRequested is state shared by markStartRequested, reset and
 * createSession, which consumes it. Saving a session that has no id yet, and deleting one, send a
 * local SESSION_COUNT_CHANGE broadcast.
 */
package com.lanvolio.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.lanvolio.app.data.AudioSample;
import com.lanvolio.app.data.ChartPoint;
import com.lanvolio.app.data.Entity;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.data.SleepInfluenceManager;
import com.lanvolio.app.data.SnoreDatabaseHelper;
import com.lanvolio.app.repository.AudioDeletionRepository;
import com.lanvolio.app.repository.SessionCalculationParamsRepository;
import com.lanvolio.app.repository.UserDataRepository;
import com.lanvolio.app.ui.views.reports.SessionCalculationParameters;
import com.lanvolio.app.usecase.UpdateSnorePercentagesUseCase;
import com.lanvolio.app.util.AppVersion;
import com.lanvolio.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.cloud.audio.AudioDeletionItem;
import app.cloud.audio.AudioUploadQueue;
import logging.Logger2;
import scoring.ScoreCalculator;
import app.sessions.SessionParametersCalculator;
import audio.snore.SnoreSettings;
import stats.SessionStats;
import app.storage.AppBroadcasts;
import app.storage.AudioFileName;
import app.storage.FileCollectionManager;
import app.sync.GalvoNiaDataManager;

public class SessionManager {

    /**
     * TOGGLE flips the point's current isExcluded() value; the other two states set it outright.
     */
    public enum ChartPointExcludedState {
        EXCLUDED, NOT_EXCLUDED, TOGGLE
    }
    public final Context context;
    public final AppSettings settings;

    public final AudioUploadQueue cloudSync;
    public final FileCollectionManager deleteSync;
    public final AudioManager2 sampleStore;

    public final GalvoNiaDataManager tracker;
    /**
     * Set by markStartRequested and consumed by the next createSession, which then uses the
     * configured session start time as the monitoring start; reset clears it.
     */
    public boolean startRequested = false;

    public final RemoteSettingsStore settingsProvider;
    public final DbHelperSelector databaseProvider;
    public final SleepInfluenceManager influenceRepository;

    public final UpdateSnorePercentagesUseCase sessionUseCase;
    public final AudioDeletionRepository deletionQueue;
    public final UserDataRepository profileRepository;
    public final SessionCalculationParamsRepository calculationParamsRepository;

    public SessionManager(
            Context context,
            AppSettings settings,
            DbHelperSelector databaseProvider,
            AudioManager2 sampleStore,
            SleepInfluenceManager influenceRepository,
            FileCollectionManager deleteSync,
            AudioUploadQueue cloudSync,
            GalvoNiaDataManager tracker,
            RemoteSettingsStore settingsProvider,
            UpdateSnorePercentagesUseCase sessionUseCase,
            AudioDeletionRepository deletionQueue,
            UserDataRepository profileRepository,
            SessionCalculationParamsRepository calculationParamsRepository
    ) {
        this.context = context;
        this.settings = settings;
        this.databaseProvider = databaseProvider;
        this.sampleStore = sampleStore;
        this.influenceRepository = influenceRepository;
        this.deleteSync = deleteSync;
        this.cloudSync = cloudSync;
        this.tracker = tracker;
        this.settingsProvider = settingsProvider;
        this.sessionUseCase = sessionUseCase;
        this.deletionQueue = deletionQueue;
        this.profileRepository = profileRepository;
        this.calculationParamsRepository = calculationParamsRepository;
    }

    /**
     * Writes one log line per statistic, taking the monitoring start and end times from the
     * session rather than the stats. noise_per_minute is noiseCount × 60 / duration, e.g. 30
     * noises over a duration of 3600 gives 0.5; the arithmetic is floating-point, so a zero
     * duration logs Infinity or NaN instead of throwing.
     */
    public void logSessionStats(Session2 session, SessionStats sessionStats) {
        Logger2.forTag("SessionManager").log("Session ended with stats");
        Logger2.forTag("SessionManager").log("user_id " + sessionStats.userId);
        Logger2.forTag("SessionManager").log("tester_email " + sessionStats.testerEmail);
        Logger2.forTag("SessionManager").log("app_version " + sessionStats.appVersion);
        Logger2.forTag("SessionManager").log("manufacturer " + sessionStats.manufacturer);
        Logger2.forTag("SessionManager").log("model " + sessionStats.model);
        Logger2.forTag("SessionManager").log("session_id " + sessionStats.sessionId);
        Logger2.forTag("SessionManager").log("detection_profile " + sessionStats.detectionProfile);
        Logger2.forTag("SessionManager").log("start_time " + sessionStats.startTime);
        Logger2.forTag("SessionManager").log("monitoring_start_time " + DateUtil.formatDateTime(new Date(session.getMonitoringStartMillis())));
        Logger2.forTag("SessionManager").log("end_time " + DateUtil.formatDateTime(session.getEndCalendar().getTime()));
        Logger2.forTag("SessionManager").log("tester_name " + sessionStats.testerName);
        Logger2.forTag("SessionManager").log("duration " + sessionStats.duration);
        Logger2.forTag("SessionManager").log("session_intensity  " + sessionStats.sessionIntensity);
        Logger2.forTag("SessionManager").log("snore_percentage " + sessionStats.snorePercentage);
        Logger2.forTag("SessionManager").log("mild_percentage " + sessionStats.mildPercentage);
        Logger2.forTag("SessionManager").log("loud_percentage " + sessionStats.loudPercentage);
        Logger2.forTag("SessionManager").log("epic_percentage " + sessionStats.epicPercentage);
        Logger2.forTag("SessionManager").log("remedies " + sessionStats.remedies);
        Logger2.forTag("SessionManager").log("factors " + sessionStats.factors);
        Logger2.forTag("SessionManager").log("snore_count " + sessionStats.snoreCount);
        Logger2.forTag("SessionManager").log("noise_per_minute " + sessionStats.noiseCount * 60.0F / sessionStats.duration);
        Logger2.forTag("SessionManager").log("noise_filter " + sessionStats.noiseFilter);
        Logger2.forTag("SessionManager").log("average_ambient_subtracted_db " + sessionStats.averageAmbientSubtractedDb);
        Logger2.forTag("SessionManager").log("average_ambient_db " + sessionStats.averageAmbientDb);
        Logger2.forTag("SessionManager").log("average_subtracted_diff " + sessionStats.averageSubtractedDiff);
        Logger2.forTag("SessionManager").log("average_subtracted_diff_high " + sessionStats.averageSubtractedDiffHigh);
        Logger2.forTag("SessionManager").log("average_subtracted_diff_low " + sessionStats.averageSubtractedDiffLow);
        Logger2.forTag("SessionManager").log("average_snore_intensity " + sessionStats.averageSnoreIntensity);
        Logger2.forTag("SessionManager").log("peak_snore_intensity " + sessionStats.peakSnoreIntensity);
        Logger2.forTag("SessionManager").log("snores_below_min_threshold " + sessionStats.snoresBelowMinThreshold);
        Logger2.forTag("SessionManager").log("min_interval_intensity " + sessionStats.minIntervalIntensity);
        Logger2.forTag("SessionManager").log("max_interval_intensity " + sessionStats.maxIntervalIntensity);

        AppLogger.logSessionSampleGain("SessionManager", session.getSampleGain());
    }

    /**
     * Hands every sample that the active helper reports as uploadable for the session to the
     * upload queue's enqueueSamples.
     */
    public void queueDeletion(Long sessionId) {
        List<AudioSample> samplesForDeletion = getSessionDao().getUploadableAudioSamples(sessionId);
        cloudSync.enqueueSamples(samplesForDeletion);
    }

    /**
     * Writes to the main helper directly, not to the active helper used by the read methods.
     */
    public void saveSample(AudioSample sample) {
        databaseProvider.mainHelper.saveAudioSample(sample);
    }

    public void saveChartPoint(ChartPoint chartPoint) {
        getSessionDao().saveChartPoint(chartPoint);
    }

    /**
     * A null id before the write marks a new session, and only then is the count-change broadcast
     * sent. A missing name is derived from the start time and a zero build is replaced by the
     * installed version code, so callers may leave both unset.
     */
    @Deprecated
    public void saveSession(Session2 session) {
        boolean broadcastEnabled = session.getId() == null;
        if (session.getSessionName() == null) {
            session.setSessionName(AudioFileName.formatTimestamp(session.getStartCalendar()));
        }
        if (session.getBuild() == 0) {
            session.setBuild(AppVersion.getVersionCode(context));
        }

        databaseProvider.mainHelper.saveSessionWithTimestamp(session);

        if (broadcastEnabled) {
            broadcastSessionCountChange();
        }
    }

    /**
     * Sets the exclusion of the point whose time equals chartPointTime (seconds, as in
     * getChartPoints) to 1 or 0, then updates neighbours closer than 60 seconds. Excluding turns a
     * neighbour's 0 into 2, including turns a 2 back to 0, and a neighbour at 1 keeps its value.
     * Whether or not the point is found, the score and snore percentages are recomputed from all
     * chart points and the session is saved. chartPointTime must not be null, since the comparison
     * unboxes it.
     */
    public final void setChartPointExcluded(Session2 session, Long chartPointTime, ChartPointExcludedState state) {
        List<ChartPoint> chartPoints = getChartPoints(session);

        int chartPointIndex = -1;
        for (int i = 0; i < chartPoints.size(); i++) {
            ChartPoint chartPoint = chartPoints.get(i);
            if (chartPoint.getTime() == chartPointTime) {
                chartPointIndex = i;
                break;
            }
        }

        boolean excluded = false;
        if (chartPointIndex >= 0) {
            ChartPoint chartPoint = chartPoints.get(chartPointIndex);

            switch (state) {
                case EXCLUDED:
                    excluded = true;
                    break;
                case NOT_EXCLUDED:
                    excluded = false;
                    break;
                case TOGGLE:
                    excluded = !chartPoint.isExcluded();  // toggle!
                    break;
                default:
                    // no-op
            }

            if (excluded) {
                chartPoint.exclusion = 1;
            } else {
                chartPoint.exclusion = 0;
            }
            saveChartPoint(chartPoint);

            // update the neighbours within 60 seconds
            if (chartPointIndex > 0) {
                ChartPoint current = chartPoints.get(chartPointIndex - 1);

                // Only the adjacent point on each side is checked. E.g. excluding the point at 130
                // with a previous point at 100 gives a 30-second gap, so that neighbour goes from
                // 0 to 2, while a previous point at 70 (exactly 60 away) is left as is.
                if (chartPointTime - current.getTime() < 60) {
                    if (excluded) {
                        if (current.exclusion == 0) {
                            current.exclusion = 2;
                        }
                    } else {
                        if (current.exclusion == 2) {
                            current.exclusion = 0;
                        }
                    }
                    saveChartPoint(current);
                }
            }

            if (chartPointIndex < chartPoints.size() - 1) {
                ChartPoint plusOne = chartPoints.get(chartPointIndex + 1);
                if (plusOne.getTime() - chartPointTime < 60) {
                    if (excluded) {
                        if (plusOne.exclusion == 0) {
                            plusOne.exclusion = 2;
                        }
                    } else {
                        if (plusOne.exclusion == 2) {
                            plusOne.exclusion = 0;
                        }
                    }
                    saveChartPoint(plusOne);
                }
            }
        }

        // Scoring uses the in-memory list, which already holds the new exclusion values, so no
        // reload is needed.
        session.intensity = ScoreCalculator.averageScore(session, chartPoints);
        sessionUseCase.computeSnorePercentages(session, chartPoints);

        saveSession(session);
    }

    /**
     * Runs on a new thread. A negative tick count leaves galvoNiaCount unchanged, and the session
     * object is then saved from this thread.
     */
    public final void saveSessionAsync(final Session2 session) {
        // The session object is shared with the caller and changed on this thread, so callers may
        // see galvoNiaCount change after this returns.
        new Thread() {
            @Override
            public void run() {
                int ticks = getTracker(SessionManager.this).queryTicksForSession(session, true);
                if (ticks >= 0) {
                    session.galvoNiaCount = ticks;
                }
                saveSession(session);
            }
        }.start();
    }

    public void refreshSessionSize(Session2 session) {
        computeSessionSize(session, getSessionDao());
    }

    /**
     * Sizes the session as uploadable-sample count × getSizeFor45Seconds() × 1024 × 1024,
     * truncated to int; e.g. 10 samples at 0.5 give 5,242,880. The value is only set on the
     * object, not saved.
     */
    public void computeSessionSize(Session2 session, SnoreDatabaseHelper dao) {
        int sizeKb = (int)(dao.getUploadableAudioSamples(session.getId()).size() * sampleStore.getSizeFor45Seconds() * 1024.0F * 1024.0F);
        session.diskUsageBytes = sizeKb;
    }

    @NonNull
    @Deprecated
    public SessionCalculationParameters getDefaultCalculationParameters() {
        // Recomputes parameters from every session in descending order and stores them in the
        // repository, replacing what was there.
        SessionParametersCalculator sessionParametersCalculator = new SessionParametersCalculator();
        List<Session2> allSessions = getSessionsForReports();
        SessionCalculationParameters params = sessionParametersCalculator.calculate(allSessions);
        calculationParamsRepository.setParameters(params);
        return params;
    }

    public void setSyncState(long sessionId, boolean synced) {
        getSessionDao().setSessionGoogleFitSynced(sessionId, synced);
    }

    /**
     * Touches no session: it stamps the current time as last-used on every remedy and factor id
     * the settings report as used, all with the same timestamp.
     */
    public void markPendingSessionsSynced() {
        Set<String> remedies = settings.getUsedRemedyIds();
        Set<String> factors = settings.getUsedFactorIds();

        long now = System.currentTimeMillis();

        for (String remedyId : remedies) {
            databaseProvider.getMainHelper().updateSleepInfluenceLastUsed(remedyId, now);
        }

        for (String factorId : factors) {
            databaseProvider.getMainHelper().updateSleepInfluenceLastUsed(factorId, now);
        }
    }

    @Deprecated
    public void removeSession(Session2 session) {
        sessionUseCase.updateBlocking(session);
    }

    /**
     * Builds a new transient session from the current settings, the selected remedies and factors
     * and the merged profile weight. It zeroes the computed metrics and flags the session for
     * sync. The session is saved synchronously, then a background save adds the tick count. The
     * start time always comes from settings; the monitoring start equals it only after
     * markStartRequested and is otherwise the current time.
     */
    public Session2 createSession(SnoreSettings profile) {
        Session2 session2 = new Session2(Entity.DataSource.TRANSIENT);
        // Manufacturer and product are concatenated with no separator.
        session2.setDevice(Build.MANUFACTURER + Build.PRODUCT);
        session2.setAlgorithmVersion(13);
        session2.detectionProfile = profile;
        session2.setAppVersion(AppVersion.getVersionName(context));
        session2.platform = 2;

        String formattedStartTime = DateUtil.formatDateTime(new Date(settings.getSessionStartTime()));
        Logger2.forTag("SessionManager").log("startTime=" + formattedStartTime);

        String formattedStartMonitoringTime = DateUtil.formatDateTime(new Date());
        Logger2.forTag("SessionManager").log("monitoringStartTime=" + formattedStartMonitoringTime);

        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(settings.getSessionStartTime());
        session2.setStartTime(startTimeCalendar);

        // The flag is cleared here, so one request affects only one session.
        if (startRequested) {
            session2.setMonitoringStart(startTimeCalendar);
            startRequested = false;
        } else {
            // default to the current system time
            Calendar currentTimeLocal = Calendar.getInstance();
            Logger2.forTag("SessionManager").log("Setting StartMonitoringTimeLocal to calendar: " + currentTimeLocal);
            session2.setMonitoringStart(currentTimeLocal);
        }

        session2.remedyIds = new HashSet<>();
        for (SleepInfluence remedy : influenceRepository.getSelectedRemedies()) {
            session2.remedyIds.add(remedy.getId());
        }

        session2.factorIds = new HashSet<>();
        for (SleepInfluence factor : influenceRepository.getSelectedFactors()) {
            session2.factorIds.add(factor.getId());
        }

        session2.setWeight(profileRepository.getMergedProfile().getWeight());
        session2.microphoneDistEnabled = settings.isMicrophoneDistEnabled();
        session2.microphoneDist = settings.getMicrophoneDist();
        session2.microphoneDistUnit = settings.getMicrophoneDistUnit();
        session2.audioHighQuality = settings.isAudioQualityHigh();

        session2.diskUsageBytes = 0;
        session2.snoringDuration = 0f;
        session2.mildPercent = 0f;
        session2.loudPercent = 0f;
        session2.epicPercent = 0f;
        session2.minVolumePoint = 0f;
        session2.maxVolumePoint = 0f;
        session2.averageVolume = 0f;
        session2.peakSnoringVolume = 0f;
        session2.intensity = 0f;
        session2.minIntervalIntensity = 0f;
        session2.maxIntervalIntensity = 0f;
        session2.setNeedsSync(true);

        // Both saves act on the same object; the second runs on another thread after querying
        // ticks.
        saveSession(session2);
        saveSessionAsync(session2);
        return session2;
    }

    /**
     * Delete the most recent session in the database.
     */
    public void deleteLastSession() throws InterruptedException {
        // Deletes the session the active helper reports as newest, without queueing cloud
        // deletions.
        deleteSession(getCurrentSession(), false);
    }

    /**
     * Delete session audio, database entry and cloud audio if set
     * @param session session that will be deleted
     * @param deleteOnCloud if set to true, also queue cloud deletion
     */
    @Deprecated
    public void deleteSession(Session2 session, boolean deleteOnCloud) throws InterruptedException {
        // Cloud deletions are queued first, in both the deletion repository and the upload queue,
        // keyed by session name and each fully uploaded sample's start second.
        if (deleteOnCloud) {
            List<AudioSample> allSamplesForDeletion = getSessionDao().getFullyUploadedAudioSamples(session.getId());
            if (allSamplesForDeletion.size() > 0) {
                List<AudioDeletionItem> deleteItems = new ArrayList<>();
                for (AudioSample sample : allSamplesForDeletion) {
                    deleteItems.add(new AudioDeletionItem(session.getSessionName(), sample.getStartTimeSeconds(), 0));
                }

                deletionQueue.addAudioDeletionItemsBlocking(deleteItems);

                cloudSync.enqueueDeletions(deleteItems);
                Logger2.forTag("SessionManager").log("Queued up " + deleteItems.size() + " samples for deletion from cloud for session: " + session.getSessionName());
            }
        }

        AppLogger.logBreadcrumb("SessionManager", "Deleting session. sessionId=" + session);
        // Demo selectors reject deletion with a RuntimeException; this check comes after any cloud
        // queueing above.
        if (databaseProvider instanceof DemoDbHelperSelector) {
            throw new RuntimeException("Cannot delete session from Demo DB");
        }

        Logger2.forTag("SessionManager").log("Finished deleting archives " + session);
        // Local sample files go first, then the database row, after which calculation parameters
        // are recomputed from the remaining sessions and both broadcasts go out.
        sampleStore.deleteSessionSamples(session.getId());
        getSessionDao().deleteSession(session.getId());
        getDefaultCalculationParameters();

        broadcastSessionCountChange();
        AppBroadcasts.sendSessionDeleted(context, session.getSessionName());
    }

    public void markStartRequested() {
        startRequested = true;
    }

    /** Drops a start request that no session has used yet (the test-data import calls it before it begins). */
    public void reset() {
        startRequested = false;
    }

    /**
     * Searches for a threshold at which chart points imply at least the session's snoring
     * duration. Starting one above intensityLoud, each pass lowers it by 1 and sums per-point time
     * (gap to the previous point capped at 45.05, the first point measured from zero). A point
     * adds its full time when its intensity exceeds the threshold, or time scaled by
     * intensity/threshold when it is positive. Each point then gets min(snoringDuration, sum) /
     * sum, scaled the same way. The points are saved and the session is flagged recalculated; the
     * method always returns true.
     */
    public boolean applySnoringPercentages(Session2 session) {
        // basic percentage calculation: lower the threshold until the chart points cover the snoring duration
        float thresholdStep = 1.0f;
        float thresholdInt = (float) session.detectionProfile.intensityLoud + 1.0f;

        Logger2.forTag("SessionManager").log("threshold=" + thresholdInt);

        float impliedSnoringDuration = 0;

        List<ChartPoint> chartPoints = getChartPoints(session);

        // E.g. intensityLoud 10 with points at 30, 60 and 200 at intensities 12, 5 and 0: the
        // first pass uses threshold 10 and sums 30 + 30 × 5/10 + 0 = 45. With snoringDuration 40
        // the loop stops and the ratio is 40/45 ≈ 0.89, so the points get 0.89 and 0.44. A zero
        // snoringDuration skips the loop entirely.
        while (impliedSnoringDuration < session.snoringDuration && thresholdInt > 0) {
            thresholdInt -= thresholdStep;

            impliedSnoringDuration = 0;
            for (int i = 0; i < chartPoints.size(); i++) {
                ChartPoint chartPoint = chartPoints.get(i);
                double timeToAdd = 0;
                if (i == 0) {
                    timeToAdd = Math.min(chartPoint.time, 45.05);
                } else {
                    timeToAdd = Math.min(chartPoint.time - chartPoints.get(i-1).time, 45.05);
                }
                if (chartPoint.intensity > thresholdInt) {
                    impliedSnoringDuration += timeToAdd;
                } else if (chartPoint.intensity > 0) {
                    impliedSnoringDuration += timeToAdd * chartPoint.intensity / thresholdInt;
                }
            }
        }

        AppLogger.logBreadcrumb("SessionManager",  "finished while loop");

        Logger2.forTag("SessionManager").log("impliedSnoringDuration=" + impliedSnoringDuration);
        Logger2.forTag("SessionManager").log("session.snoringDuration=" + session.snoringDuration);
        float snoringDurationToUse = Math.min(session.snoringDuration, impliedSnoringDuration);
        Logger2.forTag("SessionManager").log("snoringDurationToUse=" + snoringDurationToUse);
        float impliedPercentage = snoringDurationToUse / impliedSnoringDuration;
        // When the implied sum is 0 the ratio is 0/0; the NaN becomes 0 so saved percentages stay
        // numeric.
        if (Float.isNaN(impliedPercentage)) {
            impliedPercentage = 0;
        }
        Logger2.forTag("SessionManager").log("impliedPercentage=" + impliedPercentage);
        for (ChartPoint chartPoint : chartPoints) {
            if (chartPoint.intensity > thresholdInt) {
                chartPoint.percentage = impliedPercentage;
            } else if (chartPoint.intensity > 0) {
                chartPoint.percentage = chartPoint.intensity * impliedPercentage / thresholdInt;
            }
        }

        getSessionDao().saveChartPoints(chartPoints);
        AppLogger.logBreadcrumb("SessionManager",  "saved chartPoints size = " + chartPoints.size());
        getSessionDao().setSessionPercentagesRecalculated(session.getId(), true);
        return true;
    }

    public void excludeChartPoint(Session2 session, Long chartPointTime) {
        this.setChartPointExcluded(session, chartPointTime, ChartPointExcludedState.EXCLUDED);
    }

    public void includeChartPoint(Session2 session, Long chartPointTime) {
        this.setChartPointExcluded(session, chartPointTime, ChartPointExcludedState.NOT_EXCLUDED);
    }

    public List<Session2> getAllSessions() {
        return getSessionDao().getSessionsByStartTimeAsc();
    }

    public List<Session2> getSessionsForReports() {
        return getSessionDao().getSessionsDescending();
    }

    public List<Session2> getRecentSessions() {
        return getSessionDao().getSessionsNotSyncedToGoogleFit();
    }

    /**
     * Returns the stored parameters unless any value is null, in which case they are recomputed
     * from all sessions and stored.
     */
    public SessionCalculationParameters getCalculationParameters() {
        SessionCalculationParameters params = calculationParamsRepository.getParameters();
        if (params.anyNull()) {
            params = getDefaultCalculationParameters();
        }
        return params;
    }

    public List<ChartPoint> getChartPoints(Session2 session) {
        // Session times are milliseconds; integer division turns them into whole seconds for the
        // chart-point range query.
        long start = session.getStartTimeOrOverride()/1000L;
        long end = session.getEndTimeOrOverride()/1000L;
        return getSessionDao().getChartPoints(session.getId(), start, end);
    }

    /**
     * The active helper can differ from the main helper that saveSession and saveSample write to.
     */
    public final SnoreDatabaseHelper getSessionDao() {
        return databaseProvider.getActiveHelper();
    }

    public Session2 getLastSession() {
        return getSessionDao().getOldestSession();
    }

    public ChartPoint getChartPoint(Long time) {
        return getSessionDao().getLatestChartPoint(time);
    }

    public Session2 getCurrentSession() {
        return getSessionDao().getNewestSession();
    }

    /**
     * When hasClod is true, the passed list is sorted in place by ascending rank and the first
     * getFreeSamples() entries are returned as a subList view of it. E.g. ranks 3, 1, 2 with a
     * limit of 2 return ranks 1 and 2. Otherwise the list comes back unchanged.
     */
    public List<AudioSample> limitSamples(List<AudioSample> samples, boolean hasClod) {
        if (hasClod) {
            // keep only the best ranked samples, up to the free sample limit
            Collections.sort(samples, (s1, s2) -> Integer.compare(s1.getRank(), s2.getRank()));
            samples = samples.subList(0, Math.min((int)settingsProvider.getFreeSamples(), samples.size()));
        }

        return samples;
    }

    public int countSamples(Session2 session) {
        return getSessionDao().countChartPoints(session.getId());
    }

    public AudioSample getSample(long id) {
        AudioSample sample = getSessionDao().getAudioSample(id);
        // isCloudEnabled reports databaseProvider.isFallback(); only then is example audio
        // attached to the loaded sample.
        if (isCloudEnabled()) {
            sampleStore.assignExampleAudio(sample);
        }
        return sample;
    }

    public List<AudioSample> getSamples(Session2 session) {
        return getSessionDao().getAudioSamplesForSession(session.getId());
    }

    /**
     * Retrieve session by id
     *
     * @param id the id of the Session2 to find
     */
    @Deprecated
    public Session2 findSession(long id) {
        return getSessionById(id);
    }

    public Session2 getSessionById(long id) {
        return getSessionDao().getSessionById(id);
    }

    public int getSessionCount() {
        return getSessionDao().getSessionCount();
    }

    public boolean isCloudEnabled() {
        return databaseProvider.isFallback();
    }

    /**
     * LocalBroadcastManager delivers this only to receivers inside the app's own process.
     */
    public final void broadcastSessionCountChange() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("SESSION_COUNT_CHANGE");
        manager.sendBroadcast(intent);
    }

    /**
     * Static accessor the saveSessionAsync thread uses to reach the tracker.
     */
    public static GalvoNiaDataManager getTracker(SessionManager sessionManager) {
        return sessionManager.tracker;
    }


}
