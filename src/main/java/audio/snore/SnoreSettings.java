/*
 * Holds snore-detection tuning values, parsed from a string map of KEY=value pairs, with a
 * builder, two preset factories and a round trip to and from a KEY=value;KEY=value string. The
 * builder stores each setter's value as text, with numbers given two decimals and a dot separator.
 * build() rejects a map missing any of its eleven keys, then hands the map to the constructor. The
 * constructor parses every field from that map, so the builder, fromString and the presets all
 * share the same parsing and the same errors. toMap and serializeMap turn an instance back into
 * the string form, and classifyLevel buckets a measured level against the intensity thresholds.
 */
package audio.snore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import samples.AmplitudeSample;
import samples.SoundSample;

public class SnoreSettings {
    public static class SnoreSettingsBuilder {
        /**
         * Shared by every setter; a later call with the same key replaces the earlier text, which
         * matters for VERSION, since both setVersion and setVersionCode write it.
         */
        public Map<String, String> values = new HashMap<>();

        public SnoreSettingsBuilder() {
        }

        /**
         * Checks the keys one at a time and throws IllegalArgumentException naming the first
         * missing one; it checks presence only, and the constructor then throws if a value does
         * not parse as a number.
         */
        public SnoreSettings build() {
            if (!values.containsKey("VERSION")) {
                throw new IllegalArgumentException("VERSION");
            }
            if (!values.containsKey("DB_ADJUSTMENT")) {
                throw new IllegalArgumentException("DB_ADJUSTMENT");
            }
            if (!values.containsKey("INTENSITY_MULTIPLIER")) {
                throw new IllegalArgumentException("INTENSITY_MULTIPLIER");
            }
            if (!values.containsKey("INTENSITY_MAX")) {
                throw new IllegalArgumentException("INTENSITY_MAX");
            }
            if (!values.containsKey("INTENSITY_EPIC")) {
                throw new IllegalArgumentException("INTENSITY_EPIC");
            }
            if (!values.containsKey("INTENSITY_LOUD")) {
                throw new IllegalArgumentException("INTENSITY_LOUD");
            }
            if (!values.containsKey("INTENSITY_MILD")) {
                throw new IllegalArgumentException("INTENSITY_MILD");
            }
            if (!values.containsKey("SNORE_MIN")) {
                throw new IllegalArgumentException("SNORE_MIN");
            }
            if (!values.containsKey("SNORE_MAX")) {
                throw new IllegalArgumentException("SNORE_MAX");
            }
            if (!values.containsKey("LEVEL_MEASURE_TYPE")) {
                throw new IllegalArgumentException("LEVEL_MEASURE_TYPE");
            }
            if (!values.containsKey("DETECTION_UPDATE_INTERVAL")) {
                throw new IllegalArgumentException("DETECTION_UPDATE_INTERVAL");
            }
            return new SnoreSettings(values);
        }

        public SnoreSettingsBuilder setDbAdjustment(double value) {
            // Rounds to two decimals, so 10.0/3 is stored as "3.33" and the built settings hold
            // 3.33, not the exact quotient; Locale.ENGLISH keeps the separator a dot whatever the
            // default locale.
            values.put("DB_ADJUSTMENT", String.format(Locale.ENGLISH,  "%.02f", value));
            return this;
        }

        public SnoreSettingsBuilder setDetectionUpdateInterval(int value) {
            values.put("DETECTION_UPDATE_INTERVAL", String.valueOf(value));
            return this;
        }
        public SnoreSettingsBuilder setIntensityEpic(double value) {
            values.put("INTENSITY_EPIC", String.format(Locale.ENGLISH,  "%.02f", value));
            return this;
        }
        public SnoreSettingsBuilder setIntensityLoud(double value) {
            values.put("INTENSITY_LOUD", String.format(Locale.ENGLISH,  "%.02f", value));
            return this;
        }
        public SnoreSettingsBuilder setIntensityMax(double value) {
            values.put("INTENSITY_MAX", String.format(Locale.ENGLISH,  "%.02f", value));
            return this;
        }
        public SnoreSettingsBuilder setIntensityMild(double value) {
            values.put("INTENSITY_MILD", String.format(Locale.ENGLISH,  "%.02f", value));
            return this;
        }
        public SnoreSettingsBuilder setIntensityMultiplier(double value) {
            values.put("INTENSITY_MULTIPLIER", String.format(Locale.ENGLISH,  "%.02f", value));
            return this;
        }
        public SnoreSettingsBuilder setLevelMeasureType(int value) {
            values.put("LEVEL_MEASURE_TYPE", String.valueOf(value));
            return this;
        }
        /**
         * Shares the VERSION key with setVersionCode; the constructor parses this value as an int,
         * so a non-numeric name makes build() throw unless setVersionCode is called after it.
         */
        public SnoreSettingsBuilder setVersion(String value) {
            values.put("VERSION", value);
            return this;
        }
        public SnoreSettingsBuilder setSnoreMax(double value) {
            values.put("SNORE_MAX", String.format(Locale.ENGLISH,  "%.02f", value));
            return this;
        }
        public SnoreSettingsBuilder setSnoreMin(double value) {
            values.put("SNORE_MIN", String.format(Locale.ENGLISH,  "%.02f", value));
            return this;
        }
        /**
         * Overwrites any value from setVersion; the presets call it second, so their VERSION ends
         * up "4" and versionName reads "4" as well.
         */
        public SnoreSettingsBuilder setVersionCode(int value) {
            values.put("VERSION", String.valueOf(value));
            return this;
        }
    }

    /**
     * Parses a configuration of the form KEY=value;KEY=value.
     */
    public static SnoreSettings fromString(String data) {
        // Unlike build(), this path does not require LEVEL_MEASURE_TYPE or
        // DETECTION_UPDATE_INTERVAL, because the constructor supplies defaults for both.
        Map<String, String> params = parseParams(data);
        return new SnoreSettings(params);
    }

    public static SnoreSettings defaults() {
        return SnoreSettings.defaultSettings();
    }

    public static Map<String, String> parseParams(String data) {
        // String.split drops trailing empty pieces, so a trailing ';' is accepted, but an empty
        // entry elsewhere, or an empty input, has no '=' and fails below.
        String[] entries = data.split(";");
        Map<String, String> valuesMap = new HashMap<>();
        for (String entry : entries) {
            // Splits at the first '=' only, so "A=x=y" gives key A and value "x=y"; with no '='
            // indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
            int index = entry.indexOf('=');
            String key = entry.substring(0, index);
            String value = entry.substring(index + 1);
            // A repeated key keeps its last value.
            valuesMap.put(key, value);
        }
        return valuesMap;
    }

    public final double readDouble(Map<String, String> values, String key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("No value for " + key);
        }
        String valueStr = values.get(key);
        try {
            // Accepts a comma as decimal separator, so "3,33" reads as 3.33; a value such as
            // "1,234.5" becomes "1.234.5" and fails to parse.
            if (valueStr.contains(",")) {
                valueStr = valueStr.replace(',', '.');
            }
            return Double.parseDouble(valueStr);
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("Bad value " + valueStr + " for " + key);
        }
    }

    public final int readInt(Map<String, String> values, String key) {
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("No value for " + key);
        }
        String valueStr = values.get(key);
        try {
            // Integer.parseInt accepts no decimal part, so a value like "4.00" or a textual
            // version name throws here.
            return Integer.parseInt(valueStr);
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("Bad value " + valueStr + " for " + key);
        }
    }

    /**
     * Raw VERSION text, stored without parsing; construction succeeds only if this same text also
     * parses as versionCode.
     */
    public final String versionName;
    public final int versionCode;
    public final double dbAdjustment;

    public final double intensityMultiplier;

    public final int detectionUpdateInterval;
    public final double intensityMax;

    public final double intensityEpic;

    public final double intensityLoud;

    public final double intensityMild;

    public final double snoreMin;
    public final double snoreMax;

    public final int levelMeasureType;

    /**
     * Reads keys in the order below and stops at the first missing or malformed one with
     * IllegalArgumentException; only LEVEL_MEASURE_TYPE and DETECTION_UPDATE_INTERVAL may be
     * absent.
     */
    public SnoreSettings(Map<String, String> values) {
        versionName = values.get("VERSION");
        versionCode = readInt(values, "VERSION");
        dbAdjustment = readDouble(values, "DB_ADJUSTMENT");
        intensityMultiplier = readDouble(values, "INTENSITY_MULTIPLIER");
        intensityMax = readDouble(values, "INTENSITY_MAX");
        intensityEpic = readDouble(values, "INTENSITY_EPIC");
        intensityLoud = readDouble(values, "INTENSITY_LOUD");
        intensityMild = readDouble(values, "INTENSITY_MILD");
        snoreMin = readDouble(values, "SNORE_MIN");
        snoreMax = readDouble(values, "SNORE_MAX");
        // An absent key means measure type 0, the raw-level mode in computeLevel.
        if (values.containsKey("LEVEL_MEASURE_TYPE")) {
            levelMeasureType = readInt(values, "LEVEL_MEASURE_TYPE");
        } else {
            levelMeasureType = 0;
        }
        // An absent interval falls back to 45, the same value defaultQuiet sets.
        if (values.containsKey("DETECTION_UPDATE_INTERVAL")) {
            detectionUpdateInterval = readInt(values, "DETECTION_UPDATE_INTERVAL");
        } else {
            detectionUpdateInterval = 45;
        }
    }

    /**
     * Uses ratio-to-background levels (type 1) with thresholds mild 3.33, loud 10 and epic 20; for
     * example, a level 15 times the background classifies as 2.
     */
    public static SnoreSettings defaultSettings() {
        return new SnoreSettingsBuilder()
                .setVersion("default_build_in")
                .setVersionCode(4)
                .setDbAdjustment(85)
                .setIntensityMultiplier(1.0)
                .setIntensityMax(30)
                .setIntensityEpic(20)
                .setIntensityLoud(10)
                .setIntensityMild(10.0/3)
                .setSnoreMin(3)
                        .setSnoreMax(28)
                        .setLevelMeasureType(1)
                        .setDetectionUpdateInterval(30)
                .build();
    }

    /**
     * Same thresholds as defaultSettings, but with measure type 0, so they are compared with the
     * raw level; it also uses a lower dB adjustment, a wider snore range and an interval of 45.
     */
    public static SnoreSettings defaultQuiet() {
        return new SnoreSettingsBuilder()
                .setVersion("default_build_in")
                .setVersionCode(4)
                .setDbAdjustment(67)
                .setIntensityMultiplier(1.0)
                .setIntensityMax(30)
                .setIntensityEpic(20)
                .setIntensityLoud(10)
                .setIntensityMild(10.0/3)
                .setSnoreMin(8)
                        .setSnoreMax(31)
                        .setLevelMeasureType(0)
                        .setDetectionUpdateInterval(45)
                .build();
    }

    public double scaledSoundIntensity(SoundSample sample) {
        // Both presets use a multiplier of 1.0, which leaves the intensity unchanged.
        return sample.getIntensity() * intensityMultiplier;
    }

    public double scaledAmplitudeIntensity(AmplitudeSample sample) {
        return sample.getIntensity() * intensityMultiplier;
    }

    /**
     * Uses the same keys and number format as the builder, so the map can be fed back to the
     * constructor; doubles are rounded to two decimals again, so a value parsed with more
     * precision, such as 1.005, does not survive the round trip exactly.
     */
    public final Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("VERSION", versionName);
        // VERSION is written as the integer code, the form readInt needs when the map is parsed
        // back.
        map.put("VERSION", String.valueOf(versionCode));
        map.put("DB_ADJUSTMENT", String.format(Locale.ENGLISH, "%.02f", dbAdjustment));
        map.put("INTENSITY_MULTIPLIER", String.format(Locale.ENGLISH, "%.02f", intensityMultiplier));
        map.put("INTENSITY_MAX", String.format(Locale.ENGLISH, "%.02f", intensityMax));
        map.put("INTENSITY_EPIC", String.format(Locale.ENGLISH, "%.02f", intensityEpic));
        map.put("INTENSITY_LOUD", String.format(Locale.ENGLISH, "%.02f", intensityLoud));
        map.put("INTENSITY_MILD", String.format(Locale.ENGLISH, "%.02f", intensityMild));
        map.put("SNORE_MIN", String.format(Locale.ENGLISH, "%.02f", snoreMin));
        map.put("SNORE_MAX", String.format(Locale.ENGLISH, "%.02f", snoreMax));
        map.put("LEVEL_MEASURE_TYPE", String.valueOf(levelMeasureType));
        map.put("DETECTION_UPDATE_INTERVAL", String.valueOf(detectionUpdateInterval));
        return map;
    }

    /**
     * Iterates in the map's own order, which is unspecified for a HashMap, so key order in the
     * output can vary; parseParams does not depend on it. Keys must not contain '=' or ';', and
     * values must not contain ';', for parseParams to read the result back.
     */
    public static String serializeMap(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Adds the separator only between entries, so an empty map yields an empty string,
            // which fromString cannot parse.
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
        }
        return builder.toString();
    }

    public static String serialize(SnoreSettings settings) {
        Map<String, String> map = settings.toMap();
        return serializeMap(map);
    }

    @Override
    public String toString() {
        return serializeMap(this.toMap());
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // SnoreSettings.
        if (o == null || getClass() != o.getClass()) return false;
        SnoreSettings that = (SnoreSettings) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // how the boxed doubles hash in hashCode.
        return versionCode == that.versionCode &&
                Double.compare(that.dbAdjustment, dbAdjustment) == 0 &&
                Double.compare(that.intensityMultiplier, intensityMultiplier) == 0 &&
                Double.compare(that.intensityMax, intensityMax) == 0 &&
                Double.compare(that.intensityEpic, intensityEpic) == 0 &&
                Double.compare(that.intensityLoud, intensityLoud) == 0 &&
                Double.compare(that.intensityMild, intensityMild) == 0 &&
                Double.compare(that.snoreMin, snoreMin) == 0 &&
                Double.compare(that.snoreMax, snoreMax) == 0 &&
                detectionUpdateInterval == that.detectionUpdateInterval &&
                levelMeasureType == that.levelMeasureType &&
                Objects.equals(versionName, that.versionName);
    }

    // Returns 0 below the mild level, 1 below loud, 2 below epic, else 3.
    public int classifyLevel(float background, float current) {
        // The float level is widened to double for the comparisons, which run in ascending order
        // and so rely on mild <= loud <= epic, as both presets set. With defaultSettings,
        // background 2 and current 30 give level 15: not below mild 3.33 or loud 10, but below
        // epic 20, so the result is 2.
        double level = computeLevel(background, current);
        if (level < intensityMild) {
            return 0;
        }
        if (level < intensityLoud) {
            return 1;
        }
        if (level < intensityEpic) {
            return 2;
        }
        return 3;
    }

    // Measure type 0 uses the level as is, 1 its ratio to the background.
    public float computeLevel(float background, float level) {
        if (levelMeasureType == 0) {
            return level;
        }
        if (levelMeasureType == 1) {
            // A zero or negative background yields 0 instead of a division, which classifyLevel
            // reports as 0 whenever intensityMild is positive.
            if (background > 0) {
                return level / background;
            }
            else {
                return 0;
            }
        }
        // Any other measure type also gives 0.
        return 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal settings produce equal hashes.
        return Objects.hash(versionName,
                versionCode,
                dbAdjustment,
                intensityMultiplier,
                intensityMax,
                intensityEpic,
                intensityLoud,
                intensityMild,
                snoreMin,
                snoreMax,
                detectionUpdateInterval,
                levelMeasureType);
    }
}
