package com.lanvolio.app.service.tracking

/**
 * A specific way the alarm could come out silent or broken. The [analyticsValue] strings are lowercase snake case.
 *
 * [silent] flags the outcomes that are counted as the alarm making no sound. A false value means the alarm may
 * still sound, for example through a fallback.
 */
enum class AlarmAudioIssue(val analyticsValue: String, val silent: Boolean) {
    /** The alarm id no longer resolved to an alarm so there was no sound at all. */
    ALARM_NOT_FOUND("alarm_not_found", silent = true),

    /** A custom recording was set but its file was gone and we fell back to the bundled sound. */
    REMOTE_FILE_MISSING("remote_file_missing", silent = false),

    /** The custom recording failed to play and we fell back to the bundled sound. */
    REMOTE_PLAYBACK_FAILED("remote_playback_failed", silent = false),

    /** Neither a recording nor the bundled resource resolved to a playable sound. */
    NO_BUNDLED_FALLBACK("no_bundled_fallback", silent = true),

    /** The bundled fallback itself failed to play. */
    BUNDLED_PLAYBACK_FAILED("bundled_playback_failed", silent = true),

    /** The alarm ringing service was refused from starting. */
    RINGING_SERVICE_REFUSED("ringing_service_refused", silent = false),
}
