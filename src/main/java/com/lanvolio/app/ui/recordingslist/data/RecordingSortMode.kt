/*
 * Sort choices for the recordings list: by time in either direction, or by volume.
 */
package com.lanvolio.app.ui.recordingslist.data

enum class RecordingSortMode {
    TIME_ASCENDING,
    TIME_DESCENDING,
    VOLUME
}
