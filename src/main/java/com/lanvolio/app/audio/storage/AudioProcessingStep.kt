package com.lanvolio.app.audio.storage

import android.content.SharedPreferences
import com.lanvolio.app.service.setting.AudioStorage

/** The settings the storing of recorded audio reads: where samples go, and the preferences that hold it. */
interface AudioProcessingStep {
    val sharedPreferences: SharedPreferences

    /** Told of each written key and value; null when nothing listens. */
    val changeListener: ((String, Any?) -> Unit)?

    var audioStorage: AudioStorage
}
