/*
 * Display state for the paged update-profile flow, with a middle-page flag and progress derived
 * from the page list and index.
 */
package app.ui.onboarding3

import com.lanvolio.app.AppConfig
import com.lanvolio.app.ui.onboarding.updateprofile.UpdateProfilePage

/**
 * Holds display-related state of the view.
 */
data class UpdateProfileUiState(
    val screens: List<UpdateProfilePage>,
    val pageIndex: Int = 0,
    val debugVisible: Boolean = AppConfig.debugEnabled,
) {
    /**
     * False on the first and last page; with a single screen, index 0 is both.
     */
    val middlePage = pageIndex != 0 && pageIndex != screens.size - 1
    /**
     * For example, index 2 of 5 screens gives 2/4 = 0.5. With zero or one screen the result is 0,
     * which avoids dividing by zero.
     */
    val progress = if (screens.size <= 1) 0F else pageIndex.toFloat() / (screens.size - 1)
}
