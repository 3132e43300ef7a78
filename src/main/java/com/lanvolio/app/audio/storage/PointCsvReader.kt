package com.lanvolio.app.audio.storage

import model.SeriesPoint
import java.io.File

/** Reads the plot points [CsvWriter] wrote; blank lines are skipped. */
class PointCsvReader {
    fun readPoints(file: File): List<SeriesPoint> = file.readLines().filter { it.isNotBlank() }.map { line ->
        val values = line.split(',').map { it.trim().toFloat() }
        SeriesPoint(values[0], values[1], values.getOrElse(2) { values[1] })
    }
}
