package coachmark

import kotlin.Unit

/**
 * Button configuration for coachmark actions.
 *
 * @param text The text to display on the button
 * @param onClick Function to call when the button is clicked
 */
public data class CoachmarkButton(
    val text: String,
    val onClick: () -> Unit,
)
