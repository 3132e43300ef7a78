/*
 * Screen state, which shows the non-male avatar until profile data arrives.
 */
package onboarding

data class UpdateProfileCompleteUiState(
    val showMaleAvatar: Boolean = false,
)
