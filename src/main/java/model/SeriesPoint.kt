package model

/** One point of a sample's volume plot: [x] is the time in seconds, then the narrow and wide band volumes. */
data class SeriesPoint(val x: Float, val narrowVolume: Float, val wideVolume: Float = narrowVolume) {
    /** The names the waveform code reads: the time, then the narrow (high) and wide (low) band volumes. */
    val time get() = x
    val high get() = narrowVolume
    val low get() = wideVolume
}
