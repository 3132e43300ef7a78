package com.lanvolio.app.audio.storage

import android.content.SharedPreferences
import com.lanvolio.app.service.setting.AudioStorage

/** The settings the audio storage steps read: where samples go, and the preferences behind it. */
interface AudioProcessingStep {
    val sharedPreferences: SharedPreferences
    val changeListener: ((String, Any?) -> Unit)?
    var audioStorage: AudioStorage
}
