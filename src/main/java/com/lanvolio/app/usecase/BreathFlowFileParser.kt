/*
 * Reads volume samples from a box in an ISO media file and scales them into two normalized bands
 * that are drawn as filled chart paths. readBandBoxes finds the first top-level box whose type
 * VolumeHeaderHandler recognises, skips its header and hands the payload bytes to that handler.
 * buildGraph derives a baseline and a peak from both the session and the samples, then maps narrow
 * volume to the lower band and wide volume to the upper band, using gains that depend on
 * algorithmVersion. buildChart turns the bands into paths and colours each one by its index.
 */
package com.lanvolio.app.usecase

import app.chart.ChartGuides
import app.theme4.AppTheme
import app.gartatra.VolumeHeaderHandler
import chart2.PathFill
import chart2.WaveformPathFactory
import com.coremedia.iso.boxes.UnknownBox
import com.googlecode.mp4parser.FileDataSourceImpl
import com.lanvolio.app.data.Session2
import androidx.compose.ui.util.lerp
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import com.coremedia.iso.IsoFile
import androidx.compose.ui.graphics.SolidColor
import model.SeriesPoint
import util.safeDivide

class BreathFlowFileParser {


    /**
     * The bands run parallel to timePoints: each array has one value per sample.
     */
    class GraphData(
        val max: Float,
        val timePoints: FloatArray,
        val bands: List<FloatArray>
    ) {
        companion object {
            val EMPTY =
                GraphData(0f, FloatArray(0), emptyList<FloatArray>())
        }
    }


    fun buildChart(session: Session2, file: File): ChartGuides {
        val graphData = buildGraph(session, file)

        // Build band paths from graph data.
        val paths = WaveformPathFactory.createBandPaths(
            graphData.bands,
            graphData.timePoints,
            graphData.max
        )

        // Create PathFill objects with solid colors.
        val pathFills = paths.mapIndexed { index, path ->
            PathFill(
                normalizedPath = path,
                brush = SolidColor(
                    AppTheme.Colors.gradientColors[index]
                )
            )
        }

        return ChartGuides(pathFills)
    }

    private fun buildGraph(session: Session2, file: File): GraphData {
        val pointsList = readBandBoxes(file)
        if (pointsList.isEmpty()) return GraphData.EMPTY

        val lBase = pointsList.minOf { it.wideVolume }
        val rBase = pointsList.maxOf { it.wideVolume }

        // If the session minimum lies below the sample minimum, the base moves 95% of the way
        // toward the sample minimum, then drops by 2 and is floored at 0. For example, a session
        // minimum of 10 and an lBase of 30 give 29 - 2 = 27.
        val base = session.minVolumePoint.let { lowerVolumePoint ->
            if (lowerVolumePoint < lBase) {
                max(lerp(lowerVolumePoint, lBase, 0.95f) - 2f, 0f)
            } else {
                max(lBase - 2f, 0f)
            }
        }

        // For example, a session maximum of 50 and an rBase of 60 give 1.3 × 60 - 27 = 51.
        val peak = 1.3f * max(session.maxVolumePoint, rBase) - base

        // Versions below 12 use gains of 0.25 and 0.5; later versions use 0.5 and 0.65.
        val gainTri = if (session.algorithmVersion < 12) 0.25f else 0.5f
        val gainBand = if (session.algorithmVersion < 12) 0.5f else 0.65f

        val tri = FloatArray(pointsList.size)
        val band = FloatArray(pointsList.size)

        for (i in pointsList.indices) {
            val p = pointsList[i]
            // The narrow band is floored at 0.003 and the wide band is kept at least 0.005 above
            // it. With base 27, peak 51 and version 12 or later, a narrow value of 40 gives 0.127
            // and a wide value of 50 gives 0.293.
            val yTri = ((p.narrowVolume - base)
                .safeDivide(peak) * gainTri)
                .coerceAtLeast(0.003f)

            val yBand = ((p.wideVolume - base)
                .safeDivide(peak) * gainBand)
                .coerceAtLeast(yTri + 0.005f)

            tri[i] = yTri
            band[i] = yBand
        }

        val xsAsc = pointsList.map { it.x }.toFloatArray()

        // The band comes first, so gradient colour 0 fills the wide band and colour 1 fills the
        // narrow one.
        return GraphData(
            max = 0.5f,
            timePoints = xsAsc,
            bands = listOf(band, tri)
        )
    }

    fun readBandBoxes(file: File): List<SeriesPoint> {
        // Missing or unreadable files throw IllegalArgumentException rather than returning an
        // empty list.
        require(file.exists()) { "File:'$file' doesn't exists" }
        require(file.canRead()) { "File:'$file' isn't readable" }

        val dataSource = FileDataSourceImpl(file)
        try {
            val isoFile = IsoFile(dataSource)
            if (isoFile.boxes.isNullOrEmpty()) return emptyList()
            var beam: VolumeHeaderHandler? = null
            var volumeBox: UnknownBox? = null
            for (box in isoFile.boxes) {
                beam = VolumeHeaderHandler.create(box.type)
                if (beam != null) {
                    volumeBox = box as UnknownBox
                    break
                }
            }
            if (beam != null && volumeBox != null) {
                // Eight bytes is the standard ISO box header, a 4-byte size followed by a 4-byte
                // type, so only the payload reaches the handler.
                val startHeader: Long = 8

                val volumes: ByteBuffer = isoFile.getByteBuffer(
                    volumeBox.offset + startHeader,
                    volumeBox.size - startHeader
                )
                volumes.order(ByteOrder.BIG_ENDIAN)
                isoFile.close()

                val data = ByteArray(volumes.remaining())
                volumes.get(data)

                return beam.parseVolumePoints(data)
            }
            return emptyList()
        } finally {
            // The data source is closed on every path, including the early returns and any
            // exception.
            dataSource.close()
        }
    }

    companion object
}
