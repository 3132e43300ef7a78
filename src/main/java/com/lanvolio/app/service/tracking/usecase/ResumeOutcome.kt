/*
 * Names the three possible results of a resume attempt, carrying no data.
 */
package com.lanvolio.app.service.tracking.usecase

enum class ResumeOutcome {
  RESUMED,

  STARTED_FRESH,

  FAILED,
}
