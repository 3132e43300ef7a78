/*
 * Converts local sleep sessions, chart points and sleep influences into Firestore records and
 * back. On the way out, toFirestoreSession builds the scalar fields through
 * toBaseFirestoreSession. It packs per-point chart data into space-joined strings that are gzipped
 * and Base64-encoded, and stores them beside index lists of excluded points; decodeChartPoints
 * reverses that packing. On the way in, toSession rebuilds a transient Session2 and recovers a
 * missing time-zone offset by matching the stored session name against formatted start times. The
 * two offset lists are filled by the constructor through initOffsets and are shared mutable state,
 * because resolveTimeZoneOffset appends each newly matched offset so later sessions find it
 * sooner.
 */
package app.sleep.labels;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.session.BreathSample;
import app.session.SessionRecord;
import app.session.MessageSummary;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvolio.app.data.AudioSample;
import com.lanvolio.app.data.ChartPoint;
import com.lanvolio.app.data.Entity;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.data.SleepInfluenceIcon;
import com.lanvolio.app.data.SleepInfluenceManager;
import com.lanvolio.app.data.SystemSleepInfluence;
import com.lanvolio.app.repository.UserDataRepository;
import com.lanvolio.app.service.SessionManager;
import com.lanvolio.app.service.setting.Weight;
import com.lanvolio.app.usecase.SleepInfluenceHelper;
import com.lanvolio.app.util.Compression;
import com.lanvolio.app.util.DateUtil;
import com.lanvolio.app.util.LongArraySplitter;

import app.sessiondetail.model.SessionBreathing;
import app.snore.models.Favorite;
import app.prefs.UserProfileStore;
import app.serialization.JsonProvider;
import app.storage.AudioFileName;
import audio.snore.SnoreSettings;
import com.google.firebase.Timestamp;
import logging.Logger2;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class FirestoreDataConverter implements LabelCodec {
    public final UserProfileStore userStore;
    public final SleepInfluenceManager influenceRepository;
    public final JsonProvider store;
    public final Gson gson;
    /**
     * Offsets in milliseconds that have already matched a session name. The list starts with the
     * device's current offset and grows as resolveTimeZoneOffset caches hits, so it is searched
     * before the candidates.
     */
    public final List<Integer> knownOffsets = new ArrayList();
    /**
     * Fixed list of 49 fallback offsets in milliseconds, filled once by initOffsets and only read
     * afterwards.
     */
    public final List<Integer> candidateOffsets = new ArrayList();
    public final SessionManager sessionManager;
    public final UserDataRepository settingsRepository;

    public final void logDebug(String message) {
    }

    /**
     * Rounds via the decimal string form of the float, so 0.29f is scaled as 0.29 rather than as
     * its binary approximation. Rounding mode 5 is BigDecimal.ROUND_HALF_DOWN, so 0.125 at two
     * places gives 0.12.
     */
    public static float roundFloat(float value, int places) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
        return bigDecimal.setScale(places, 5).floatValue();
    }

    @Override
    @NonNull
    public JsonProvider getJson() {
        return this.store;
    }

    public FirestoreDataConverter(UserProfileStore userStore, SleepInfluenceManager influenceRepository, SessionManager sessionManager, UserDataRepository settingsRepository, JsonProvider store) {
        this.userStore = userStore;
        this.influenceRepository = influenceRepository;
        this.sessionManager = sessionManager;
        this.settingsRepository = settingsRepository;
        this.store = store;
        // The offset lists must be filled before toSession can fall back to resolveTimeZoneOffset,
        // and filling them here keeps them ready for the converter's lifetime.
        initOffsets();
        // This Gson serves both gzipJson and the BreathSample parsing in decodeChartPoints; with
        // HTML escaping off, characters such as < and = are written as-is instead of as unicode
        // escapes.
        this.gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    /**
     * Serializes obj with the shared Gson, gzips the JSON and returns it as Base64 with flag 2
     * (NO_WRAP), so the result has no line breaks. If gzipping throws, the error is logged and the
     * empty byte array is still encoded, so callers get a string instead of an exception.
     */
    public final String gzipJson(Object obj) {
        String a11 = this.gson.toJson(obj);
        byte[] bytes = new byte[0];
        try {
            bytes = Compression.gzipToBytes(a11);
        } catch (IOException e11) {
            Logger2.tag("FirestoreDataConverter").error("Failed to gzip json string");
        }
        return Base64.encodeToString(bytes, 2);
    }

    /**
     * Splits each ChartPoint attribute into its own parallel list, so position i in every string
     * belongs to point i. Floats are scaled by 100 and rounded to integers, keeping two decimals:
     * intensity 0.456 becomes 46 and decodes to 0.46. Timestamps are delta-encoded before joining.
     * Only timestampSeconds is set on the BreathSample, never times, so decodeChartPoints takes
     * its second branch for records written here.
     */
    public final String encodeChartPoints(List<ChartPoint> chartPoints) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        ArrayList arrayList5 = new ArrayList();
        ArrayList arrayList6 = new ArrayList();
        ArrayList arrayList7 = new ArrayList();
        for (int i11 = 0; i11 < chartPoints.size(); i11++) {
            ChartPoint chartPoint = chartPoints.get(i11);
            arrayList3.add(Integer.valueOf(Math.round(chartPoint.duration)));
            arrayList.add(Integer.valueOf(Math.round(chartPoint.intensity * 100.0f)));
            arrayList2.add(Long.valueOf(chartPoint.timestampSeconds));
            arrayList4.add(Integer.valueOf(Math.round(chartPoint.percentage * 100.0f)));
            arrayList5.add(Integer.valueOf(Math.round(chartPoint.respiratoryRate * 100.0f)));
            arrayList6.add(Integer.valueOf(chartPoint.getBreathFlowType()));
            arrayList7.add(Boolean.valueOf(chartPoint.apneaEpochHasEnd));
        }
        List<Long> deltas = Compression.deltaEncodeLongs(arrayList2);
        String intensities = Compression.joinIntegers(arrayList, " ");
        String times = Compression.joinLongs(deltas, " ");
        String durations = Compression.joinIntegers(arrayList3, " ");
        String percentages = Compression.joinIntegers(arrayList4, " ");
        String rates = Compression.joinIntegers(arrayList5, " ");
        String flowTypes = Compression.joinIntegers(arrayList6, " ");
        String flowEnds = Compression.joinBooleans(arrayList7, " ");
        BreathSample sample = new BreathSample();
        sample.intensities = intensities;
        sample.timestampSeconds = times;
        sample.durations = durations;
        sample.percentages = percentages;
        sample.respiratoryRates = rates;
        sample.breathFlowTypes = flowTypes;
        sample.breathFlowEnds = flowEnds;
        return gzipJson(sample);
    }

    /**
     * Joins favorite timestamps in list order without delta encoding, so each value is written
     * exactly as getTimestampSeconds returns it.
     */
    public final String encodeFavoriteTimestamps(List<Favorite> favorites) {
        ArrayList arrayList = new ArrayList();
        for (int i11 = 0; i11 < favorites.size(); i11++) {
            Favorite favorite = favorites.get(i11);
            arrayList.add(Long.valueOf(favorite.getTimestampSeconds()));
        }
        return Compression.joinLongs(arrayList, " ");
    }

    /**
     * Collects each audio sample's start time in list order; toFirestoreSession stores the result
     * as cloudFiles.
     */
    public final String encodeAudioTimestamps(List<AudioSample> audioSamples) {
        ArrayList arrayList = new ArrayList();
        for (int i11 = 0; i11 < audioSamples.size(); i11++) {
            AudioSample audioSample = audioSamples.get(i11);
            arrayList.add(audioSample.getStartTimeSeconds());
        }
        return Compression.joinLongs(arrayList, " ");
    }

    /**
     * Writes the indexes, not the timestamps, of points whose isExclusionOne is true: for five
     * points where only the second and fifth are flagged, the result joins 1 and 4. The indexes
     * only mean something against the chart-point order given to encodeChartPoints, so both must
     * receive the same list.
     */
    public final String encodeHardExclusions(List<ChartPoint> chartPoints) {
        ArrayList arrayList = new ArrayList();
        for (int i11 = 0; i11 < chartPoints.size(); i11++) {
            if (chartPoints.get(i11).isExclusionOne()) {
                arrayList.add(Integer.valueOf(i11));
            }
        }
        return Compression.joinIntegers(arrayList, " ");
    }

    /**
     * Same as encodeHardExclusions but for isExclusionTwo; decodeChartPoints maps these indexes to
     * exclusion value 2.
     */
    public String encodeSoftExclusions(List<ChartPoint> chartPoints) {
        ArrayList arrayList = new ArrayList();
        for (int i11 = 0; i11 < chartPoints.size(); i11++) {
            if (chartPoints.get(i11).isExclusionTwo()) {
                arrayList.add(Integer.valueOf(i11));
            }
        }
        return Compression.joinIntegers(arrayList, " ");
    }

    /**
     * Rebuilds chart points from the gzipped Base64 string and the two exclusion index lists. Null
     * or empty chart data returns an empty list at once. Exceptions raised inside the try block
     * are logged, and the points built before the failure are returned instead of being thrown.
     * Every point is transient and carries the session's id.
     */
    @NonNull
    public List<ChartPoint> decodeChartPoints(@NonNull Session2 session, String chartPoints, String hardExclusions, String softExclusions) {
        if (TextUtils.isEmpty(chartPoints)) {
            return new ArrayList();
        }
        byte[] decoded = Base64.decode(chartPoints, 2);
        List<ChartPoint> decodedChartPoints = new ArrayList<>();
        // A null exclusion string means no points of that kind. Both lists are searched per point
        // with contains, so the cost grows with the number of points times the number of
        // exclusions.
        List<Integer> list = hardExclusions != null ? Compression.splitIntegers(hardExclusions, " ") : new ArrayList<>();
        List<Integer> list2 = softExclusions != null ? Compression.splitIntegers(softExclusions, " ") : new ArrayList<>();
        try {
            String json = Compression.gunzipToString(decoded);
            BreathSample sample = gson.fromJson(json, BreathSample.class);
            logDebug("intensitiesBeforeDecompression=" + sample.intensities);
            List<Integer> intensities = Compression.splitIntegers(sample.intensities, " ");
            List<Integer> times = new ArrayList<>();
            List<Long> timestamps = new ArrayList<>();
            List<Integer> durations = Compression.splitIntegers(sample.durations, " ");
            List<Integer> flowTypes = Compression.splitIntegers(sample.breathFlowTypes, " ");
            List<Integer> flowEnds = Compression.splitIntegers(sample.breathFlowEnds, " ");
            List<Integer> respiratoryRates = Compression.splitIntegers(sample.respiratoryRates, " ");
            // A record may carry either times or timestampSeconds, and times takes precedence when
            // both are present; with neither, times and timestamps stay empty.
            if (sample.times != null) {
                // Times are deltas relative to the session start
                int time = 0;
                // Example: with session start time S and times 0 30 30, the offsets are 0, 30, 60
                // and the timestamps are S, S+30, S+60.
                for (Integer delta : Compression.splitIntegers(sample.times, " ")) {
                    int deltaInt = delta;
                    time += deltaInt;
                    timestamps.add(Long.valueOf(session.getStartTime() + time));
                    times.add(Integer.valueOf(time));
                }
            } else if (sample.timestampSeconds != null) {
                // Timestamps are delta encoded; the first value is the absolute start
                long[] timestampSeconds = LongArraySplitter.Companion.splitToLongArray(sample.timestampSeconds, " ");
                // An empty array skips the loop, leaving timestamps empty, so any intensity would
                // then fail at times.get and end in the generic catch.
                if (timestampSeconds.length > 0) {
                    long start = timestampSeconds[0];
                    long runningTimestamp = 0;
                    // Example: values 5000 10 15 give timestamps 5000, 5010, 5025 and offsets 0,
                    // 10, 25 from the first point; each offset is narrowed to int.
                    for (long delta2 : timestampSeconds) {
                        runningTimestamp += delta2;
                        timestamps.add(Long.valueOf(runningTimestamp));
                        times.add(Integer.valueOf((int) (runningTimestamp - start)));
                    }
                }
            }
            List<Integer> percentages = Compression.splitIntegers(sample.percentages, " ");
            List<Float> intensitiesAfterDecompression = new ArrayList<>();
            int i12 = 0;
            // Intensities drive the loop. Percentages, durations, times and timestamps are read
            // with get and need at least as many entries, otherwise the exception stops decoding
            // with the points built so far. Flow types, flow ends and respiratory rates go through
            // getOrElse with a default of 0.
            while (i12 < intensities.size()) {
                float intensity = (intensities.get(i12).intValue()) / 100.0f;
                float percentage = (percentages.get(i12).intValue()) / 100.0f;
                // Negative stored values are clamped to 0 before rounding, so -3 decodes to 0.0
                // and 46 to 0.46.
                float intensityRounded = roundFloat(Math.max(0.0f, intensity), 2);
                percentage = roundFloat(Math.max(percentage, 0.0f), 2);
                intensitiesAfterDecompression.add(Float.valueOf(intensityRounded));
                ChartPoint point = new ChartPoint(Entity.DataSource.TRANSIENT, session.getId(), times.get(i12).intValue(), timestamps.get(i12).longValue(), intensityRounded, Math.max(percentage, 0.0f));
                point.duration = durations.get(i12).intValue();
                // A hard exclusion wins: an index in both lists gets 1, an index only in the soft
                // list gets 2, and any other gets 0.
                point.exclusion = list.contains(Integer.valueOf(i12)) ? 1 : list2.contains(Integer.valueOf(i12)) ? 2 : 0;
                point.setBreathFlowType(getOrElse(flowTypes, i12, 0).intValue());
                // The stored flow-end entry counts as true only when it equals 1.
                point.apneaEpochHasEnd = getOrElse(flowEnds, i12, 0).intValue() == 1;
                // Rates were scaled by 100 on encoding, so 1450 becomes 14.5; unlike intensity,
                // the rate is neither clamped nor rounded.
                point.respiratoryRate = getOrElse(respiratoryRates, i12, 0).intValue() / 100.0f;
                decodedChartPoints.add(point);
                i12++;
            }
            logDebug("intensitiesAfterDecompression=" + Arrays.toString(intensitiesAfterDecompression.toArray()));
            return decodedChartPoints;
        } catch (IOException e11) {
            Logger2.tag("FirestoreDataConverter").logException(e11, "Failed to gunzip ChartPoints from json string");
        } catch (NumberFormatException e12) {
            Logger2.tag("FirestoreDataConverter").logException(e12, "Failed to decompress float data");
        } catch (Exception e13) {
            Logger2.tag("FirestoreDataConverter").logException(e13, "Failed to convert chart data");
        }
        return decodedChartPoints;
    }

    /**
     * Combines the scalar fields from toBaseFirestoreSession with the encoded chart, favorite,
     * audio and exclusion strings. The same chartPoints list feeds the chart encoder and both
     * exclusion encoders, which keeps their indexes aligned.
     */
    public SessionRecord toFirestoreSession(@NonNull Session2 session, SessionBreathing breathing, List<ChartPoint> chartPoints, List<AudioSample> audioSamples, List<Favorite> favorites) {
        logDebug("Converting session with id=" + session.getId() + " to firestore session");
        SessionRecord firestoreSession = toBaseFirestoreSession(session);
        firestoreSession.chartPoints = encodeChartPoints(chartPoints);
        firestoreSession.favoriteTimestamps = encodeFavoriteTimestamps(favorites);
        firestoreSession.cloudFiles = encodeAudioTimestamps(audioSamples);
        firestoreSession.audioSampleLabels = encodeLabels(audioSamples);
        firestoreSession.hardExclusions = encodeHardExclusions(chartPoints);
        firestoreSession.softExclusions = encodeSoftExclusions(chartPoints);
        firestoreSession.setBreathFlowData(breathing);
        return firestoreSession;
    }

    /**
     * Copies scalar session fields into a new SessionRecord and turns times into Firestore
     * Timestamps. The tag fields are written only when their set is non-empty and are left unset
     * otherwise.
     */
    public SessionRecord toBaseFirestoreSession(Session2 session) {
        SessionRecord confirmSession = new SessionRecord();
        // A session with no name is saved through the session manager before getSessionName is
        // read into uniqueIdentifier.
        if (session.getSessionName() == null) {
            this.sessionManager.saveSession(session);
        }
        confirmSession.algorithmVersion = session.getAlgorithmVersion();
        confirmSession.uniqueIdentifier = session.getSessionName();
        confirmSession.lastModifiedDate = new Timestamp(new Date(session.lastModificationDate));
        confirmSession.sender = this.userStore.getSender();
        confirmSession.device = session.getDevice();
        confirmSession.platform = session.platform;
        confirmSession.build = session.getBuild();
        confirmSession.duration = session.sessionDuration;
        confirmSession.endTime = new Timestamp(session.getEndCalendar().getTime());
        confirmSession.startTime = new Timestamp(session.getStartCalendarOrOverride().getTime());
        confirmSession.monitorStartDate = new Timestamp(session.getMonitoringStartCalendar().getTime());
        // The offset is stored in minutes, so 3600000 ms becomes 60; toSession multiplies it back
        // by 60000.
        confirmSession.timeZone = session.getStartTzOffsetMillis() / 60000;
        confirmSession.intensity = session.intensity;
        confirmSession.maxVolume = session.maxVolumePoint;
        confirmSession.minVolume = session.minVolumePoint;
        confirmSession.notes = session.notes;
        Weight kilograms = session.getWeight();
        // Weight is converted to kilograms, and a session without a weight writes null.
        if (kilograms != null) {
            confirmSession.weight = Float.valueOf(kilograms.toKg().getValue());
        } else {
            confirmSession.weight = null;
        }
        confirmSession.snoringDuration = session.snoringDuration;
        // first holds the system tags and second the custom tags; each set is comma-joined in set
        // iteration order, so {a, b} becomes a,b or b,a.
        Pair<Set<String>, Set<String>> tags = splitInfluenceTags(session);
        if (tags.first != null && ((Set) tags.first).size() > 0) {
            confirmSession.systemTags = TextUtils.join(",", (Set) tags.first);
        }
        if (tags.second != null && ((Set) tags.second).size() > 0) {
            confirmSession.customTags = TextUtils.join(",", (Set) tags.second);
        }
        confirmSession.restRating = session.restRating;
        return confirmSession;
    }

    /**
     * Looks up the session's factor and remedy ids and sorts them into a system set and a custom
     * set. Custom ids are kept as they are. System ids go through SleepInfluenceHelper.mapId,
     * falling back to the raw id when it returns null. The HashSets merge duplicates, including a
     * factor and a remedy that map to the same id, and only influences the repository returns are
     * included.
     */
    public final Pair<Set<String>, Set<String>> splitInfluenceTags(Session2 session2) {
        String mappedId;
        HashSet systemTags = new HashSet();
        HashSet customTags = new HashSet();
        List<SleepInfluence> factors = this.influenceRepository.getFactorsById(session2.factorIds);
        List<SleepInfluence> remedies = this.influenceRepository.getRemediesById(session2.remedyIds);
        for (SleepInfluence factor : factors) {
            if (factor.getCustom()) {
                customTags.add(factor.getId());
            } else {
                String mapped = SleepInfluenceHelper.mapId(factor.getId());
                if (mapped != null) {
                    mappedId = mapped;
                    systemTags.add(mappedId);
                } else {
                    mappedId = factor.getId();
                    systemTags.add(mappedId);
                }
            }
        }
        for (SleepInfluence influenceById : remedies) {
            if (influenceById.getCustom()) {
                customTags.add(influenceById.getId());
            } else {
                String string = SleepInfluenceHelper.mapId(influenceById.getId());
                if (string != null) {
                    systemTags.add(string);
                } else {
                    systemTags.add(influenceById.getId());
                }
            }
        }
        return new Pair<>(systemTags, customTags);
    }

    // Known offsets start with the device's current one; candidates are 0 and every half hour up to +/-12 hours
    public final void initOffsets() {
        // The device offset is read for the current instant, so it reflects daylight saving at
        // construction time, not at any session's date.
        long nowMillis = new Date().getTime();
        this.knownOffsets.add(Integer.valueOf(TimeZone.getDefault().getOffset(nowMillis)));
        this.candidateOffsets.add(0);
        // The loop adds 24 positive and 24 negative half-hour steps, giving 49 candidates with 0,
        // ordered 0, +30, -30, +60 minutes and so on, so smaller shifts are tried first.
        for (int offset = 30; offset <= 720; offset += 30) {
            this.candidateOffsets.add(Integer.valueOf(offset * 60000));
            this.candidateOffsets.add(Integer.valueOf((-offset) * 60000));
        }
    }

    /**
     * Returns the offset in milliseconds under which millis formats to sessionName, checking known
     * offsets first and then candidates. A candidate hit is appended to knownOffsets, and a
     * candidate is only reached after failing as a known offset, so no offset is appended twice.
     * With no match the result is 0. Example: a device at +60 minutes and a name reproduced only
     * at +120 fail the known list and candidates 0 through -90, then return 7200000 and cache it.
     */
    public int resolveTimeZoneOffset(long millis, String sessionName) {
        Integer offset = findMatchingOffset(this.knownOffsets, millis, sessionName);
        if (offset != null) {
            return offset;
        }
        Integer offset2 = findMatchingOffset(this.candidateOffsets, millis, sessionName);
        if (offset2 != null) {
            this.knownOffsets.add(offset2);
            return offset2;
        }
        return 0;
    }

    // Returns the first offset under which the formatted start time equals the session name
    public final Integer findMatchingOffset(List<Integer> offsets, long millis, String sessionName) {
        // sessionName must be non-null because equals is called on it; when several offsets
        // reproduce the name, the earliest in list order is returned.
        for (Integer offset : offsets) {
            Calendar cal = DateUtil.calendarFor(millis, offset);
            if (sessionName.equals(AudioFileName.dateFormatFor(cal).format(cal.getTime()))) {
                return offset;
            }
        }
        return null;
    }

    /**
     * Rebuilds one tag set from the comma-joined system and custom strings, either of which may be
     * null. System tags pass through SystemSleepInfluence.getCorrectInfluenceId and keep the raw
     * tag when it returns null; custom tags are added unchanged.
     */
    public final Set<String> mergeTags(String systemTags, String customTags) {
        Set<String> items = new HashSet<>();
        if (systemTags != null) {
            for (String systemTag : splitTags(systemTags)) {
                String id = SystemSleepInfluence.getCorrectInfluenceId(systemTag);
                if (id != null) {
                    items.add(id);
                } else {
                    items.add(systemTag);
                }
            }
        }
        if (customTags != null) {
            items.addAll(splitTags(customTags));
        }
        return items;
    }

    /**
     * Keeps only the ids that the repository returns as remedies when isRemedy is true, or as
     * factors otherwise; null or empty input returns an empty set without a lookup. toSession
     * calls this twice on the same merged set to sort the ids back into the two kinds.
     */
    public final HashSet<String> resolveInfluenceIds(Set<String> items, boolean isRemedy) {
        if (items != null && !items.isEmpty()) {
            HashSet<String> influenceIds = new HashSet<>();
            if (isRemedy) {
                List<SleepInfluence> influences = this.influenceRepository.getRemediesById(items);
                if (influences != null) {
                    for (SleepInfluence influence : influences) {
                        influenceIds.add(influence.getId());
                    }
                }
            } else {
                List<SleepInfluence> influences2 = this.influenceRepository.getFactorsById(items);
                if (influences2 != null) {
                    for (SleepInfluence influence : influences2) {
                        influenceIds.add(influence.getId());
                    }
                }
            }
            return influenceIds;
        }
        return new HashSet<>();
    }

    /**
     * Splits on commas without trimming, so a string with a space after a comma yields an entry
     * that starts with that space; null gives an empty set.
     */
    public Set<String> splitTags(String influenceIds) {
        Set<String> tags = new HashSet<>();
        if (influenceIds != null) {
            tags.addAll(Arrays.asList(influenceIds.split(",")));
        }
        return tags;
    }

    /**
     * Comma-joins the ids of custom influences, factors before remedies; because a list is used,
     * an id found as both a factor and a remedy is written twice.
     */
    public String getCustomInfluenceIds(Session2 session) {
        List<SleepInfluence> factors = this.influenceRepository.getFactorsById(session.factorIds);
        List<SleepInfluence> remedies = this.influenceRepository.getRemediesById(session.remedyIds);
        List<String> customIds = new ArrayList<>();
        for (SleepInfluence factor : factors) {
            if (factor.getCustom()) {
                customIds.add(factor.getId());
            }
        }
        for (SleepInfluence remedy : remedies) {
            if (remedy.getCustom()) {
                customIds.add(remedy.getId());
            }
        }
        return TextUtils.join(",", customIds);
    }

    /**
     * Builds a transient, enabled, custom influence with needsSync set to false. The timestamp's
     * seconds are multiplied by 1000, dropping sub-second precision.
     */
    public SleepInfluence toSleepInfluence(MessageSummary influence) {
        SleepInfluence sleepInfluence = new SleepInfluence(Entity.DataSource.TRANSIENT);
        sleepInfluence.setId(influence.uuid);
        sleepInfluence.setLastModifiedDate(influence.lastModifiedDate.getSeconds() * 1000L);
        sleepInfluence.setSender(influence.sender);
        sleepInfluence.setType(influence.type);
        sleepInfluence.setTitle(influence.title);
        sleepInfluence.setEnabled(true);
        sleepInfluence.setCustom(true);
        sleepInfluence.setIcon(SleepInfluenceIcon.getIconById(influence.iconId));
        sleepInfluence.setNeedsSync(false);
        sleepInfluence.setAbbreviation(influence.abbreviation);
        return sleepInfluence;
    }

    /**
     * Rebuilds a transient, archived Session2 with app version N/A and default snore settings,
     * reducing every Timestamp to whole seconds times 1000. When influenceSets is supplied, its
     * intersect methods sort the merged tags into remedies and factors; otherwise each kind is
     * resolved through the repository.
     */
    @NonNull
    public Session2 toSession(@NonNull SessionRecord firestoreSession, LabelCodec.SleepInfluenceSets influenceSets) {
        Session2 session = new Session2(Entity.DataSource.TRANSIENT);
        session.setSessionName(firestoreSession.uniqueIdentifier);
        session.lastModificationDate = firestoreSession.lastModifiedDate.getSeconds() * 1000L;
        // The record's sender value is stored in lastSyncTime.
        session.lastSyncTime = firestoreSession.sender;
        session.setAppVersion("N/A");
        session.setBuild(firestoreSession.build);
        session.setAlgorithmVersion(firestoreSession.algorithmVersion);
        session.setDevice(firestoreSession.device);
        session.platform = firestoreSession.platform;
        session.archived = true;
        session.notes = firestoreSession.notes;
        // Weight is set only when the record carries one; Weight.ofKg also receives the weight
        // from the merged profile.
        if (firestoreSession.weight != null) {
            session.setWeight(Weight.ofKg(firestoreSession.weight, this.settingsRepository.getMergedProfile().getWeight()));
        }
        session.startTime = firestoreSession.startTime.getSeconds() * 1000L;
        logDebug("Setting monitoringStartTime from firestore session to: " + (firestoreSession.monitorStartDate.getSeconds() * 1000L));
        session.setMonitoringStartTime(firestoreSession.monitorStartDate.getSeconds() * 1000L);
        session.endTime = firestoreSession.endTime.getSeconds() * 1000L;
        // A record without timeZone gets its offset by matching the session name against formatted
        // start times; a stored value is in minutes, so 60 becomes 3600000 ms.
        if (firestoreSession.timeZone == null) {
            session.setStartTimeTzOffset(resolveTimeZoneOffset(firestoreSession.startTime.getSeconds() * 1000L, firestoreSession.uniqueIdentifier));
        } else {
            session.setStartTimeTzOffset(firestoreSession.timeZone * 60000);
        }
        // The end offset is copied from the start, so both ends of a session share one offset.
        session.endTimeTzOffset = session.getStartTzOffsetMillis();
        session.snoringDuration = firestoreSession.snoringDuration;
        session.sessionDuration = firestoreSession.duration;
        session.intensity = firestoreSession.intensity;
        session.minVolumePoint = firestoreSession.minVolume;
        session.maxVolumePoint = firestoreSession.maxVolume;
        // Only the minimum and maximum travel in the record, so the average is their midpoint: 0.2
        // and 0.8 give 0.5.
        session.averageVolume = (session.minVolumePoint + session.maxVolumePoint) / 2.0f;
        session.detectionProfile = SnoreSettings.defaults();
        Set<String> items = mergeTags(firestoreSession.systemTags, firestoreSession.customTags);
        if (influenceSets != null) {
            session.remedyIds = influenceSets.intersectWithRemedies(items);
            session.factorIds = influenceSets.intersectWithFactors(items);
        } else {
            session.remedyIds = resolveInfluenceIds(items, true);
            session.factorIds = resolveInfluenceIds(items, false);
        }
        session.restRating = firestoreSession.restRating;
        return session;
    }

    /**
     * Uses the influence's own modification time when it is positive and the current time
     * otherwise, so a date of 0 is not written as the epoch. iconId keeps its default when the
     * influence has no icon.
     */
    public MessageSummary toFirestoreInfluence(SleepInfluence influence) {
        MessageSummary influenceSummary = new MessageSummary();
        influenceSummary.sender = this.userStore.getSender();
        if (influence.getLastModifiedDate() > 0L) {
            influenceSummary.lastModifiedDate = new Timestamp(new Date(influence.getLastModifiedDate().longValue()));
        } else {
            influenceSummary.lastModifiedDate = Timestamp.now();
        }
        influenceSummary.title = influence.getTitle();
        influenceSummary.type = influence.getType();
        influenceSummary.uuid = influence.getId();
        if (influence.getIcon() != null) {
            influenceSummary.iconId = influence.getIcon().getId().intValue();
        }
        influenceSummary.abbreviation = influence.getAbbreviation();
        return influenceSummary;
    }
}
