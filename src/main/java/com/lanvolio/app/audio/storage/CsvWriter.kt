package com.lanvolio.app.audio.storage

import model.SeriesPoint
import java.io.ByteArrayInputStream
import java.io.InputStream

/** Writes a sample's plot points as "time,narrow,wide" lines, as [PointCsvReader] reads them. */
class CsvWriter(private val points: List<SeriesPoint>) {
    val inputStream: InputStream
        get() = ByteArrayInputStream(points.joinToString("") { "${it.x},${it.narrowVolume},${it.wideVolume}\n" }.toByteArray())
}
