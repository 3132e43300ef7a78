/*
 * Turns one session JSON object into a ChartPointSeries holding a transient Session2 and its raw
 * chart arrays. Fixed demo defaults are set first, and JSON values then overwrite some of them.
 * Remedy and factor ids are normalised and looked up through the shared database helper. An id is
 * kept only when the stored influence has the matching type. An id that cannot be normalised stops
 * parsing with a RuntimeException.
 */
package com.lanvolio.app.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvolio.app.data.ChartPointSeries;
import com.lanvolio.app.data.Entity;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.data.SleepInfluenceType;
import com.lanvolio.app.data.SnoreDatabaseHelper;
import com.lanvolio.app.data.SystemSleepInfluence;
import com.lanvolio.app.service.setting.LengthUnit;
import com.lanvolio.app.service.setting.Weight;
import com.lanvolio.app.util.DateUtil;

import java.lang.reflect.Type;
import java.util.HashSet;

import audio.snore.SnoreSettings;

public class SessionDeserializer implements JsonDeserializer<ChartPointSeries> {

    public final SnoreDatabaseHelper sessionDao;

    public SessionDeserializer(SnoreDatabaseHelper sessionDao) {
        this.sessionDao = sessionDao;
    }

    @Override
    public ChartPointSeries deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ChartPointSeries chartPointSeries = new ChartPointSeries();
        Session2 session2 = new Session2(Entity.DataSource.TRANSIENT);
        session2.setAlgorithmVersion(1);
        session2.setAppVersion("demo-app");
        session2.archived = true;
        session2.audioHighQuality = true;
        session2.diskUsageBytes = 512 * 1024;
        session2.setWeight(new Weight.KG(60.0F));
        session2.microphoneDist = 70;
        session2.microphoneDistUnit = LengthUnit.CM;
        session2.notes = "";
        session2.minVolumePoint = 0f;
        session2.maxVolumePoint = 250f;
        session2.detectionProfile = SnoreSettings.defaultQuiet();

        // Required keys (startTime, endTime, duration, snoringDuration, snoreScore and the mild,
        // loud and epic intensity and percent values) are read without has(), so a missing one
        // yields a null element and a NullPointerException.
        JsonObject beanJson = json.getAsJsonObject();
        session2.setStartTime(DateUtil.parseDateTime(beanJson.get("startTime").getAsString()));
        // Monitoring is taken to start exactly at the session start time.
        session2.setMonitoringStart(session2.getStartCalendar());
        session2.setEndTime(DateUtil.parseDateTime(beanJson.get("endTime").getAsString()));
        session2.sessionDuration = beanJson.get("duration").getAsFloat();
        session2.snoringDuration = beanJson.get("snoringDuration").getAsFloat();
        session2.intensity = beanJson.get("snoreScore").getAsFloat();
        session2.mildIntensity = beanJson.get("mildIntensity").getAsFloat();
        session2.loudIntensity = beanJson.get("loudIntensity").getAsFloat();
        session2.epicIntensity = beanJson.get("epicIntensity").getAsFloat();
        session2.mildPercent = beanJson.get("mildPercent").getAsFloat();
        session2.loudPercent = beanJson.get("loudPercent").getAsFloat();
        session2.epicPercent = beanJson.get("epicPercent").getAsFloat();
        if (beanJson.has("restRating")) {
            session2.restRating = beanJson.get("restRating").getAsInt();
        }
        // weightKg is read as an int and replaces the 60 kg default; without it the default stays.
        if (beanJson.has("weightKg")) {
            session2.setWeight(new Weight.KG(beanJson.get("weightKg").getAsInt()));
        }
        // Both sets are always created, so sessions without remedies or factors get empty sets,
        // and duplicate ids in the JSON collapse to one entry.
        session2.remedyIds = new HashSet<>();
        session2.factorIds = new HashSet<>();
        if (beanJson.has("remedies")) {
            JsonArray arr = beanJson.get("remedies").getAsJsonArray();
            for (int i = 0; i < arr.size(); i++) {
                String remedyId = arr.get(i).getAsString();
                SleepInfluence sleepInfluence = findInfluence(remedyId);
                // An id that normalises but has no stored influence, or names an influence of the
                // other kind, is dropped without error; e.g. a factor id listed under remedies is
                // skipped.
                if (sleepInfluence != null && sleepInfluence.getType().equals(SleepInfluenceType.REMEDY.getType())) {
                    session2.remedyIds.add(sleepInfluence.getId());
                }
            }
        }
        if (beanJson.has("factors")) {
            JsonArray arr = beanJson.get("factors").getAsJsonArray();
            for (int i = 0; i < arr.size(); i++) {
                String factorId = arr.get(i).getAsString();
                SleepInfluence sleepInfluence = findInfluence(factorId);
                if (sleepInfluence != null && sleepInfluence.getType().equals(SleepInfluenceType.FACTOR.getType())) {
                    session2.factorIds.add(sleepInfluence.getId());
                }

            }
        }
        chartPointSeries.setSession(session2);

        // chartPoints must hold both "times" and "intensitys" arrays, which are handed over as
        // JSON arrays without conversion; without the key neither setter is called.
        if (beanJson.has("chartPoints")) {
            JsonObject chartPointsJson = beanJson.get("chartPoints").getAsJsonObject();
            JsonArray timeOffsets = chartPointsJson.get("times").getAsJsonArray();
            JsonArray intensities = chartPointsJson.get("intensitys").getAsJsonArray();
            chartPointSeries.setTimeOffsets(timeOffsets);
            chartPointSeries.setIntensities(intensities);
        }

        return chartPointSeries;
    }

    /**
     * Maps the id through SystemSleepInfluence.getCorrectInfluenceId and returns the helper's
     * record for the result, which may be null. A null mapping goes to throwMissingRemedy, which
     * always throws, so the trailing return is not reached; factor ids take the same path and
     * message.
     */
    public final SleepInfluence findInfluence(String id) {
        String sleepInfluenceId = SystemSleepInfluence.getCorrectInfluenceId(id);
        if (sleepInfluenceId != null) {
            return sessionDao.getSleepInfluence(sleepInfluenceId);
        }
        throwMissingRemedy(id);
        return null;
    }

    /**
     * Always throws an unchecked RuntimeException naming the id, which ends the whole parse.
     */
    public final void throwMissingRemedy(String remedyId) {
        throw new RuntimeException(remedyId + " Remedy does not exist");
    }
}
