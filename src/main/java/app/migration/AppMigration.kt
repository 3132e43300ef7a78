/*
 * Defines numbered one-off data migrations, each a subclass of the sealed AppMigration that passes
 * its version to the base and does its work in a suspending invoke. Most steps read legacy
 * SharedPreferences keys, write the result into SettingsStore or UserProfileStore, then remove the
 * old keys, so a later run finds nothing left to move. Other steps wipe the legacy insights
 * repository or start a subscription sync.
 */
package app.migration

import android.content.SharedPreferences
import androidx.core.content.edit
import app.extensions.toLocalDate
import app.prefs.SettingsStore
import app.prefs.UserProfileStore
import dates.ofInstant
import com.google.firebase.auth.FirebaseAuth
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.repository.LegacySessionInsightsRepository
import com.lanvolio.app.repository.SubscriptionRepository
import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.service.setting.AlarmSound
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.settings.Alarm
import com.lanvolio.app.ui.record.alarm.Day
import time.Time
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The version given by each subclass's constructor becomes the MigrationStep version.
 */
sealed class AppMigration(
  override val version: Int,
) : MigrationStep {
  class AlgorithmVersionMigration(
    private val settings: SettingsStore,
    private val sharedPrefs: SharedPreferences,
  ) : AppMigration(4) {
    override suspend operator fun invoke() {
      val forcedAlgorithmVersion = sharedPrefs.getInt("force-algorithm-version", 0)
      val firstInstallVersion = sharedPrefs.getInt("first-install-version", 0)

      // A missing key reads as 0, which counts as an old install, so with no stored keys the alert
      // flag ends up true.
      val hasNoAlgoVersionAfterFirstInstallVersionSupportedOotw = firstInstallVersion < 21100
      settings.showAlgorithmChangeAlert = forcedAlgorithmVersion != 0 || hasNoAlgoVersionAfterFirstInstallVersionSupportedOotw
    }
  }

  class AlarmMigration(
    private val prefs: SharedPreferences,
    private val settings: SettingsStore,
  ) : AppMigration(5) {
    private fun clearAlarmPrefs() {
      prefs.edit {
        remove("alarm-active")
        remove("alarm-hour")
        remove("alarm-minute")
        remove("alarm-repeat-monday")
        remove("alarm-repeat-tuesday")
        remove("alarm-repeat-wednesday")
        remove("alarm-repeat-thursday")
        remove("alarm-repeat-friday")
        remove("alarm-repeat-saturday")
        remove("alarm-repeat-sunday")
        remove("alarm-snooze")
        remove("alarm-sound")
      }
    }

    override suspend operator fun invoke() {
      // A missing key means no legacy alarm was ever saved, so nothing is read or cleared.
      if (!prefs.contains("alarm-active")) return
      val existingAlarms = settings.alarms

      // Alarms already in the new store take priority, and the legacy alarm is dropped rather than
      // merged with them.
      if (existingAlarms.isNotEmpty()) {
        // data exists, just clear prefs
        clearAlarmPrefs()
        return
      }

      if (!prefs.getBoolean("alarm-active", false)) {
        // alarm wasn't active before, no need to migrate, just clear prefs
        clearAlarmPrefs()
        return
      }

      // A missing hour falls back to 7.
      val hour: Int = prefs.getInt("alarm-hour", 0x7)
      // Integer division rounds halves up, so 57 becomes 55 and 58 becomes 60.
      val minutes: Int =
        prefs.getInt("alarm-minute", 0)
          .let { ((it + 2) / 5) * 5 } // round minutes to the nearest 5 minutes

      // Rounding can reach 60 minutes, which carries into the hour and wraps at midnight; for
      // example 23:58 becomes hour 0 and minute 0.
      val newHour = ((hour + (minutes / 60)) % 24)
      val newMinutes = minutes % 60

      // With no repeat flags set, the day set stays empty.
      val daysOfWeek =
        buildSet {
          if (prefs.getBoolean("alarm-repeat-monday", false)) add(Day.MON)
          if (prefs.getBoolean("alarm-repeat-tuesday", false)) add(Day.TUE)
          if (prefs.getBoolean("alarm-repeat-wednesday", false)) add(Day.WED)
          if (prefs.getBoolean("alarm-repeat-thursday", false)) add(Day.THU)
          if (prefs.getBoolean("alarm-repeat-friday", false)) add(Day.FRI)
          if (prefs.getBoolean("alarm-repeat-saturday", false)) add(Day.SAT)
          if (prefs.getBoolean("alarm-repeat-sunday", false)) add(Day.SUN)
        }

      // Time packs the hour and minute as hour*100+minute, so 7:05 becomes 705; a snooze or sound
      // name that matches no enum entry falls back to the stated default.
      val alarm =
        Alarm(
          time = Time(newHour * 100 + newMinutes),
          days = daysOfWeek,
          isEnabled = true,
          snooze =
            prefs.getString("alarm-snooze", null)
              ?.let { name -> AlarmSnooze.entries.firstOrNull { it.name == name } }
              ?: AlarmSnooze.MIN_9,
          sound =
            prefs.getString("alarm-sound", null)
              ?.let { name -> AlarmSound.entries.firstOrNull { it.name == name } }
              ?: AlarmSound.MORNING_BREEZE,
        )
      // The new alarm is stored before the legacy keys are cleared, so if storing throws, the old
      // keys are still there.
      settings.alarms = listOf(alarm)
      clearAlarmPrefs()
    }

    companion object {
      const val MAX_ALARMS = 8
    }
  }

  class UserProfileMigration(
    private val prefs: SharedPreferences,
    private val userDataPrefs: UserProfileStore,
  ) : AppMigration(3) {
    override val isSkippable: Boolean = true

    /**
     * Removes the key after reading it, whatever the block returns, including null.
     */
    private fun <T> SharedPreferences.readPreference(
      key: String,
      block: SharedPreferences.(String) -> T,
    ): T =
      block(key).also {
        edit { remove(key) }
      }

    /**
     * A stored value of 0 becomes a null amount; both the value key and the unit key are removed
     * after the factory runs.
     */
    private fun <T> SharedPreferences.readMeasurement(
      valueKey: String,
      unitsKey: String,
      factory: (amount: Float?, unit: String?) -> T,
    ): T =
      factory(
        getInt(valueKey, 0).takeIf { it != 0 }?.toFloat(),
        getString(unitsKey, null),
      ).also {
        edit {
          remove(valueKey)
          remove(unitsKey)
        }
      }

    override suspend operator fun invoke() {
      userDataPrefs.remotePremiumExpirationDate = (
        prefs.readPreference("cloud-expiration-date") { key ->
          getLong(key, 0).takeIf { it != 0L }?.ofInstant()
        }
      )
      userDataPrefs.remotePremiumActive = (
        prefs.readPreference("user-has-free-cloud-backup") { key ->
          getBoolean(key, false)
        }
      )
      // Only a signed-in, non-anonymous user supplies an email; otherwise it is null.
      val email = FirebaseAuth.getInstance().currentUser?.takeIf { !it.isAnonymous }?.email
      // The stored epoch value is reduced to its year; 0 gives null.
      val birthDate = prefs.readPreference("birth-date") { key ->
        getLong(key, 0).takeIf { it != 0L }?.toLocalDate()?.year
      }
      val gender = prefs.readPreference("gender") { key -> Gender.fromTextId(this.getString(key, null)) }
      val height =
        prefs.readMeasurement(
          "height",
          "height-unit",
          Length.Companion::parseOrNull,
        )
      val weight =
        prefs.readMeasurement(
          "weight",
          "weight-unit",
          Weight.Companion::parseOrNull,
        )
      val hasWeightEnabled = prefs.readPreference("weight-enabled") { key -> getBoolean(key, false) }

      // The permission flags are fixed values, not read from legacy prefs, and lastModified is
      // passed as null.
      userDataPrefs.updateProfile(
        UserProfile(
          email = email,
          yearOfBirth = birthDate,
          sex = gender,
          height = height,
          weight = weight,
          weightEnabled = hasWeightEnabled,
          permissionEmail = false,
          permissionPersonalisation = true,
          permissionResearch = true,
          permissionNotifications = false,
        ),
        lastModified = null,
      )
    }
  }

  class ResetLegacyInsightsDbMigration(
    private val repository: LegacySessionInsightsRepository,
  ) : AppMigration(2) {
    override val isSkippable: Boolean = true

    override suspend operator fun invoke() {
      // Suspends until the deletion has finished on the IO dispatcher.
      withContext(Dispatchers.IO) {
        repository.deleteAllLegacySessionInsights()
      }
    }
  }

  class UpdateUserLanguageMigration(
    private val remoteRepository: SubscriptionRepository,
  ) : AppMigration(7) {
    override suspend operator fun invoke() {
      // The sync is launched as a new coroutine, so invoke returns without waiting for it. Any
      // error is logged and not rethrown, so a failed sync does not fail this step.
      CoroutineScope(currentCoroutineContext()).launch(Dispatchers.IO) {
        try {
          remoteRepository.syncSubscriptions()
        } catch (e: Throwable) {
          Timber.tag("UpdateUserLanguageOnceOff")
            .w(e, "one-off language update failed")
        }
      }
    }
  }

  class ProfileSyncMigration(
    private val userDataPrefs: UserProfileStore,
    private val sharedPrefs: SharedPreferences,
  ) : AppMigration(6) {
    override suspend operator fun invoke() {
      // A nonzero timestamp means the prompt was shown at some point, which marks the profile as
      // seen.
      val profilePromptLastShownDate = sharedPrefs.getLong("profilePromptLastShownDate", 0L)
      userDataPrefs.seenProfile = profilePromptLastShownDate != 0L
      sharedPrefs.edit {
        remove("profileLastSyncedDate")
        remove("profilePromptLastShownDate")
      }
    }
  }
}
