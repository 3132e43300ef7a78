/*
 * A sound comes either from a bundled raw resource id or from a file name.
 */
package com.lanvolio.app.service.setting

import androidx.annotation.RawRes

sealed interface SoundSource {
  data class BundledSound(@RawRes val soundId: Int) : SoundSource

  data class RemoteSound(val fileName: String) : SoundSource
}
