package com.lanvolio.app.performance

/** Performance trace names. */
enum class PerformanceTraceName(val value: String) {
    /** Import of session data. */
    ImportSessionData("import_session_data"),

    /** Download of session data. */
    DownloadSessionData("download_session_data")
}
