/*
 * Defines the closed set of row types for the recordings list: a header with a title and count, a
 * full recording row with its session, volume and display flags, and a lighter recording row with
 * only a checked flag.
 */
package com.lanvolio.app.ui.recordingslist

import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session2

internal sealed class RecordingListItem {

  class HeaderItem(
    internal val title: String,
    internal val recordingsCount: Int
  ) : RecordingListItem()

  /**
   * Only isChecked and isBlocked are mutable, so those two flags can change on an existing row
   * without building a new item.
   */
  class RecordingItem(
    internal val audioSample: AudioSample,
    internal val session: Session2,
    internal val volumeLevel: Int,
    internal val excluded: Int = 0,
    internal val showDate: Boolean = false,
    internal val isFavourite: Boolean = false,
    var isChecked: Boolean = false,
    var isBlocked: Boolean = false
  ) : RecordingListItem()

  class Recording(
    internal val audioSample: AudioSample,
    var isChecked: Boolean = false
  ) : RecordingListItem()
}
