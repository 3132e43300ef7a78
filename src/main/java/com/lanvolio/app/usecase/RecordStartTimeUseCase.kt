/*
 * Stores the current time as the install date only once, so later calls keep the first stored
 * value.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.service.AppSettings

class RecordStartTimeUseCase(val settings: AppSettings) {

    fun initializeStartTime() {
        if (null == settings.nutraCheckVersionInstallDate) {
            settings.nutraCheckVersionInstallDate = System.currentTimeMillis()
        }
    }
}
