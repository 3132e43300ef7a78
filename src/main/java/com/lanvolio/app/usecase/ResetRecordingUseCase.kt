/*
 * Zeroes the stored permanent session value. The app state is marked as syncing only when a
 * permanent session id existed before the reset.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.service.AppSettings

class ResetRecordingUseCase(
  private val settings: AppSettings,
  private val appStateRepo: AppStateRepository
) {

  fun resetRecording() {
    val hadPermanentSessionId: Boolean = settings.hasPermanentSessionId()

    settings.afterPermanentSessionId = 0L

    if (!hadPermanentSessionId) {
      return
    }

    appStateRepo.isSyncing = true
  }
}
