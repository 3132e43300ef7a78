/*
 * Reads a RIFF/WAVE file's header once and then streams its sample data in fixed-size chunks.
 * readMetaData reads the first 120 bytes and the last bytes of a stream, finds the "data" chunk
 * and the fmt fields at fixed offsets, and caches the result. forEachChunk calls readMetaData and
 * then opens a second stream, so inputStreamProvider must return a new stream that starts at byte
 * 0 on every call.
 */
package audio.wav

import bytes.LittleEndian
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.Channels
import kotlin.math.ceil

/**
 * Chunk ID data offset
 *   0 -   3     4 "RIFF" マーク
 *   4 -   7     4 ファイルサイズ8
 *   8 -  11     4 "WAVE" マーク
 *  12 -  15     4 "fmt " チャンク
 *  16 -  19     4 fmt チャンクサイズ(Microsoft PCM は 16 または 18)
 *  20 -  21     2 ID (Microsoft PCM は 0x0001)
 *  22 -  23     2 チャネル数
 *  24 -  27     4 サンプリング周波数
 *  28 -  31     4 バイト/秒
 *  32 -  33     2 ブロックサイズ(channnel*[Bits/8])
 *  34 -  35     2 サンプルあたりのビット数
 *  36 -  ??     ？ fmt チャンクの拡張やオマケ
 *   ???         ?? "data"チャンク
 *   ??? -  ???  4 生データのバイト数
 *   ??? -  ???  ? 生データ
 */
@Suppress("SParsedLineLength", "UnsafeCallOnNullableType", "UnnecessaryVariable", "MagicNumber")
class NaiveMonoWavFileReader(
    val name: String,
    private val inputStreamProvider: () -> InputStream,
    private val logging: Boolean
) {
    private var metaData: MetaData? = null

    /**
     * Rounds up so that a partial last chunk still counts: 10000 bytes in 4096-byte chunks gives
     * ceil(2.44) = 3.
     */
    private fun countChunks(
        len: Long,
        chunkSize: Int
    ): Int = ceil(len.toDouble() / chunkSize).toInt()

    suspend fun forEachChunk(
        chunkSize: Int,
        onChunk: (Int, Double, ByteBuffer, Float) -> Unit
    ) = coroutineScope {
        val metaData = readMetaData()
        val stream = inputStreamProvider().apply { skip(metaData.dataOffset) }
        val channel = Channels.newChannel(stream)
        val byteBuffer = ByteBuffer.allocate(chunkSize)
        // Caps the first read at the data chunk's length, so bytes after the samples never reach
        // onChunk.
        byteBuffer.setBufferLimit(0, metaData.dataLen)

        var nowReadTotal = 0L
        var nowReadSize = channel.read(byteBuffer)
        nowReadTotal += nowReadSize

        val totalChunks = countChunks(metaData.dataLen, chunkSize)
        var chunkCount = 0
        var millisTotal = 0.0
        // Stops at end of stream, when the limit reaches zero because all dataLen bytes are read,
        // or when the coroutine is cancelled.
        while (nowReadSize > 0 && isActive) {
            (byteBuffer as Buffer).flip()
            // The first call gets 0 and the last gets (totalChunks - 1) / totalChunks, never 1.
            val progressRate = chunkCount.toFloat() / totalChunks
            onChunk(chunkCount, millisTotal, byteBuffer, progressRate)
            (byteBuffer as Buffer).position(0)
            // Example: with dataLen 10000, capacity 4096 and 8192 bytes already read, the limit
            // becomes 1808.
            byteBuffer.setBufferLimit(nowReadTotal, metaData.dataLen)
            nowReadSize = channel.read(byteBuffer)
            // read returns -1 at end of stream, and clamping it keeps the total a byte count.
            nowReadTotal += maxOf(nowReadSize, 0)
            // Treats 4 bytes as one sample frame: 4096 bytes at 48000 Hz add 1024 / 48000 * 1000 ≈
            // 21.33 ms.
            millisTotal += ((nowReadSize / 4).toDouble() / metaData.sampleRate) * 1000

            if (logging && chunkCount % 1000 == 0) {
                val increaseTotal = String.format("%6.2f", 100 * progressRate)
                val strLen = totalChunks.toString().length
                val increase = chunkCount.toString().padStart(strLen, ' ')
                val millisTotalMin = String.format("%.1f", millisTotal / (1000 * 60))
                println("$name: $increaseTotal%, Chunk: $increase/$totalChunks, Time:${millisTotalMin}min")
            }
            chunkCount += 1

            yield()
        }
        stream.close()
        nowReadTotal
    }

    fun parseTags(tags: String): Map<String, String> {
        return runCatching {
            // For example, "tf = 440|a=b" gives {tf=440, a=b}. A part without '=' throws inside
            // runCatching, so a malformed part, like empty input, yields an empty map.
            if (tags.isEmpty()) null else tags.split("|").map { it.split("=") }.associate { it[0].trim() to it[1].trim() }
        }.getOrNull() ?: mapOf()
    }

    fun readMetaData(): MetaData {
        metaData?.let {
            return it
        } ?: run {
            inputStreamProvider().use { stream ->
                val bufLen = stream.available()
                val headBuffer = ByteArray(120)
                val tailBuffer = ByteArray(120)

                stream.read(headBuffer, 0, headBuffer.size)

                // Repeats because skip may skip fewer bytes than asked, and stops once available()
                // reports at most tailBuffer.size bytes left.
                while (stream.available() > tailBuffer.size) {
                    stream.available().let {
                        stream.skip(maxOf(0, stream.available() - tailBuffer.size).toLong())
                    }
                }

                stream.read(tailBuffer, 0, minOf(tailBuffer.size, stream.available()))

                // One char per byte, so an index in header is the same index in headBuffer.
                val header = String(headBuffer, Charsets.ISO_8859_1)
                val tail = String(tailBuffer)

                // "data" must start within the first 120 bytes, or this throws
                // IllegalStateException. Its size follows the 4-byte id, and the samples start 8
                // bytes after it.
                val dataHeadIndex = header.indexOf("data").takeIf { it != -1 } ?: error("Not found 'data' in $name")
                val dataSizeOffset = dataHeadIndex + 4
                val dataOffset = dataHeadIndex + 8
                // toUInt keeps sizes above Int.MAX_VALUE positive.
                val dataLen = LittleEndian.getInt(headBuffer, ByteOrder.LITTLE_ENDIAN, dataSizeOffset).toUInt()
                val tagHeadOffset = tail.indexOf("INFOINAM").takeIf { it != -1 }
                val metaData = tagHeadOffset?.run {
                    // Skips "INFOINAM" and the 4-byte INAM size; the tag text runs to the next
                    // NUL.
                    val tagOffset = tagHeadOffset + 12
                    val tagTailOffset = tail.indexOf('\u0000', tagOffset)
                    val tag = tail.substring(tagOffset, tagTailOffset)
                    parseTags(tag)
                }

                // Masking with 0xFFFF reads the 16-bit fields as unsigned.
                val audioFormat = LittleEndian.getShort(headBuffer, ByteOrder.LITTLE_ENDIAN, 20).toInt() and 0xFFFF
                val channels = LittleEndian.getShort(headBuffer, ByteOrder.LITTLE_ENDIAN, 22).toInt() and 0xFFFF
                // Any other rate throws IllegalArgumentException before MetaData is built.
                val sampleRate = LittleEndian.getInt(headBuffer, ByteOrder.LITTLE_ENDIAN, 24).also {
                    require(it == 44100 || it == 48000) { "Unsupported sample rate:" + it }
                }
                val bitsPerSample = LittleEndian.getShort(headBuffer, ByteOrder.LITTLE_ENDIAN, 34).toInt() and 0xFFFF

                // audioLen is in seconds at 4 bytes per frame: 192000 bytes at 48000 Hz gives 1.0.
                // toneFrequency is null when the "tf" tag is missing or not an integer.
                return MetaData(
                    dataOffset.toLong(),
                    sampleRate,
                    audioFormat,
                    channels,
                    bitsPerSample,
                    metaData?.get("tf")?.toIntOrNull(),
                    dataLen.toLong().toDouble() / sampleRate / 4,
                    dataLen.toLong()
                ).apply {
                    // Later readMetaData calls return this cached value without reading the stream
                    // again.
                    this@NaiveMonoWavFileReader.metaData = this
                }
            }
        }
    }

    /**
     * The limit is dataLen - readTotal, clamped first to Int range and then to the buffer's
     * capacity.
     */
    private fun ByteBuffer.setBufferLimit(readTotal: Long, dataLen: Long) =
        apply {
            (this as Buffer).limit(((dataLen - readTotal).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()).coerceAtMost(capacity()))
        }

    data class MetaData(
        val dataOffset: Long,
        val sampleRate: Int,
        val audioFormat: Int,
        val channels: Int,
        val bitsPerSample: Int,
        val toneFrequency: Int?,
        val audioLen: Double,
        val dataLen: Long
    )
}
