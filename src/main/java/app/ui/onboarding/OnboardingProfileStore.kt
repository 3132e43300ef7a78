package app.ui.onboarding

import app.sessiondetail.model.PendingProfileChanges.ProfileChange
import app.sessiondetail.model.UserExtras
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.setting.DryMouth
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.NasalBlockage
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.setting.Tiredness
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.settings.LanvoLioMotivation
import kotlinx.coroutines.flow.Flow

/**
 * Thin bridge over [UserDataRepository]'s pending-profile merger for the
 * onboarding flow.
 *
 * Responsibilities:
 *  • Forward `setX()` writes to [UserDataRepository.applyProfileChanges].
 *  • Cache the [LanvoLioMotivation] list between writes; the cache is
 *    written on [save] via [UserDataRepository.updateUserExtras].
 *  • Expose a reactive read side via [profileFlow] / [getUserProfile].
 */
class OnboardingProfileStore(private val repository: UserDataRepository) {

    /** Pending extras; holds the selected motivations until [save]. */
    private var draft: UserExtras = UserExtras(null)

    /** Reactive merged view for UI consumers. */
    val profileFlow: Flow<UserProfile> = repository.getUserProfileFlow()

    // region: Setters
    fun setSex(sex: Gender?) {
        // Each setter applies its change at once. A null argument is wrapped and forwarded, not
        // skipped.
        repository.applyProfileChanges(ProfileChange.Sex(sex))
    }

    fun setYearOfBirth(yearOfBirth: Int?) {
        repository.applyProfileChanges(ProfileChange.YearOfBirth(yearOfBirth))
    }

    fun setWeight(weight: Weight?) {
        repository.applyProfileChanges(ProfileChange.Weight(weight))
    }

    fun setHeight(height: Length?) {
        repository.applyProfileChanges(ProfileChange.Height(height))
    }

    fun setPermissions(
        permissionPersonalisation: Boolean? = null,
        permissionEmail: Boolean? = null,
        permissionNotifications: Boolean? = null,
    ) {
        // Only non-null arguments become changes, so omitted permissions are left alone. With all
        // three null, an empty array is passed.
        val changes = listOfNotNull(
            permissionPersonalisation?.let { ProfileChange.PermissionPersonalisation(it) },
            permissionEmail?.let { ProfileChange.PermissionEmail(it) },
            permissionNotifications?.let { ProfileChange.PermissionNotifications(it) },
        )
        repository.applyProfileChanges(*changes.toTypedArray())
    }

    fun setNasalBlockage(nasalBlockage: NasalBlockage?) {
        repository.applyProfileChanges(ProfileChange.NasalBlockage(nasalBlockage))
    }

    fun setDryMouth(dryMouth: DryMouth?) {
        repository.applyProfileChanges(ProfileChange.DryMouth(dryMouth))
    }

    fun setTiredness(tiredness: Tiredness?) {
        repository.applyProfileChanges(ProfileChange.Tiredness(tiredness))
    }

    fun setSleepingPosition(sleepingPosition: SleepingPosition?) {
        repository.applyProfileChanges(ProfileChange.SleepingPosition(sleepingPosition))
    }

    fun setMotivations(motivations: List<LanvoLioMotivation>) {
        // An empty selection is stored as null, so getSelectedMotivations returns null rather than
        // an empty list.
        draft = draft.copy(motivations = motivations.ifEmpty { null })
    }
    // endregion

    // region: Reads
    fun getUserProfile(): UserProfile = repository.getMergedProfile()

    /**
     * Reads the local draft, not the repository, so it shows selections that have not been saved
     * yet.
     */
    fun getSelectedMotivations(): List<LanvoLioMotivation>? = draft.motivations
    // endregion

    // region: Commit
    /**
     * Writes the cached extras via [UserDataRepository.updateUserExtras].
     * The other answers were already applied as each setter ran.
     */
    fun save() {
        // This is the only place motivations reach the repository. setMotivations alone only
        // updates the local draft.
        repository.updateUserExtras(draft)
    }

    /**
     * Clears the repository's pending-profile merger. The cached [draft]
     * is left as it is.
     */
    fun clear() {
        // The draft is not reset, so a later save still writes the motivations chosen before
        // clearing.
        repository.clearProfileMerger()
    }
    // endregion
}
