package com.lanvolio.app.ui.more.preferences

/**
 * Distinguishes the Google Fit data disclaimer from the OAuth permission prompt.
 */
enum class GoogleFitPromptType {
  DATA_DISCLAIMER,

  OAUTH_PERMISSION,
}
