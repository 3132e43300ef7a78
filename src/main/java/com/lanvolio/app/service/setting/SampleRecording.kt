package com.lanvolio.app.service.setting

import com.lanvolio.app.R

/** What is kept of a night's audio: all of it, the loudest samples, or every snoring part. */
enum class SampleRecording(val shortTitleId: Int) {
    FULL(R.string.sample_recording_full),
    TOP_SAMPLES(R.string.sample_recording_top_samples),
    ALL_SNORING(R.string.all_snoring),
}
