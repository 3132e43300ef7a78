/*
 * Base for volume header decoders. The factory maps a type tag to its handler and returns null for
 * any other tag.
 */
package app.gartatra

import model.SeriesPoint

abstract class VolumeHeaderHandler {

    abstract fun parseVolumePoints(compressedData: ByteArray): List<SeriesPoint>

    companion object {
        @JvmStatic
        fun create(type: String): VolumeHeaderHandler? =
            when (type) {
                "slab" -> SlabHeaderHandler()
                "sla2" -> Sla2HeaderHandler()
                else -> null
            }
    }
}
