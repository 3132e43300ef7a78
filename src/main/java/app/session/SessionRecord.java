/*
 * Holds one recorded session as public fields and builds the key-value map that toMap hands to a
 * Firestore write. Optional text fields get a delete marker when blank. Other fields are put only
 * when non-null. The nine breathing metrics are written together, or not at all. Breathing metrics
 * move in from a SessionBreathing value through setBreathFlowData and back out through
 * getBreathFlowDataOrNull. equals and hashCode use the same subset of fields, so the two stay
 * consistent.
 */
package app.session;

import com.google.firebase.firestore.FieldValue;

import com.google.firebase.Timestamp;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.sessiondetail.model.SessionBreathing;

public class SessionRecord {

  /**
   * Fixed at 1 and written by toMap under globalMultiplier on every call; DEVICE_MULTIPLIER is
   * written the same way under deviceMultiplier.
   */
  private static final int GLOBAL_MULTIPLIER = 1;
  private static final int DEVICE_MULTIPLIER = 1;

  public String uniqueIdentifier;
  public long sender;
  public Timestamp lastModifiedDate;
  public int algorithmVersion;
  public Timestamp deletionDate;

  public String customTags;
  public float duration;
  public Timestamp startTime;
  public Timestamp endTime;
  public float intensity;
  public float maxVolume;
  public float minVolume;
  public Timestamp monitorStartDate;
  public float snoringDuration;
  public String systemTags;
  public String notes;
  public String device;
  public int platform;
  /**
   * These three are boxed, so null means absent and toMap leaves the key out of the map.
   */
  public Integer timeZone;
  public Float weight;
  public Integer build;
  public int restRating;

  public String cloudFiles;
  public String audioSampleLabels;
  public String favoriteTimestamps;
  public String hardExclusions;
  public String softExclusions;

  public float breathingRate;
  public float breathingRateP5;
  public float breathingRateP25;
  public float breathingRateP75;
  public float breathingRateP95;
  public float breathingDisturbancesPerHour;

  public float breathFlowStablePercent;
  public float breathFlowReducedPercent;
  public float breathFlowLowPercent;
  public String chartPoints;

  /**
   * Falls back to the caller's default when no modification date is set; otherwise converts the
   * Timestamp through Instant to epoch milliseconds.
   */
  public long lastModifiedDateEpochMillis(long defaultEpochMillis) {
    return lastModifiedDate == null
        ? defaultEpochMillis
        : lastModifiedDate.toInstant().toEpochMilli();
  }

  public long lastModifiedDateEpochMillis() {
    // With no date set this returns 0.
    return lastModifiedDateEpochMillis(0);
  }

  public String getUniqueIdentifier() {
    return this.uniqueIdentifier;
  }

  /**
   * Primitive arguments are autoboxed and so are never null; for them this always writes the key.
   */
  public static void addToMapIfNotNull(Map<String, Object> map, String key, Object value) {
    if (value != null) map.put(key, value);
  }

  // Null or empty values are stored as a Firestore field value instead of the string.
  public static void addToMapIfNotNullAndNotEmpty(
      Map<String, Object> map, String key, String value) {
    if (value != null && !value.isEmpty()) map.put(key, value);
    else map.put(key, FieldValue.delete());
  }

  /**
   * Builds a fresh HashMap on each call. Keys match the field names except for the two constant
   * multipliers, and deletionDate is never included.
   */
  public Map<String, Object> toMap() {
    Map<String, Object> dataMap = new HashMap<>();

    addToMapIfNotNull(dataMap, "uniqueIdentifier", this.uniqueIdentifier);
    addToMapIfNotNull(dataMap, "lastModifiedDate", this.lastModifiedDate);
    // sender, algorithmVersion, duration, platform, restRating and the other primitives always
    // reach the map, even when they are 0.
    addToMapIfNotNull(dataMap, "sender", this.sender);
    addToMapIfNotNull(dataMap, "algorithmVersion", this.algorithmVersion);
    addToMapIfNotNullAndNotEmpty(dataMap, "customTags", this.customTags);
    addToMapIfNotNull(dataMap, "deviceMultiplier", DEVICE_MULTIPLIER);
    // skip deletionDate
    addToMapIfNotNull(dataMap, "duration", this.duration);
    addToMapIfNotNull(dataMap, "endTime", this.endTime);
    addToMapIfNotNull(dataMap, "startTime", this.startTime);
    addToMapIfNotNull(dataMap, "globalMultiplier", GLOBAL_MULTIPLIER);
    addToMapIfNotNull(dataMap, "intensity", this.intensity);
    addToMapIfNotNull(dataMap, "maxVolume", this.maxVolume);
    addToMapIfNotNull(dataMap, "minVolume", this.minVolume);
    addToMapIfNotNull(dataMap, "monitorStartDate", this.monitorStartDate);
    addToMapIfNotNull(dataMap, "snoringDuration", this.snoringDuration);
    addToMapIfNotNullAndNotEmpty(dataMap, "systemTags", this.systemTags);
    addToMapIfNotNullAndNotEmpty(dataMap, "notes", this.notes);
    addToMapIfNotNull(dataMap, "device", this.device);
    addToMapIfNotNull(dataMap, "platform", this.platform);
    addToMapIfNotNull(dataMap, "timeZone", this.timeZone);
    addToMapIfNotNull(dataMap, "weight", this.weight);
    addToMapIfNotNull(dataMap, "build", this.build);
    addToMapIfNotNull(dataMap, "restRating", this.restRating);

    addToMapIfNotNullAndNotEmpty(dataMap, "cloudFiles", this.cloudFiles);
    addToMapIfNotNullAndNotEmpty(dataMap, "audioSampleLabels", this.audioSampleLabels);

    // Only the null check applies here, so an empty chartPoints string is written as "" instead of
    // a delete marker.
    addToMapIfNotNull(dataMap, "chartPoints", this.chartPoints);
    addToMapIfNotNullAndNotEmpty(dataMap, "favoriteTimestamps", this.favoriteTimestamps);
    addToMapIfNotNullAndNotEmpty(dataMap, "hardExclusions", this.hardExclusions);
    addToMapIfNotNullAndNotEmpty(dataMap, "softExclusions", this.softExclusions);
    // All nine breathing keys are written or none are. When every metric is zero the keys are
    // simply absent, and no delete markers are sent.
    if (hasAnyBreathFlowData()) {
      dataMap.put("breathFlowStablePercent", this.breathFlowStablePercent);
      dataMap.put("breathFlowReducedPercent", this.breathFlowReducedPercent);
      dataMap.put("breathFlowLowPercent", this.breathFlowLowPercent);
      dataMap.put("breathingRate", this.breathingRate);
      dataMap.put("breathingRateP5", this.breathingRateP5);
      dataMap.put("breathingRateP25", this.breathingRateP25);
      dataMap.put("breathingRateP75", this.breathingRateP75);
      dataMap.put("breathingRateP95", this.breathingRateP95);
      dataMap.put("breathingDisturbancesPerHour", this.breathingDisturbancesPerHour);
    }
    return dataMap;
  }

  /**
   * Uses != 0, so -0.0f counts as no data while NaN counts as data.
   */
  private boolean hasAnyBreathFlowData() {
    return this.breathFlowStablePercent != 0
        || this.breathFlowReducedPercent != 0
        || this.breathFlowLowPercent != 0
        || this.breathingRate != 0
        || this.breathingRateP5 != 0
        || this.breathingRateP25 != 0
        || this.breathingRateP75 != 0
        || this.breathingRateP95 != 0
        || this.breathingDisturbancesPerHour != 0;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    // A null argument or a subclass instance compares unequal.
    if (o == null || getClass() != o.getClass()) return false;
    SessionRecord that = (SessionRecord) o;
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. The fields
    // sender, algorithmVersion, deletionDate, device, cloudFiles, audioSampleLabels,
    // favoriteTimestamps, both exclusion lists and chartPoints take no part in equality.
    return Float.compare(that.duration, duration) == 0
        && Float.compare(that.intensity, intensity) == 0
        && Float.compare(that.maxVolume, maxVolume) == 0
        && Float.compare(that.minVolume, minVolume) == 0
        && Float.compare(that.snoringDuration, snoringDuration) == 0
        && platform == that.platform
        && restRating == that.restRating
        && Float.compare(that.breathFlowStablePercent, breathFlowStablePercent) == 0
        && Float.compare(that.breathFlowReducedPercent, breathFlowReducedPercent) == 0
        && Float.compare(that.breathFlowLowPercent, breathFlowLowPercent) == 0
        && Float.compare(that.breathingRate, breathingRate) == 0
        && Float.compare(that.breathingRateP5, breathingRateP5) == 0
        && Float.compare(that.breathingRateP25, breathingRateP25) == 0
        && Float.compare(that.breathingRateP75, breathingRateP75) == 0
        && Float.compare(that.breathingRateP95, breathingRateP95) == 0
        && Float.compare(that.breathingDisturbancesPerHour, breathingDisturbancesPerHour) == 0
        && Objects.equals(uniqueIdentifier, that.uniqueIdentifier)
        && Objects.equals(lastModifiedDate, that.lastModifiedDate)
        && Objects.equals(customTags, that.customTags)
        && Objects.equals(startTime, that.startTime)
        && Objects.equals(endTime, that.endTime)
        && Objects.equals(monitorStartDate, that.monitorStartDate)
        && Objects.equals(systemTags, that.systemTags)
        && Objects.equals(notes, that.notes)
        && Objects.equals(timeZone, that.timeZone)
        && Objects.equals(weight, that.weight)
        && Objects.equals(build, that.build);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares; a field added to one must be added to the other.
    return Objects.hash(
        uniqueIdentifier,
        lastModifiedDate,
        customTags,
        duration,
        startTime,
        endTime,
        intensity,
        maxVolume,
        minVolume,
        monitorStartDate,
        snoringDuration,
        systemTags,
        notes,
        platform,
        timeZone,
        weight,
        build,
        restRating,
        breathFlowStablePercent,
        breathFlowReducedPercent,
        breathFlowLowPercent,
        breathingRate,
        breathingRateP5,
        breathingRateP25,
        breathingRateP75,
        breathingRateP95,
        breathingDisturbancesPerHour);
  }

  /**
   * A null argument leaves all nine metrics untouched. Otherwise every one of them is overwritten,
   * including with zeros.
   */
  public void setBreathFlowData(SessionBreathing flowData) {
    if (flowData == null) return;
    breathFlowStablePercent = flowData.getStable();
    breathFlowReducedPercent = flowData.getReduced();
    breathFlowLowPercent = flowData.getLow();
    breathingRate = flowData.getRatePerMinute();
    breathingRateP5 = flowData.getRateP5();
    breathingRateP25 = flowData.getRateP25();
    breathingRateP75 = flowData.getRateP75();
    breathingRateP95 = flowData.getRateP95();
    breathingDisturbancesPerHour = flowData.getDisturbancesPerHour();
  }

  public SessionBreathing getBreathFlowDataOrNull() {
    // The first constructor argument is always 0 here; the other nine are the stored metrics in
    // field order.
    SessionBreathing bf = new SessionBreathing(
            0,
            breathFlowStablePercent,
            breathFlowReducedPercent,
            breathFlowLowPercent,
            breathingRate,
            breathingRateP5,
            breathingRateP25,
            breathingRateP75,
            breathingRateP95,
            breathingDisturbancesPerHour
    );
    // Returns null whenever SessionBreathing reports the assembled value as empty.
    return bf.isEmpty() ? null : bf;
  }
}
