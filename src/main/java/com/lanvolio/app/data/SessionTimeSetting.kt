package com.lanvolio.app.data

/** options for which session time should be displayed */
enum class SessionTimeSetting {
  /** use the end of the session as the time to display */
  USE_SESSION_END,

  /**
   * use the start of the session as the time to display, adjusting for session start to end time
   */
  USE_SESSION_START_WITH_ADJUSTMENT,

  /**
   * use the start of the session as the time to display, not adjusting for session start to end
   * time
   */
  USE_SESSION_START_NO_ADJUSTMENT
}
