/*
 * Keeps the app's profile, recording, alarm, sync and screen settings as typed values in one
 * private SharedPreferences file. Getters supply a default when a key is absent, and setters write
 * through an editor. Enums are stored by constant name and rebuilt with valueOf, while dates and
 * ids are stored as longs where 0 marks "unset", and collections as string sets or Gson JSON. Some
 * values are derived rather than stored: the recorded first-install version and a device
 * capability check pick an AndroidVersion, which in turn picks the algorithm parameters and the
 * recording sample rate. Profile setters also stamp a last-modified time, and a few getters create
 * and save a value on first read, so reading can also write.
 */
package com.lanvolio.app.service;

import com.lanvolio.app.service.setting.AlarmSnooze;
import com.lanvolio.app.service.setting.AlarmSound;
import options.ApneaSeverity;
import com.lanvolio.app.service.setting.ArchivedSamples;
import com.lanvolio.app.service.setting.AudioInput;
import com.lanvolio.app.service.setting.ReadBufferSize;
import com.lanvolio.app.service.setting.RecordBufferSize;
import com.lanvolio.app.service.setting.AudioStorage;
import com.lanvolio.app.service.setting.StorageLimit;
import com.lanvolio.app.service.setting.Gender;
import com.lanvolio.app.service.setting.LengthUnit;
import com.lanvolio.app.service.setting.SamplingFrequency;
import com.lanvolio.app.service.setting.SampleRecording;
import com.lanvolio.app.service.setting.SavedSamples;
import com.lanvolio.app.service.setting.SavedSessions;
import com.lanvolio.app.service.setting.SleepTimerMinutes;
import com.lanvolio.app.service.setting.Soundscape;
import com.lanvolio.app.service.setting.UserCountryLocator;
import com.lanvolio.app.service.setting.WeightUnit;

import preference.PreferenceStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

import algorithm.AlgorithmParameters;
import algorithm.AndroidVersion;
import com.lanvolio.audio.detection.api.settings.EventThreshold;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanvolio.app.FeatureFlags;
import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy;
import com.lanvolio.app.util.DateUtil;

import config.SettingsAware;

import observer.PreferenceObservers;

import com.lanvolio.app.data.SessionTimeSetting;

import com.lanvolio.app.ui.recordingslist.data.RecordingSortMode;

import stream.ValueStream;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * All state lives in the preferences file returned by getPreferences, not in fields, so separate
 * instances built on the same context read and write the same values.
 */
public class Settings extends BasePreferences implements PreferenceStore, SettingsAware {

    public Settings(Context context) {
        super(context);
    }

    /**
     * Every setter in this class writes through this wrapper except setShowSocialMedia, which
     * calls edit() on the preferences directly.
     */
    private SharedPreferences.Editor getEditor() {
        return createEditor();
    }

    /**
     * Returns an empty set when the key has never been written; the set comes straight from
     * SharedPreferences rather than being copied.
     */
    public Set<String> getServiceOptions() {
        return getPreferences().getStringSet("service-options", new HashSet<>());
    }

    /**
     * 0 means "no override"; getAndroidVersion passes any other value to AndroidVersion.fromCode
     * instead of deriving a version.
     */
    public int getForceAlgorithmVersion() {
        return getPreferences().getInt("force-algorithm-version", 0);
    }

    public void setForceAlgorithmVersion(int version) {
        getEditor().putInt("force-algorithm-version", version).apply();
    }

    /**
     * A forced code wins. Otherwise the first-install version picks a band: below 97 gives BASE,
     * below 400 gives V8, below 21_100 gives V9 or V9_A, and 21_100 and up gives V12 or V12_A. The
     * plain form is chosen only when unprocessed audio is supported. An unrecorded version reads
     * as 0 and lands in BASE. For example, 500 gives V9 with support and V9_A without it.
     */
    public AndroidVersion getAndroidVersion() {
        int force = getForceAlgorithmVersion();
        if (force != 0) {
            return AndroidVersion.fromCode(force);
        }
        int firstInstallVersion = getFirstInstallVersion();
        if (firstInstallVersion < 97) {
            return AndroidVersion.BASE;
        } else if (firstInstallVersion < 400) {
            return AndroidVersion.V8;
        } else if (firstInstallVersion < 21_100) {
            // isUnprocessedAudioSupported also needs a first-install version of at least 400,
            // which every version reaching this branch already has, so only the feature flag and
            // the platform property decide here.
            return isUnprocessedAudioSupported() ? AndroidVersion.V9 : AndroidVersion.V9_A;
        } else {
            return isUnprocessedAudioSupported() ? AndroidVersion.V12 : AndroidVersion.V12_A;
        }
    }

    /**
     * V9 and V9_A share one parameter set, while V12 and V12_A each get their own. BASE and V8
     * both use the base set, and the default branch falls back to the V9 set.
     */
    public AlgorithmParameters getAlgorithmParameters() {
        switch (getAndroidVersion()) {
            case BASE:
            case V8:
                return AlgorithmParameters.forBase();
            case V9:
                return AlgorithmParameters.forV9();
            case V9_A:
                return AlgorithmParameters.forV9();
            case V12:
                return AlgorithmParameters.forV12();
            case V12_A:
                return AlgorithmParameters.forV12A();
            default:
                return AlgorithmParameters.forV9();
        }
    }

    /**
     * A stored name that is no longer a Soundscape constant makes valueOf throw
     * IllegalArgumentException; unlike getSavedSamples, nothing catches it here.
     */
    public Soundscape getSoundscape() {
        String value = getPreferences().getString("soundscape", Soundscape.OFF.name());
        return Soundscape.valueOf(value);
    }

    /**
     * Null is rejected with IllegalArgumentException before anything is written, so the stored
     * value is always a constant name that getSoundscape can read back.
     */
    public void setSoundscape(Soundscape soundcape) {
        if (soundcape == null) {
            throw new IllegalArgumentException("parameter null");
        }

        getEditor().putString("soundscape", soundcape.name()).apply();
    }

    /**
     * This name is the default read by getSleepTimer when no sleep-timer value is stored.
     */
    public final String getDefaultSleepTimerName() {
        return SleepTimerMinutes.MIN_20.name();
    }

    public SleepTimerMinutes getSleepTimer() {
        String name = getPreferences().getString("sleep-timer", getDefaultSleepTimerName());
        return SleepTimerMinutes.valueOf(name);
    }

    /**
     * Same null guard as setSoundscape, so getSleepTimer only ever reads back names written by
     * this setter or the default.
     */
    public void setSleepTimer(SleepTimerMinutes sleepTimer) {
        if (sleepTimer == null) {
            throw new IllegalArgumentException("parameter null");
        }
        getEditor().putString("sleep-timer", sleepTimer.name()).apply();
    }

    public boolean isNotifications() {
        return getPreferences().getBoolean("notifications", false);
    }

    public void setNotifications(boolean enabled) {
        // Uses commit, which writes to disk before returning. Most setters here use apply, which
        // updates memory at once and writes to disk later.
        getEditor().putBoolean("notifications", enabled).commit();
    }

    /**
     * Detection is left entirely to UserCountryLocator with this context; the stored
     * user-country-locator choice is not passed in here.
     */
    public String getLocatorCountry() {
        return UserCountryLocator.detect(context);
    }

    public UserCountryLocator getUserCountryLocator() {
        // Defaults to the SIM locator when nothing is stored; an unknown stored name makes valueOf
        // throw.
        return UserCountryLocator.valueOf(getPreferences().getString("user-country-locator", UserCountryLocator.SIM.name()));
    }

    public void setUserCountryLocator(UserCountryLocator userCountryLocator) {
        getEditor().putString("user-country-locator", userCountryLocator.name()).apply();
    }

    public String getSimCountry() {
        // Always resolves through the SIM locator, whatever getUserCountryLocator holds, and
        // returns the resolved constant's name in lower case.
        return UserCountryLocator.SIM.resolve(context).name().toLowerCase();
    }

    public boolean isFirstRun() {
        // Reads true until setFirstRun(false) is called, so a fresh install or cleared data counts
        // as a first run.
        return getPreferences().getBoolean("first-run", true);
    }

    public void setFirstRun(boolean isFirstRun) {
        getEditor().putBoolean("first-run", isFirstRun).apply();
    }

    public AudioStorage getAudioStorage() {
        return AudioStorage.valueOf(getPreferences().getString("audio-storage", AudioStorage.INTERNAL.name()));
    }

    public void setAudioStorage(AudioStorage location) {
        getEditor().putString("audio-storage", location.name()).apply();
    }

    public AudioSaveQuality getAudioSaveQuality() {
        // Quality is stored as an int index, not a name. getRecordQualityFrom maps it back, and
        // the Standard index is used when nothing is stored.
        return AudioSaveQuality.getRecordQualityFrom(getPreferences().getInt("audio-save-quality", AudioSaveQuality.Standard.getIndex()));
    }

    public void setAudioSaveQuality(AudioSaveQuality quality) {
        getEditor().putInt("audio-save-quality", quality.getIndex()).apply();
    }

    public StorageLimit getDeviceStorageLimit() {
        return StorageLimit.valueOf(getPreferences().getString("device-storage-limit", StorageLimit.UNLIMITED.name()));
    }

    public void setDeviceStorageLimit(StorageLimit limit) {
        getEditor().putString("device-storage-limit", limit.name()).apply();
    }

    public int getSortModeSession() {
        // Stored as a RecordingSortMode ordinal, so reordering the RecordingSortMode constants changes what saved
        // values mean.
        return getPreferences().getInt("sort-mode-session", RecordingSortMode.TIME_DESCENDING.ordinal());
    }

    public void setSortModeSession(int mode) {
        getEditor().putInt("sort-mode-session", mode).apply();
    }

    /**
     * Uses the same ordinal storage as the session sort mode, but defaults to ascending time
     * instead of descending.
     */
    public int getSortModeAll() {
        return getPreferences().getInt("sort-mode-all", RecordingSortMode.TIME_ASCENDING.ordinal());
    }

    public void setSortModeAll(int mode) {
        getEditor().putInt("sort-mode-all", mode).apply();
    }

    public boolean isNotificationsDialogShowed() {
        // Defaults to true, so the notifications dialog counts as already shown until something
        // stores false.
        return getPreferences().getBoolean("notifications-dialog-showed", true);
    }

    public void setNotificationsDialogShowed(boolean displayNotificationsDialog) {
        // Written with commit so the flag is on disk before the method returns.
        getEditor().putBoolean("notifications-dialog-showed", displayNotificationsDialog).commit();
    }

    public boolean isShowPlacementFragment() {
        return getPreferences().getBoolean("show-placement-fragment", true);
    }

    public void setShowPlacementFragment(boolean display) {
        getEditor().putBoolean("show-placement-fragment", display).commit();
    }

    /**
     * Both download counters default to 0 and are plain ints with no range checks here.
     */
    public int getInitialSessionDownloadSize() {
        return getPreferences().getInt("initial-session-download-size", 0);
    }

    public void setInitialSessionDownloadSize(int initialSessionDownloadSize) {
        getEditor().putInt("initial-session-download-size", initialSessionDownloadSize).apply();
    }

    public int getSessionDownloadCount() {
        return getPreferences().getInt("session-download-count", 0);
    }

    public void setSessionDownloadCount(int sessionDownloadCount) {
        getEditor().putInt("session-download-count", sessionDownloadCount).apply();
    }

    public boolean isLateSessionBackdated() {
        return getPreferences().getBoolean("late-session-backdated", true);
    }

    public boolean isSessionUseEndDate() {
        return getPreferences().getBoolean("session-use-end-date", false);
    }

    /**
     * session-use-end-date takes precedence, and the backdate flag is checked only when it is
     * false. With both keys at their defaults (false and true), the mode is
     * USE_SESSION_START_WITH_ADJUSTMENT.
     */
    public SessionTimeSetting getSessionTimeMode() {
        if (isSessionUseEndDate()) {
            return SessionTimeSetting.USE_SESSION_END;
        } else if (isLateSessionBackdated()) {
            return SessionTimeSetting.USE_SESSION_START_WITH_ADJUSTMENT;
        } else {
            return SessionTimeSetting.USE_SESSION_START_NO_ADJUSTMENT;
        }
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException; the same
     * holds for setSessionUseEndDate.
     */
    public void setLateSessionBackdated(Boolean backdated) {
        getEditor().putBoolean("late-session-backdated", backdated).apply();
    }

    public void setSessionUseEndDate(Boolean sessionUseEndDate) {
        getEditor().putBoolean("session-use-end-date", sessionUseEndDate).apply();
    }

    public long getSessionStartTime() {
        // 0 is returned when no session start has been stored.
        return getPreferences().getLong("session-start-time", 0);
    }

    public void setSessionStartTime(long timestamp) {
        getEditor().putLong("session-start-time", timestamp).apply();
    }

    /**
     * The birth date and the profile timestamp are written by two separate applies. The same
     * stamping follows changes to gender, height, weight, collar size and cloud expiration.
     */
    public void setBirthDate(long timestamp) {
        getEditor().putLong("birth-date", timestamp).apply();
        setProfileLastModifiedDate(new Date().getTime());
    }

    public Date getBirthDate() {
        // 0 marks an unset birth date, so this returns the epoch Date rather than null;
        // getBirthDateOrNull tells the two cases apart.
        long birthDate = getPreferences().getLong("birth-date", 0L);
        return new Date(birthDate);
    }

    public Date getBirthDateOrNull() {
        long birthDate = getPreferences().getLong("birth-date", 0L);
        if (birthDate == 0L) {
            return null;
        } else {
            return new Date(birthDate);
        }
    }

    /**
     * Returns 0 for an unset birth date. Otherwise it counts whole years by stepping a calendar
     * forward from the birth date one year at a time until it passes now.
     */
    public int getAgeInYears() {
        Date bday = getBirthDate();
        if (bday.getTime() == 0L) {
            return 0;
        } else {
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(bday);
            Calendar calendarEnd = Calendar.getInstance();
            int age = -1;

            // age starts at -1 because the first pass only moves the start off the birth date
            // itself. Example: born 10 years and 3 months ago, the start stays at or before now
            // for offsets 0 through 10, so the loop runs 11 times and returns 10. A birth date
            // later than now skips the loop and returns -1.
            while (!calendarStart.after(calendarEnd)) {
                calendarStart.add(Calendar.YEAR, 1);
                ++age;
            }

            return age;
        }
    }

    public void setGender(Gender gender) {
        // Stored by constant name, and MALE is returned when nothing is stored.
        getEditor().putString("gender", gender.name()).apply();
        setProfileLastModifiedDate(new Date().getTime());
    }

    public Gender getGender() {
        return Gender.valueOf(getPreferences().getString("gender", Gender.MALE.name()));
    }

    /**
     * The defaults from getHeight and getHeightUnit hide whether a height was ever entered; this
     * checks that both keys really exist.
     */
    public boolean hasHeightSettings() {
        SharedPreferences preferences = getPreferences();
        return preferences.contains("height") && preferences.contains("height-unit");
    }

    public int getHeight() {
        // 170 is returned when the key is absent, and the unit is read separately from
        // height-unit, which defaults to CM.
        return getPreferences().getInt("height", 170);
    }

    public LengthUnit getHeightUnit() {
        return LengthUnit.valueOf(getPreferences().getString("height-unit", LengthUnit.CM.name()));
    }

    public void setHeight(int value, LengthUnit unit) {
        // Value and unit go into one editor and one apply, so they are stored together. This keeps
        // hasHeightSettings consistent after any call.
        getEditor().putInt("height", value).putString("height-unit", unit.name()).apply();
        setProfileLastModifiedDate(new Date().getTime());
    }

    /**
     * Mirrors hasHeightSettings: setWeight writes the weight and weight-unit keys together, and
     * this checks that both are present.
     */
    public boolean hasWeightSettings() {
        SharedPreferences preferences = getPreferences();
        return preferences.contains("weight") && preferences.contains("weight-unit");
    }

    public int getWeight() {
        // 60 is returned when absent; pair it with getWeightUnit, which defaults to KG.
        return getPreferences().getInt("weight", 60);
    }

    public void setWeight(int value, WeightUnit unit) {
        // As with height, the number and its unit are written in one apply, followed by a separate
        // profile timestamp.
        getEditor().putInt("weight", value).putString("weight-unit", unit.name()).apply();
        setProfileLastModifiedDate(new Date().getTime());
    }

    public boolean isWeightEnabled() {
        return getPreferences().getBoolean("weight-enabled", false);
    }

    public void setWeightEnabled(boolean weightEnabled) {
        getEditor().putBoolean("weight-enabled", weightEnabled).apply();
    }

    public WeightUnit getWeightUnit() {
        return WeightUnit.valueOf(getPreferences().getString("weight-unit", WeightUnit.KG.name()));
    }

    public ApneaSeverity getApneaSeverity() {
        // Defaults to NONE; an unknown stored name makes valueOf throw.
        return ApneaSeverity.valueOf(getPreferences().getString("apnea-severity", ApneaSeverity.NONE.name()));
    }

    public void setApneaSeverity(ApneaSeverity severity) {
        getEditor().putString("apnea-severity", severity.name()).apply();
    }

    public boolean isDisplayRatingDialog() {
        // Defaults to true until something stores false.
        return getPreferences().getBoolean("display-rating-dialog", true);
    }

    public void setDisplayRatingDialog(boolean show) {
        getEditor().putBoolean("display-rating-dialog", show).apply();
    }

    @Override
    public SharedPreferences getPreferences() {
        // Every key in this class lives in the private "lanvolio" file; observeString watches the
        // same file.
        return context.getSharedPreferences("lanvolio", Context.MODE_PRIVATE);
    }

    public boolean isMicrophoneDistEnabled() {
        return getPreferences().getBoolean("microphone-dist-enabled", false);
    }

    public void setMicrophoneDistEnabled(boolean microphoneDistEnabled) {
        getEditor().putBoolean("microphone-dist-enabled", microphoneDistEnabled).apply();
    }

    public int getMicrophoneDist() {
        // The distance defaults to 60 and its unit to CM, and both are written together by
        // setMicrophoneDist.
        return getPreferences().getInt("microphone-dist", 60);
    }

    public LengthUnit getMicrophoneDistUnit() {
        return LengthUnit.valueOf(getPreferences().getString("microphone-dist-unit", LengthUnit.CM.name()));
    }

    public void setMicrophoneDist(int distance, LengthUnit unit) {
        getEditor().putInt("microphone-dist", distance).putString("microphone-dist-unit", unit.name()).apply();
    }

    public boolean isGoogleFitIntegrationEnabled() {
        return getPreferences().getBoolean("google-fit-integration-enabled", false);
    }

    public void setGoogleFitIntegrationEnabled(boolean enabled) {
        getEditor().putBoolean("google-fit-integration-enabled", enabled).apply();
    }

    public boolean isGoogleFitSyncDataApproved() {
        return getPreferences().getBoolean("google-fit-sync-data-approved", false);
    }

    public void setGoogleFitSyncDataApproved(boolean googleFitSyncDataApproved) {
        getEditor().putBoolean("google-fit-sync-data-approved", googleFitSyncDataApproved).apply();
    }

    public boolean isAudioUncompressed() {
        return getPreferences().getBoolean("audio-uncompressed", false);
    }

    public void setAudioUncompressed(boolean audioUncompressed) {
        getEditor().putBoolean("audio-uncompressed", audioUncompressed).apply();
    }

    public AudioInput getAudioInput() {
        // The default depends on the device: UNPROCESSED when isUnprocessedAudioSupported is true,
        // VOICE otherwise. Once a value is stored, it no longer follows that check.
        return AudioInput.valueOf(getPreferences().getString("audio-input", (isUnprocessedAudioSupported() ? AudioInput.UNPROCESSED : AudioInput.VOICE).name()));
    }

    public void setAudioInput(AudioInput audioInput) {
        getEditor().putString("audio-input", audioInput.name()).apply();
    }

    /**
     * A stored id of 0 stands for "none", so a session whose id is 0 cannot be marked this way.
     */
    public boolean hasPermanentSession() {
        return getAfterPermanentSessionId() != 0L;
    }

    public long getAfterPermanentSessionId() {
        return getPreferences().getLong("after-permanent-session-id", 0L);
    }

    public void setAfterPermanentSessionId(long sessionId) {
        getEditor().putLong("after-permanent-session-id", sessionId).apply();
    }

    public boolean isSyncAudioEnabled() {
        return getPreferences().getBoolean("sync-audio-enabled", false);
    }

    public void setSyncAudioEnabled(boolean syncAudioEnabled) {
        getEditor().putBoolean("sync-audio-enabled", syncAudioEnabled).apply();
    }

    public boolean isSyncDataWifi() {
        // Defaults to true, unlike the other sync flags here, which default to false.
        return getPreferences().getBoolean("sync-data-wifi", true);
    }

    public void setSyncDataWifi(boolean syncDataWifi) {
        getEditor().putBoolean("sync-data-wifi", syncDataWifi).apply();
    }

    public float getCollarSize() {
        // Stored as a float defaulting to 40, with a separate unit key defaulting to CM.
        return getPreferences().getFloat("collar-size", 40f);
    }

    public LengthUnit getCollarUnit() {
        return LengthUnit.valueOf(getPreferences().getString("collar-unit", LengthUnit.CM.name()));
    }

    public void setCollarSize(float size, LengthUnit unit) {
        // Size and unit are written in one apply, and the profile timestamp follows in a second.
        getEditor().putFloat("collar-size", size).putString("collar-unit", unit.name()).apply();
        setProfileLastModifiedDate(new Date().getTime());
    }

    /**
     * Signed in requires the Firebase feature flag, a current user, and a verified email. A user
     * who exists but is unverified counts as not signed in.
     */
    public boolean isFirebaseSignedIn() {
        if (!FeatureFlags.isFirebaseEnabled()) {
            return false;
        }

        if (FirebaseAuth.getInstance() == null) {
            return false;
        }

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null && user.isEmailVerified();
    }

    public void setUserHasFreeCloudBackup(boolean value) {
        getEditor().putBoolean("user-has-free-cloud-backup", value).apply();
    }

    public boolean isUserHasFreeCloudBackup() {
        // Until a value is stored, the answer follows FeatureFlags.isFreeCloudBackupEnabled, so a
        // stored value overrides the flag from then on.
        return getPreferences().getBoolean("user-has-free-cloud-backup", FeatureFlags.isFreeCloudBackupEnabled());
    }

    public long getProfileLastModifiedDate() {
        // Written by the profile setters in this class with the current time in milliseconds; 0 is
        // returned when none has run.
        return getPreferences().getLong("profile-last-modified-date", 0L);
    }

    public void setProfileLastModifiedDate(long time) {
        getEditor().putLong("profile-last-modified-date", time).apply();
    }

    public Date getCloudExpirationDate() {
        // 0 is the stored form of "no expiration", which setCloudExpirationDate writes for a null
        // date; this turns it back into null.
        long expirationDate = getPreferences().getLong("cloud-expiration-date", 0L);
        if (expirationDate == 0L) {
            return null;
        } else {
            return new Date(expirationDate);
        }
    }

    public void setCloudExpirationDate(Date date) {
        // A null date is stored as 0, so getCloudExpirationDate reads it back as null.
        getEditor().putLong("cloud-expiration-date", date != null ? date.getTime() : 0L).apply();
        setProfileLastModifiedDate(new Date().getTime());
    }

    public boolean isProfileNeedsSync() {
        // Defaults to true, so a fresh profile counts as needing sync. The setter uses commit so
        // the flag is on disk before it returns.
        return getPreferences().getBoolean("profile-needs-sync", true);
    }

    public void setProfileNeedsSync(boolean needsSync) {
        getEditor().putBoolean("profile-needs-sync", needsSync).commit();
    }

    public boolean isUseProximitySensor() {
        // Defaults to true until something stores false.
        return getPreferences().getBoolean("use-proximity-sensor", true);
    }

    public void setUseProximitySensor(boolean value) {
        getEditor().putBoolean("use-proximity-sensor", value).apply();
    }

    /**
     * Returns false at once when the audio feature flag is off, without asking the platform.
     */
    public boolean isUnprocessedAudioSupported() {
        if (!FeatureFlags.isAudioFlagEnabled()) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String unprocessedSupport = audioManager.getProperty("android.media.property.SUPPORT_AUDIO_SOURCE_UNPROCESSED");
        // The platform property is parsed with Boolean.parseBoolean, so a missing or non-"true"
        // value gives false. A first-install version of at least 400 is also required.
        return Boolean.parseBoolean(unprocessedSupport) && getFirstInstallVersion() >= 400;
    }

    /**
     * The three frequency getters share one rule. When the AndroidVersion code is at least V12's
     * code, they give 48000, 24000 and 12000 for high, standard and low. Otherwise, builds whose
     * fingerprint starts with "generic" get 16000, 8000 and 8000, and all others get 24000, 12000
     * and 12000.
     */
    public SamplingFrequency getHighFrequency() {
        boolean genericFingerprint = Build.FINGERPRINT.startsWith("generic");
        // Passing the chosen constant's name back through valueOf returns that same constant.
        return SamplingFrequency.valueOf(
                getAndroidVersion().code >= AndroidVersion.V12.code ?
                        SamplingFrequency.FREQUENCY_48000.name() :
                        (genericFingerprint ? SamplingFrequency.FREQUENCY_16000 : SamplingFrequency.FREQUENCY_24000).name()
        );
    }

    public SamplingFrequency getStandardFrequency() {
        boolean genericFingerprint = Build.FINGERPRINT.startsWith("generic");
        return SamplingFrequency.valueOf(
                getAndroidVersion().code >= AndroidVersion.V12.code ?
                        SamplingFrequency.FREQUENCY_24000.name() :
                        (genericFingerprint ? SamplingFrequency.FREQUENCY_8000 : SamplingFrequency.FREQUENCY_12000).name()
        );
    }

    public SamplingFrequency getLowFrequency() {
        boolean genericFingerprint = Build.FINGERPRINT.startsWith("generic");
        return SamplingFrequency.valueOf(
                getAndroidVersion().code >= AndroidVersion.V12.code ?
                        SamplingFrequency.FREQUENCY_12000.name() :
                        (genericFingerprint ? SamplingFrequency.FREQUENCY_8000 : SamplingFrequency.FREQUENCY_12000).name()
        );
    }

    /**
     * Returns the rate field of whichever constant getRecordingFrequency picks.
     */
    public int getSampleRateHz() {
        return getRecordingFrequency().rate;
    }

    public SamplingFrequency getRecordingFrequency() {
        // Version codes of 12 and up use the three-level save quality. Older ones ignore it and
        // use the audio-high-quality flag, which picks only high or low, never standard. Example:
        // a V8 install on a non-generic build with the flag at its default of true records at
        // FREQUENCY_24000.
        if (getAndroidVersion().code >= 12) {
            switch (getAudioSaveQuality()) {
                case Low:
                    return getLowFrequency();
                case Standard:
                    return getStandardFrequency();
                case High:
                    return getHighFrequency();
                default:
                    return getStandardFrequency();
            }
        } else {
            return isAudioHighQuality() ? getHighFrequency() : getLowFrequency();
        }
    }

    public SavedSessions getSavedSessions() {
        // Defaults to SESSIONS_10; an unknown stored name makes valueOf throw, because it is not
        // guarded like the samples getters.
        return SavedSessions.valueOf(getPreferences().getString("saved-sessions", SavedSessions.SESSIONS_10.name()));
    }

    public void setSavedSessions(SavedSessions savedSessions) {
        getEditor().putString("saved-sessions", savedSessions.name()).apply();
    }

    public SavedSamples getSavedSamples() {
        String value = getPreferences().getString("saved-samples", SavedSamples.SAMPLES_20.name());
        // A stored name that is no longer a SavedSamples constant falls through to the SAMPLES_20
        // default instead of throwing.
        try {
            return SavedSamples.valueOf(value);
        } catch (IllegalArgumentException e) {
            // no action
        }
        return SavedSamples.SAMPLES_20;
    }

    public void setSavedSamples(SavedSamples value) {
        getEditor().putString("saved-samples", value.name()).apply();
    }

    public ArchivedSamples getArchivedSamples() {
        String value = getPreferences().getString("archived-samples", ArchivedSamples.SAMPLES_20.name());
        try {
            // Same guard as getSavedSamples: an unrecognised stored name yields SAMPLES_20.
            return ArchivedSamples.valueOf(value);
        } catch (IllegalArgumentException e) {
            // no action
        }
        return ArchivedSamples.SAMPLES_20;
    }

    public void setArchivedSamples(ArchivedSamples savedSamples) {
        getEditor().putString("archived-samples", savedSamples.name()).apply();
    }

    /**
     * On the first read with no sample-recording value, the old full-recording flag is turned into
     * a constant name and saved. Reads after that use the stored name only.
     */
    public SampleRecording getSampleRecording() {
        String value = getPreferences().getString("sample-recording", null);
        if (value == null) {
            // fall back to the older "full-recording" flag and store the result
            if (getPreferences().getBoolean("full-recording", false)) {
                value = SampleRecording.FULL.name();
            } else {
                value = SampleRecording.TOP_SAMPLES.name();
            }
            // The result is saved so later reads skip this branch and the old flag is no longer
            // consulted, even if it changes.
            getEditor().putString("sample-recording", value).apply();
        }
        return SampleRecording.valueOf(value);
    }

    public void setSampleRecording(SampleRecording sampleRecording) {
        getEditor().putString("sample-recording", sampleRecording.name()).apply();
    }

    public int getLegendViewState() {
        // -1 is returned when no state has been stored; the setter writes with commit.
        return getPreferences().getInt("legend-view-state", -1);
    }

    public void setLegendViewState(int state) {
        getEditor().putInt("legend-view-state", state).commit();
    }

    public boolean isAudioSamplePreprocessing() {
        // Defaults to true until something stores false.
        return getPreferences().getBoolean("audio-sample-preprocessing", true);
    }

    public void setAudioSamplePreprocessing(boolean audioSamplePreprocessing) {
        getEditor().putBoolean("audio-sample-preprocessing", audioSamplePreprocessing).apply();
    }

    public void addUsedFactors(SleepInfluence... factors) {
        // The set from getUsedFactors comes straight from SharedPreferences, so it is copied
        // before changes and the copy is stored as a new value.
        Set<String> updatedFactors = new HashSet<>(getUsedFactors());
        for (SleepInfluence factor : factors) {
            // Ids already present are not duplicated, because the result is a set.
            updatedFactors.add(factor.getId());
        }

        getEditor().putStringSet("used-factors", updatedFactors).apply();
    }

    /**
     * Removing an id that is not present leaves the set unchanged; the full remaining set is still
     * written back.
     */
    public void removeUsedFactors(SleepInfluence... factors) {
        Set<String> updatedFactors = new HashSet<>(getUsedFactors());
        for (SleepInfluence factor : factors) {
            updatedFactors.remove(factor.getId());
        }

        getEditor().putStringSet("used-factors", updatedFactors).apply();
    }

    public Set<String> getUsedFactors() {
        // Returns an empty set when none is stored. The add and remove methods copy the result
        // rather than changing it in place.
        return getPreferences().getStringSet("used-factors", new HashSet<>());
    }

    public void setUsedFactors(Set<String> usedFactors) {
        // Replaces the whole stored set with the one given, unlike add and remove, which merge
        // into the existing set.
        getEditor().putStringSet("used-factors", usedFactors).apply();
    }

    /**
     * Same copy, merge and write-back steps as the factor methods, stored under used-remedies
     * instead.
     */
    public void addUsedRemedies(SleepInfluence... remedies) {
        Set<String> updatedRemedies = new HashSet<>(getUsedRemedies());
        for (SleepInfluence remedy : remedies) {
            updatedRemedies.add(remedy.getId());
        }

        getEditor().putStringSet("used-remedies", updatedRemedies).apply();
    }

    public void removeUsedRemedies(SleepInfluence... remedies) {
        Set<String> updatedRemedies = new HashSet<>(getUsedRemedies());
        for (SleepInfluence remedy : remedies) {
            updatedRemedies.remove(remedy.getId());
        }

        getEditor().putStringSet("used-remedies", updatedRemedies).apply();
    }

    public Set<String> getUsedRemedies() {
        return getPreferences().getStringSet("used-remedies", new HashSet<>());
    }

    public void setUsedRemedies(Set<String> usedRemedies) {
        getEditor().putStringSet("used-remedies", usedRemedies).apply();
    }

    public long getSender() {
        return getPreferences().getLong("sender", 0L);
    }

    public void setSender(long sender) {
        getEditor().putLong("sender", sender).apply();
    }

    public boolean isShowSocialMedia() {
        // The stored key is "showMiviLor" rather than one matching the method name; both the
        // getter and setter must keep that exact string to see the same value.
        SharedPreferences pref = getPreferences();
        return pref.getBoolean("showMiviLor", true);
    }

    public void setShowSocialMedia(boolean value) {
        SharedPreferences pref = getPreferences();
        // Writes through the preferences' own edit() instead of getEditor, but into the same file.
        pref.edit().putBoolean("showMiviLor", value).apply();
    }

    public int getPlayedAudioCount() {
        return getPreferences().getInt("played-audio-count", 0);
    }

    public void setPlayedAudioCount(int playedAudioCount) {
        getEditor().putInt("played-audio-count", playedAudioCount).apply();
    }

    public boolean isAudioHighQuality() {
        // Defaults to true. getRecordingFrequency reads this flag only for AndroidVersion codes
        // below 12.
        return getPreferences().getBoolean("audio-high-quality", true);
    }

    public void setAudioHighQuality(boolean audioHighQuality) {
        getEditor().putBoolean("audio-high-quality", audioHighQuality).apply();
    }

    public void setAudioReadBuffer(ReadBufferSize readBuffer) {
        // The key carries a "-5" suffix; the getter and setter must use the identical key, and a
        // value under any other key is not read.
        getEditor().putString("audio-read-buffer-5", readBuffer.name()).apply();
    }

    public ReadBufferSize getAudioReadBuffer() {
        return ReadBufferSize.valueOf(getPreferences().getString("audio-read-buffer-5", ReadBufferSize.M_8.name()));
    }

    public RecordBufferSize getAudioRecordBufferSize() {
        // Defaults to M_8 when nothing is stored under the suffixed key.
        return RecordBufferSize.valueOf(getPreferences().getString("audio-record-buffer-size-5", RecordBufferSize.M_8.name()));
    }

    public void setAudioRecordBufferSize(RecordBufferSize audioRecordBufferSize) {
        getEditor().putString("audio-record-buffer-size-5", audioRecordBufferSize.name()).apply();
    }

    public boolean isFileGroupingPerformed() {
        // The key keeps its trailing hyphen, and both accessors use that exact spelling.
        return getPreferences().getBoolean("file-grouping-performed-", false);
    }

    public void setFileGroupingPerformed(boolean fileGroupingPerformed) {
        getEditor().putBoolean("file-grouping-performed-", fileGroupingPerformed).apply();
    }

    public boolean isPendingSessionStart() {
        return getPreferences().getBoolean("pending-session-start", false);
    }

    public void setPendingSessionStart(boolean pendingSessionStart) {
        getEditor().putBoolean("pending-session-start", pendingSessionStart).apply();
    }

    public Long getActiveSessionId() {
        // 0 is the stored form of "no active session", so this returns null for it;
        // setActiveSessionId writes 0 for null.
        long val = getPreferences().getLong("active-session-id", 0L);
        if (val == 0L) {
            return null;
        }

        return val;
    }

    public void setActiveSessionId(Long activeSessionId) {
        // A null id is stored as 0, so it reads back as null; a real id of 0 would read back as
        // null too.
        getEditor().putLong("active-session-id", activeSessionId == null ? 0L : activeSessionId).apply();
    }

    public Long getResumedSessionId() {
        // Same 0-means-null encoding as the active session id.
        long val = getPreferences().getLong("resumed-session-id", 0L);
        if (val == 0L) {
            return null;
        }

        return val;
    }

    public void setResumedSessionId(Long resumedSessionId) {
        getEditor().putLong("resumed-session-id", resumedSessionId == null ? 0L : resumedSessionId).apply();
    }

    public int getRemainingUploadAttempts() {
        // Returns 0 when no attempts have been stored.
        return getPreferences().getInt("remaining-attempts-upload-audio-next-session", 0);
    }

    public void setRemainingUploadAttempts(int remainingUploadAttempts) {
        getEditor().putInt("remaining-attempts-upload-audio-next-session", remainingUploadAttempts).apply();
    }

    public EventThreshold getEventThreshold() {
        // Defaults to DB_5; an unknown stored name makes valueOf throw.
        String threshold = getPreferences().getString("event-threshold", EventThreshold.DB_5.name());
        return EventThreshold.valueOf(threshold);
    }

    public void setEventThreshold(EventThreshold eventThreshold) {
        getEditor().putString("event-threshold", eventThreshold.name()).apply();
    }

    /**
     * Each tag gets its own key by prefix, so tag "sync" reads task-done-sync; a tag that was
     * never marked reads false.
     */
    public boolean isTaskDone(String tag) {
        return getPreferences().getBoolean("task-done-" + tag, false);
    }

    public void markTaskDone(String tag) {
        getEditor().putBoolean("task-done-" + tag, true).apply();
    }

    public Date getTaskLastRun(String tag) {
        // The default is -1, and only positive stored times become a Date, so an unmarked tag
        // gives null.
        long lastRun = getPreferences().getLong("task-last-run-" + tag, -1L);
        if (lastRun > 0L) {
            return new Date(lastRun);
        }
        return null;
    }

    public void markTaskRun(String tag) {
        // Stamps the current time in milliseconds under the tag's own key, which getTaskLastRun
        // then reads.
        getEditor().putLong("task-last-run-" + tag, new Date().getTime()).apply();
    }

    public boolean isAlarmActive() {
        return getPreferences().getBoolean("alarm-active", false);
    }

    public void setAlarmActive(boolean active) {
        getEditor().putBoolean("alarm-active", active).apply();
    }

    public void setAlarmSound(AlarmSound sound) {
        // Rejects null before writing, so getAlarmSound only reads back valid constant names or
        // its MORNING_BREEZE default.
        if (sound == null) {
            throw new IllegalArgumentException("parameter null");
        }

        getEditor().putString("alarm-sound", sound.name()).apply();
    }

    public AlarmSound getAlarmSound() {
        return AlarmSound.valueOf(getPreferences().getString("alarm-sound", AlarmSound.MORNING_BREEZE.name()));
    }

    public void setAlarmTime(int hour, int minute) {
        // Hour and minute are written in one apply without range checks; with nothing stored they
        // read back as 7 and 0.
        getEditor().putInt("alarm-hour", hour).putInt("alarm-minute", minute).apply();
    }

    public int getAlarmHour() {
        return getPreferences().getInt("alarm-hour", 7);
    }

    public int getAlarmMinute() {
        return getPreferences().getInt("alarm-minute", 0);
    }

    public boolean isAlarm12Hour() {
        // Defaults to false, meaning 24-hour display unless something stores true.
        return getPreferences().getBoolean("alarm-12-hour", false);
    }

    public void setAlarmSnooze(AlarmSnooze snooze) {
        // Same null guard as the other enum setters; getAlarmSnooze defaults to MIN_9.
        if (snooze == null) {
            throw new IllegalArgumentException("parameter null");
        }

        getEditor().putString("alarm-snooze", snooze.name()).apply();
    }

    public AlarmSnooze getAlarmSnooze() {
        return AlarmSnooze.valueOf(getPreferences().getString("alarm-snooze", AlarmSnooze.MIN_9.name()));
    }

    /**
     * Each weekday has its own repeat key, and all seven default to false, so a new alarm repeats
     * on no day.
     */
    public boolean isAlarmRepeatSunday() {
        return getPreferences().getBoolean("alarm-repeat-sunday", false);
    }

    public void setAlarmRepeatSunday(boolean enabled) {
        getEditor().putBoolean("alarm-repeat-sunday", enabled).apply();
    }

    public boolean isAlarmRepeatMonday() {
        return getPreferences().getBoolean("alarm-repeat-monday", false);
    }

    public void setAlarmRepeatMonday(boolean enabled) {
        getEditor().putBoolean("alarm-repeat-monday", enabled).apply();
    }

    public boolean isAlarmRepeatTuesday() {
        return getPreferences().getBoolean("alarm-repeat-tuesday", false);
    }

    public void setAlarmRepeatTuesday(boolean enabled) {
        getEditor().putBoolean("alarm-repeat-tuesday", enabled).apply();
    }

    public boolean isAlarmRepeatWednesday() {
        return getPreferences().getBoolean("alarm-repeat-wednesday", false);
    }

    public void setAlarmRepeatWednesday(boolean enabled) {
        getEditor().putBoolean("alarm-repeat-wednesday", enabled).apply();
    }

    public boolean isAlarmRepeatThursday() {
        return getPreferences().getBoolean("alarm-repeat-thursday", false);
    }

    public void setAlarmRepeatThursday(boolean enabled) {
        getEditor().putBoolean("alarm-repeat-thursday", enabled).apply();
    }

    public boolean isAlarmRepeatFriday() {
        return getPreferences().getBoolean("alarm-repeat-friday", false);
    }

    public void setAlarmRepeatFriday(boolean enabled) {
        getEditor().putBoolean("alarm-repeat-friday", enabled).apply();
    }

    public boolean isAlarmRepeatSaturday() {
        return getPreferences().getBoolean("alarm-repeat-saturday", false);
    }

    public void setAlarmRepeatSaturday(boolean enabled) {
        getEditor().putBoolean("alarm-repeat-saturday", enabled).apply();
    }

    public int getMinutesDelayAfterResume() {
        // Defaults to 2 minutes.
        return getPreferences().getInt("minutes-delay-after-resume", 2);
    }

    public void setMinutesDelayAfterResume(int minutesDelayAfterResume) {
        getEditor().putInt("minutes-delay-after-resume", minutesDelayAfterResume).apply();
    }

    public void setShowExpiredScreenOnExpiry(boolean showExpiredScreenOnExpiry) {
        getEditor().putBoolean("show-expired-screen-on-expiry", showExpiredScreenOnExpiry).apply();
    }

    public void setLastRecordingDate(String lastRecordingDate) {
        // Stored as text, in whatever form the caller passes; setLastRecordingDateToday supplies
        // today's date formatted by DateUtil.
        getEditor().putString("last-recording-date", lastRecordingDate).apply();
    }

    public void setLastRecordingDateToday() {
        Date today = new Date();
        String date = formatDate(today);
        setLastRecordingDate(date);
    }

    public String formatDate(Date date) {
        // Formatting is left entirely to DateUtil.formatDate.
        return DateUtil.formatDate(date);
    }

    public boolean isReducedDistortion() {
        return getPreferences().getBoolean("reduced-distortion", false);
    }

    public void setReducedDistortion(boolean reducedDistortion) {
        getEditor().putBoolean("reduced-distortion", reducedDistortion).apply();
    }

    public int getSessionListY() {
        // The three session-list values all default to 0 and are stored separately, each with its
        // own apply.
        return getPreferences().getInt("session-list-y", 0);
    }

    public void setSessionListY(int y) {
        getEditor().putInt("session-list-y", y).apply();
    }

    public int getSessionListYOffset() {
        return getPreferences().getInt("session-list-y-offset", 0);
    }

    public void setSessionListYOffset(int yOffset) {
        getEditor().putInt("session-list-y-offset", yOffset).apply();
    }

    public int getSessionListItemCount() {
        return getPreferences().getInt("session-list-item-count", 0);
    }

    public void setSessionListItemCount(int itemCount) {
        getEditor().putInt("session-list-item-count", itemCount).apply();
    }

    public int getAppVersionCode() {
        // The key is camel case, unlike most keys here, and 0 is returned when nothing is stored.
        return getPreferences().getInt("appVersionCode", 0);
    }

    public void setAppVersionCode(int appVersionCode) {
        getEditor().putInt("appVersionCode", appVersionCode).apply();
    }

    public void setFeatureBannerLastUpdate(long featureBannerLastUpdate) {
        // The timestamp defaults to 0 and the counter to 0 when nothing has been stored.
        getEditor().putLong("feature-banner-last-update", featureBannerLastUpdate).apply();
    }

    public long getFeatureBannerLastUpdate() {
        return getPreferences().getLong("feature-banner-last-update", 0L);
    }

    public void setFeatureBannerCounter(int featureBannerCounter) {
        getEditor().putInt("feature-banner-counter", featureBannerCounter).apply();
    }

    public int getFeatureBannerCounter() {
        return getPreferences().getInt("feature-banner-counter", 0);
    }

    public String getActiveErrorTitle() {
        // null is returned when nothing is stored. Passing null to the setter makes putString
        // remove the key, so it reads back as null again.
        return getPreferences().getString("active-error-title", null);
    }

    public void setActiveErrorTitle(String errorTitle) {
        getEditor().putString("active-error-title", errorTitle).apply();
    }

    public String getActiveErrorMessage() {
        return getPreferences().getString("active-error-message", null);
    }

    public void setActiveErrorMessage(String errorMessage) {
        getEditor().putString("active-error-message", errorMessage).apply();
    }

    public int getMinSessionLengthMinutes() {
        // Until a value is stored, the default comes from FeatureFlags, so changing that flag
        // changes the answer for users who never set it.
        return getPreferences().getInt("min-session-length-minutes", FeatureFlags.getDefaultMinSessionLengthMinutes());
    }

    public void setMinSessionLengthMinutes(int minSessionLengthMinutes) {
        getEditor().putInt("min-session-length-minutes", minSessionLengthMinutes).apply();
    }

    /**
     * When signed in, the Firebase uid wins and any stored user-id is ignored; otherwise the
     * stored id, or null.
     */
    public String getUserId() {
        if (isFirebaseSignedIn()) {
            return FirebaseAuth.getInstance().getCurrentUser().getUid();
        } else {
            return getPreferences().getString("user-id", null);
        }
    }

    public void ensureUserId(boolean force) {
        // if user ID is set, do nothing unless forced
        String userId = getUserId();
        // A signed-in user always has a non-null id from getUserId, so without force nothing is
        // stored for them.
        if (userId != null && !force) {
            return;
        }

        // Example: a random UUID has its hyphens removed to leave 32 hex digits, is read as a
        // 128-bit number, and is written in base 36. That gives at most 25 characters, since 36^25
        // exceeds 2^128 but 36^24 does not, and fewer when the number is small.
        UUID uuid = UUID.randomUUID();
        String idStr = uuid.toString().replaceAll("-", "");
        BigInteger idNumber = new BigInteger(idStr, 16);
        userId = idNumber.toString(36);
        // When forced, the new id replaces any stored one, but getUserId still returns the
        // Firebase uid while signed in.
        getEditor().putString("user-id", userId).apply();
    }

    public String getResearchAudioFileUuid() {
        // Created on the first read and saved, so later calls return the same hyphenated UUID
        // string until the data is cleared.
        String uuid = getPreferences().getString("research-audio-file-uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            getEditor().putString("research-audio-file-uuid", uuid).apply();
        }
        return uuid;
    }

    public boolean isSelectInfluenceAsList() {
        return getPreferences().getBoolean("select-influence-as-list", false);
    }

    public void setSelectInfluenceAsList(boolean selectInfluenceAsList) {
        // Written with commit so the choice is on disk before the method returns.
        getEditor().putBoolean("select-influence-as-list", selectInfluenceAsList).commit();
    }

    public long getGalvoniaLastSyncTime() {
        return getPreferences().getLong("galvonia-last-sync-time", 0L);
    }

    public void setGalvoniaLastSyncTime(long galvoniaLastSyncTime) {
        getEditor().putLong("galvonia-last-sync-time", galvoniaLastSyncTime).apply();
    }

    public void setGalvoniaAutosyncWorkouts(boolean galvoniaAutosyncWorkouts) {
        getEditor().putBoolean("galvonia-autosync-workouts", galvoniaAutosyncWorkouts).apply();
    }

    public boolean isGalvoniaAutosyncWorkouts() {
        // Defaults to true, as does the workout reminder flag below, while the alert-shown flag
        // defaults to false.
        return getPreferences().getBoolean("galvonia-autosync-workouts", true);
    }

    public boolean isShownGalvoniaAlert() {
        return getPreferences().getBoolean("shown-galvonia-alert", false);
    }

    public void setShownGalvoniaAlert(boolean shownGalvoniaAlert) {
        getEditor().putBoolean("shown-galvonia-alert", shownGalvoniaAlert).apply();
    }

    public boolean isGalvoniaShowWorkoutReminder() {
        return getPreferences().getBoolean("galvonia-show-workout-reminder", true);
    }

    public void setGalvoniaShowWorkoutReminder(boolean galvoniaShowWorkoutReminder) {
        getEditor().putBoolean("galvonia-show-workout-reminder", galvoniaShowWorkoutReminder).apply();
    }

    public long getLastPopupShownTimestamp() {
        return getPreferences().getLong("last-popup-shown-timestamp", 0L);
    }

    public int getMinSessionsShowGalvoniaAd() {
        // Defaults to 3 when nothing is stored.
        return getPreferences().getInt("min-sessions-show-galvonia-ad", 3);
    }

    public int getTotalSessionsRecorded() {
        return getPreferences().getInt("total-sessions-recorded", 0);
    }

    public void incrementTotalSessionsRecorded() {
        // Reads the current count and writes count plus one; the first call on a fresh install
        // stores 1.
        getEditor().putInt("total-sessions-recorded", getTotalSessionsRecorded() + 1).apply();
    }

    public void setShowAllProducts(boolean showAllProducts) {
        getEditor().putBoolean("show-all-products", showAllProducts).apply();
    }

    public boolean isShowAllProducts() {
        return getPreferences().getBoolean("show-all-products", false);
    }

    public boolean isStorageExceeded() {
        return getPreferences().getBoolean("is-storage-exceeded", false);
    }

    public void setStorageExceeded(boolean storageExceeded) {
        getEditor().putBoolean("is-storage-exceeded", storageExceeded).apply();
    }

    public int getFirstInstallVersion() {
        // 0 means the install version was never recorded; getAndroidVersion then falls into its
        // BASE band.
        return getPreferences().getInt("first-install-version", 0);
    }

    public void setFirstInstallVersion(int firstInstallVersion) {
        getEditor().putInt("first-install-version", firstInstallVersion).apply();
    }

    /**
     * Runs only while the stored version is 0, so a recorded value is never overwritten.
     */
    public void recordFirstInstallVersion() {
        if (getFirstInstallVersion() != 0) {
            return;
        }
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // If package info could not be read, the stored version stays 0, and a later call tries
        // again.
        if (pInfo == null) {
            return;
        }

        // installs older than this date are recorded as version 1
        Calendar cal = Calendar.getInstance();
        // Calendar months count from 0. This set call leaves seconds and milliseconds at their
        // current values, so the cut-off carries them.
        cal.set(2016, 1, 1, 0, 0);
        long missingDate = cal.getTimeInMillis();

        // Equal install and update times mean the app was never updated, so the running version
        // code is the one that was first installed.
        if (pInfo.firstInstallTime == pInfo.lastUpdateTime) {
            // never updated since install
            setFirstInstallVersion(pInfo.versionCode);
        } else if (missingDate > pInfo.firstInstallTime) {
            // An updated install from before the cut-off is stored as 1, which getAndroidVersion
            // maps to BASE because 1 is below 97.
            setFirstInstallVersion(1);
        } else {
            // For a newer, updated install, the current version code is recorded, as the first
            // install's code is not available here.
            setFirstInstallVersion(pInfo.versionCode);
        }
    }

    public Date getLastFirebaseUpdateTime() {
        // 0 is returned as null; the setter needs a non-null date, because it calls getTime on it.
        long time = getPreferences().getLong("key-last-firebase-update-time", 0L);
        if (time == 0) {
            return null;
        }
        return new Date(time);
    }

    public void setKeyLastFirebaseUpdateTime(Date date) {
        getEditor().putLong("key-last-firebase-update-time", date.getTime()).apply();
    }

    public boolean isBatteryOptimisationIssueFlagged() {
        // Defaults to false until something flags the issue.
        return getPreferences().getBoolean("flag-battery-optimisation-issue", false);
    }

    public void setFlagBatteryOptimisationIssue(boolean value) {
        getEditor().putBoolean("flag-battery-optimisation-issue", value).apply();
    }

    public Date getCloudBackupSignInPageDisplayedTime() {
        // Same 0-as-null encoding as the Firebase update time, and its setter likewise needs a
        // non-null date.
        long time = getPreferences().getLong("cloud-backup-sign-in-page-displayed-time", 0L);
        if (time == 0) {
            return null;
        }
        return new Date(time);
    }

    public void setCloudBackupSignInPageDisplayedTime(Date date) {
        getEditor().putLong("cloud-backup-sign-in-page-displayed-time", date.getTime()).apply();
    }

    public void setCustomTagMostRecentLastModifiedDate(long customTagMostRecentLastModifiedDate) {
        getEditor().putLong("custom-tag-most-recent-last-modified-date", customTagMostRecentLastModifiedDate).apply();
    }

    public long getCustomTagMostRecentLastModifiedDate() {
        // Both most-recent modification stamps default to 0 when nothing has been stored.
        return getPreferences().getLong("custom-tag-most-recent-last-modified-date", 0L);
    }

    public void setSessionMostRecentLastModifiedDate(long sessionMostRecentLastModifiedDate) {
        getEditor().putLong("session-most-recent-last-modified-date", sessionMostRecentLastModifiedDate).apply();
    }

    public long getSessionMostRecentLastModifiedDate() {
        return getPreferences().getLong("session-most-recent-last-modified-date", 0L);
    }

    public int getSessionMinBattery() {
        // Defaults to 10; the setter stores any int without a range check.
        return getPreferences().getInt("session-min-battery", 10);
    }

    public void setSessionMinBattery(int sessionMinBattery) {
        getEditor().putInt("session-min-battery", sessionMinBattery).apply();
    }

    @Override
    public ValueStream<String> observeString(String key) {
        // Watches the key in the same file that getPreferences returns, so changes made by this
        // class's setters reach the stream.
        return PreferenceObservers.observe(getPreferences(), key);
    }

    public ArrayList<MatchedRemedy> getMatchedRemedies(){
        // An absent or empty value gives an empty list without touching Gson.
        String data = getPreferences().getString("matched-remedies", "");

        if(data.isEmpty()){
            return new ArrayList<>();
        }

        Gson gson = new GsonBuilder().create();

        try {
            // The anonymous TypeToken carries the ArrayList<MatchedRemedy> element type, which
            // Gson needs to build MatchedRemedy items. Any parse exception gives an empty list
            // instead of propagating.
            return gson.fromJson(data, new TypeToken<ArrayList<MatchedRemedy>>() {}.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void setMatchedRemedies(List<MatchedRemedy> matchedRemedies) {
        // Serialises the whole list to one JSON string that replaces the previous value;
        // getMatchedRemedies reads it back with the same Gson defaults.
        String data = new GsonBuilder().create().toJson(matchedRemedies);
        getEditor().putString("matched-remedies", data).apply();
    }

}
