/*
 * Collects profile edits that have not been saved yet and overlays them onto a UserProfile. Each
 * edit is a ProfileChange subtype stored under its own class, so at most one pending value exists
 * per field and a newer one replaces an older one. applyTo, addChanges and clear all lock the
 * instance, so calls from different threads see consistent state.
 */
package app.sessiondetail.model

import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Length
import kotlin.reflect.KClass

class PendingProfileChanges{

    /**
     * There is one subtype per editable UserProfile field, and the subtype itself, not its value,
     * decides which field applyTo overwrites.
     */
    sealed interface ProfileChange {
        data class Name(val name: String?) : ProfileChange
        data class Email(val email: String?) : ProfileChange
        data class YearOfBirth(val yearOfBirth: Int?) : ProfileChange
        data class Sex(val sex: Gender?) : ProfileChange
        data class Weight(val weight: com.lanvolio.app.service.setting.Weight?) : ProfileChange
        data class Height(val height: Length?) : ProfileChange
        data class SleepingPosition(val position: com.lanvolio.app.service.setting.SleepingPosition?) : ProfileChange
        data class NasalBlockage(val blockage: com.lanvolio.app.service.setting.NasalBlockage?) : ProfileChange
        data class DryMouth(val dryMouth: com.lanvolio.app.service.setting.DryMouth?) : ProfileChange
        data class Tiredness(val tiredness: com.lanvolio.app.service.setting.Tiredness?) : ProfileChange
        data class PermissionEmail(val granted: Boolean) : ProfileChange
        data class PermissionPersonalisation(val granted: Boolean) : ProfileChange
        data class PermissionNotifications(val granted: Boolean) : ProfileChange
        data class PermissionThirdPartyTracking(val granted: Boolean) : ProfileChange
    }

    /**
     * Keyed by the runtime class of each change: adding Name("A") then Name("B") leaves one entry
     * holding "B".
     */
    private val changes = mutableMapOf<KClass<out ProfileChange>, ProfileChange>()

    // A recorded change replaces the profile's value even when the change holds null.
    fun applyTo(userProfile: UserProfile): UserProfile {
        synchronized(this) {
            // With nothing pending, the same instance is returned instead of a copy.
            if (changes.isEmpty()) return userProfile
            return userProfile.copy(
                name = findChange(ProfileChange.Name::class).let { if (it != null) it.name else userProfile.name },
                email = findChange(ProfileChange.Email::class).let { if (it != null) it.email else userProfile.email },
                yearOfBirth = findChange(ProfileChange.YearOfBirth::class).let { if (it != null) it.yearOfBirth else userProfile.yearOfBirth },
                sex = findChange(ProfileChange.Sex::class).let { if (it != null) it.sex else userProfile.sex },
                weight = findChange(ProfileChange.Weight::class).let { if (it != null) it.weight else userProfile.weight },
                height = findChange(ProfileChange.Height::class).let { if (it != null) it.height else userProfile.height },
                sleepingPosition = findChange(ProfileChange.SleepingPosition::class).let { if (it != null) it.position else userProfile.sleepingPosition },
                nasalBlockage = findChange(ProfileChange.NasalBlockage::class).let { if (it != null) it.blockage else userProfile.nasalBlockage },
                dryMouth = findChange(ProfileChange.DryMouth::class).let { if (it != null) it.dryMouth else userProfile.dryMouth },
                tiredness = findChange(ProfileChange.Tiredness::class).let { if (it != null) it.tiredness else userProfile.tiredness },
                permissionEmail = findChange(ProfileChange.PermissionEmail::class)?.granted ?: userProfile.permissionEmail,
                permissionPersonalisation = findChange(ProfileChange.PermissionPersonalisation::class)?.granted ?: userProfile.permissionPersonalisation,
                permissionThirdPartyTracking = findChange(ProfileChange.PermissionThirdPartyTracking::class)?.granted ?: userProfile.permissionThirdPartyTracking,
                permissionNotifications = findChange(ProfileChange.PermissionNotifications::class)?.granted  ?: userProfile.permissionNotifications,
                )
        }
    }

    fun clear() {
        synchronized(this) {
            changes.clear()
        }
    }

    /**
     * Values are always stored under their own class, so the cast succeeds whenever the key
     * exists, and an absent key gives null.
     */
    private inline fun <reified T : ProfileChange> findChange(change: KClass<T>): T? = changes[change] as? T

    fun addChanges(vararg changes: ProfileChange) {
        synchronized(this) {
            // Pairs are put in argument order, so if one call passes two changes of the same type,
            // the last one wins. An empty call changes nothing.
            this.changes.putAll(changes.map { change -> change::class to change })
        }
    }

    companion object {
        /**
         * Lets callers write profile.withPendingChanges(pending), but it must be imported from
         * this companion to be used as an extension.
         */
        fun UserProfile.withPendingChanges(pendingChanges: PendingProfileChanges): UserProfile =
            pendingChanges.applyTo(this)
    }
}
