/*
 * Maps stored quality indices 0 to 2 onto constants that each carry a string resource title.
 */
package com.lanvolio.app.service

import app.resources4.StringRes

enum class AudioSaveQuality(var index: Int, val title: Int) {
    Low(0, StringRes.audio_quality_low),
    Standard(1, StringRes.audio_quality_standard),
    High(2, StringRes.audio_quality_high);

    companion object {
        @JvmStatic
        fun getRecordQualityFrom(i: Int): AudioSaveQuality = when (i) {
            Low.index -> Low
            Standard.index -> Standard
            High.index -> High
            else -> throw IllegalArgumentException("Unknown audio quality index: $i")
        }
    }
}
