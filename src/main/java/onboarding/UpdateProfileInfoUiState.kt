/*
 * Immutable profile fields for the screen; each defaults to null, meaning no value.
 */
package onboarding

import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight

data class UpdateProfileInfoUiState(
    val year: String? = null,
    val sex: Int? = null,
    val height: Length? = null,
    val weight: Weight? = null,
)
