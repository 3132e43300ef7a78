package com.lanvolio.app.service.tracking

/** What started a recording recovery attempt. */
enum class RecoveryTrigger(val analyticsValue: String) {
    /** The recording service was restarted. */
    SERVICE_RESTART("service_restart"),

    /** The user opened the app. */
    APP_START("app_start"),

    /** The recording is presented on the Night view. */
    NIGHT_VIEW("night_view"),
}
