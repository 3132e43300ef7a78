/*
 * Decodes the older volume format: one flat float list is split in half and each half is summed
 * cumulatively. The second half divided by 100 gives each point's first value, and the first half
 * divided by 10 gives its second. Empty or undecodable data gives an empty list.
 */
package app.gartatra

import model.SeriesPoint
import com.lanvolio.app.util.Compression

class SlabHeaderHandler : VolumeHeaderHandler() {

    override fun parseVolumePoints(compressedData: ByteArray): List<SeriesPoint> {
        val old = Compression.decompressFloats(compressedData, " ")
        return if (old == null || old.isEmpty()) {
            mutableListOf()
        } else {
            // With an odd count the second half is one longer, and its last value is never read
            // because the loop follows the first half.
            val oldNarrowData = old.subList(0, old.size / 2)
            val oldWideData = old.subList(old.size / 2, old.size)
            val narrowToPlot = Compression.cumulativeSum(oldNarrowData)
            val wideToPlot = Compression.cumulativeSum(oldWideData)

            val plot: MutableList<SeriesPoint> = ArrayList()
            for (i in narrowToPlot.indices) {
                plot.add(SeriesPoint(wideToPlot[i] / 100, narrowToPlot[i] / 10))
            }
            plot
        }
    }
}
