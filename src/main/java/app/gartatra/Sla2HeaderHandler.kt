/*
 * Reads and writes volume points stored as ISO-BMFF boxes. Parsing walks the boxes in a byte
 * array, turns a compressed time list back into running totals, reads two big-endian float arrays,
 * and zips the three into points. Writing does the reverse: it packs three child boxes into one
 * sla2 box, appends that box to an existing m4a file, and rewrites the file. Times are stored in
 * hundredths of a second, so writing multiplies by 100 and reading divides by 100. Parse failures
 * are logged and return whatever points were built so far.
 */
package app.gartatra

import com.coremedia.iso.boxes.UnknownBox
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.MemoryDataSourceImpl
import com.lanvolio.app.util.Compression
import model.SeriesPoint
import com.coremedia.iso.IsoFile
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.Channels
import kotlin.math.roundToInt

class Sla2HeaderHandler : VolumeHeaderHandler() {

    override fun parseVolumePoints(compressedData: ByteArray): List<SeriesPoint> {
        val res: MutableList<SeriesPoint> = ArrayList()
        try {
            val memoryDataSourceImpl = MemoryDataSourceImpl(compressedData)
            val isoFile = IsoFile(memoryDataSourceImpl)

            var rawTimeDeltas: List<Float>? = null
            var narrowVolumes: List<Float>? = null
            var wideVolumes: List<Float>? = null
            val boxes = isoFile.boxes
            for (box in boxes) {
                val unknownBox = box as UnknownBox
                // Boxes of any other type are ignored. A later box of the same type replaces the
                // list from an earlier one.
                when (unknownBox.type) {
                    "time" -> {
                        rawTimeDeltas = Compression.decompressFloats(
                            unknownBox.data.array(),
                            " "
                        )
                        // The stored values are deltas, and the running sum restores absolute
                        // times. For example, deltas 0, 150, 200 give 0, 150, 350, which are read
                        // below as 0, 1.5 and 3.5 seconds.
                        rawTimeDeltas = Compression.cumulativeSum(rawTimeDeltas)
                    }

                    "voln" -> {
                        val narrowVolumeBuffer = unknownBox.data.array()
                        narrowVolumes = readFloats(narrowVolumeBuffer)
                    }

                    "volw" -> {
                        val wideVolumeBuffer = unknownBox.data.array()
                        wideVolumes = readFloats(wideVolumeBuffer)
                    }
                }
            }

            // A missing time box, or volume lists shorter than the time list, throws here. The
            // catch then returns the points added so far.
            for (i in rawTimeDeltas!!.indices) {
                val timeSec = rawTimeDeltas[i] / 100
                res.add(SeriesPoint(timeSec, narrowVolumes!![i], wideVolumes!![i]))
            }
        } catch (e: Exception) {
            Timber.tag("M4aSla2HeaderHandler").e("Failed to get volume points: $e")
        }
        return res
    }

    private fun readFloats(bytes: ByteArray): List<Float> {
        val byteBuffer = ByteBuffer.wrap(bytes)
        // Big-endian order matches what writePoints stores. The float view holds size/4 floats and
        // drops any trailing partial float.
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
        val floatBuffer = byteBuffer.asFloatBuffer()
        val res = FloatArray(floatBuffer.limit())
        floatBuffer[res]
        return res.toList()
    }

    /**
     * Null points return null without touching the file. FileNotFoundException from writeBoxes is
     * an IOException, so it is logged and returns null. IllegalStateException from the permission
     * check is not caught and reaches the caller.
     */
    fun writePoints(file: File, points: List<SeriesPoint>?): File? {
        if (points == null) {
            return null
        }
        val timeData: MutableList<Float> = ArrayList()

        val narrowVolume = ByteBuffer.allocate(points.size * java.lang.Float.BYTES)
        val wideVolume = ByteBuffer.allocate(points.size * java.lang.Float.BYTES)
        narrowVolume.order(ByteOrder.BIG_ENDIAN)
        wideVolume.order(ByteOrder.BIG_ENDIAN)
        for (point in points) {
            narrowVolume.putFloat(point.narrowVolume)
            wideVolume.putFloat(point.wideVolume)
            // Times become whole hundredths, so 1.234 s is stored as 123.0. This matches the
            // division by 100 on read.
            timeData.add((point.x * 100).roundToInt().toFloat())
        }

        // Delta encoding keeps the differences between consecutive times, which is the inverse of
        // the running sum applied when parsing.
        val deltaEncodedTimes = Compression.deltaEncodeFloats(timeData)
        val deltaDecodedTimes = ArrayList<Float>()
        deltaDecodedTimes.addAll(deltaEncodedTimes)
        val timeDataCompressed =
            Compression.compressScaledFloats(
                deltaEncodedTimes,
                1,
                " "
            )
        return try {
            val narrowVolumeArray = narrowVolume.array()
            val wideVolumeArray = wideVolume.array()
            writeBoxes(
                timeDataCompressed,
                narrowVolumeArray,
                wideVolumeArray,
                file
            )
        } catch (e: IOException) {
            Timber.tag("M4aSla2HeaderHandler")
                .e(e)
            null
        }
    }

    /**
     * Writes one byte per character, so a four-character tag fills the four-byte type field of the
     * box header.
     */
    private fun putFourCC(
        buffer: ByteBuffer,
        fourCC: String,
    ) {
        for (element in fourCC.toCharArray()) {
            buffer.put(element.code.toByte())
        }
    }

    private fun writeBoxes(
        compressedTimeDeltas: ByteArray,
        narrowVolumes: ByteArray,
        wideVolumes: ByteArray,
        m4aFile: File,
    ): File {
        if (!m4aFile.exists()) {
            throw FileNotFoundException("File $m4aFile not exists")
        }
        if (!m4aFile.canWrite()) {
            throw IllegalStateException("No write permissions to file $m4aFile")
        }
        val dataSource = FileDataSourceImpl(m4aFile)
        val isoFile = IsoFile(dataSource)

        val sla2box = UnknownBox("sla2")

        // Each child box is an 8-byte header (4-byte size, 4-byte type) plus its payload. For
        // example, 40 compressed time bytes and 10 points give 48 + 48 + 48 = 144 bytes.
        val bufferSize =
            compressedTimeDeltas.size + Int.SIZE_BYTES * 2 + narrowVolumes.size + Int.SIZE_BYTES * 2 + wideVolumes.size + Int.SIZE_BYTES * 2
        val byteBuffer = ByteBuffer.allocate(bufferSize)

        // The size field counts the 8-byte header as well as the payload, as ISO-BMFF box sizes
        // do.
        byteBuffer.putInt(compressedTimeDeltas.size + Int.SIZE_BYTES * 2)
        putFourCC(byteBuffer, "time")
        byteBuffer.put(compressedTimeDeltas)

        byteBuffer.putInt(narrowVolumes.size + Int.SIZE_BYTES * 2)
        putFourCC(byteBuffer, "voln")
        byteBuffer.put(narrowVolumes)

        byteBuffer.putInt(wideVolumes.size + Int.SIZE_BYTES * 2)
        putFourCC(byteBuffer, "volw")
        byteBuffer.put(wideVolumes)

        sla2box.data = byteBuffer

        // The sla2 box is appended after the file's existing boxes. The whole file is then
        // serialized into memory before anything is written back.
        isoFile.addBox(sla2box)
        val baos = ByteArrayOutputStream()
        val wbc = Channels.newChannel(baos)
        try {
            isoFile.getBox(wbc)
        } finally {
            // Closing in finally releases the file data source even if serialization fails, before
            // the file is reopened for writing.
            isoFile.close()
        }

        RandomAccessFile(m4aFile, "rw").use { randomAccessFile ->
            val outputChannel = randomAccessFile.channel
            // The channel writes from offset 0 and does not truncate. The new content is longer
            // than the old because it only adds a box.
            outputChannel.write(ByteBuffer.wrap(baos.toByteArray(), 0, baos.size()))
            outputChannel.close()
        }
        return m4aFile
    }
}
