package com.lanvolio.app.service.setting

/** What is kept of a night's audio: all of it, the loudest samples, or every snoring part. */
enum class SampleRecording {
    FULL,
    TOP_SAMPLES,
    ALL_SNORING,
}
