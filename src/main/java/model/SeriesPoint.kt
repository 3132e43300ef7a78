package model

/** One point of a sample's volume plot: [x] is the time in seconds, then the narrow and wide band volumes. */
data class SeriesPoint(val x: Float, val narrowVolume: Float, val wideVolume: Float = narrowVolume)
