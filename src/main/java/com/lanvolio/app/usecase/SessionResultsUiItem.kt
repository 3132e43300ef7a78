/*
 * Immutable per-session data for a results item, plus a shared default instance.
 */
package com.lanvolio.app.usecase

import app.sessiondetail.model.AdjustTimeInBedInput

data class SessionResultsUiItem(
  val index: Int,
  val sessionId: Long,
  val demo: Boolean,
  val favourite: Boolean,
  val date: String,
  val adjustTimeInBedInputData: AdjustTimeInBedInput,
  val backdating: Boolean) {

  /**
   * Set from favourite whenever an instance is built, including through copy().
   */
  val favouriteCopy: Boolean = favourite
  
  companion object {
    val default = SessionResultsUiItem(0, 0, true, false, "", AdjustTimeInBedInput.empty(), false)
  }
  
}
