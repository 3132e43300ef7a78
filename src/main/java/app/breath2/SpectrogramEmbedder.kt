/*
 * Turns a stream of spectral energy frames into MobileNet embeddings. BinAccumulator sums incoming
 * frames, and every downSample frames it reduces each frequency band to its maximum and pushes one
 * column per band into SpectrogramEmbedder's circular buffer. Once that buffer has been filled,
 * computeEmbedding unrolls it oldest first, builds one 128×128 plane per band, normalises the
 * planes and colour-maps them for the viridis type, then passes the three-plane image to
 * MobileNetEmbedder. pushBands and computeEmbedding share the ring state writeIndex and filled,
 * and addEnergy, embed and computeEmbedding call DspThread.checkDspThread.
 */
package app.breath2

import dsp.DspThread
import dsp.vector.NativeVectorOps
import logging.Logger2
import util.lowerBound
import util.pow

class SpectrogramEmbedder(
    private val type: EmbeddingType,
    private val bandCount: Int,
    private val mobileNet: MobileNetEmbedder,
    private val filename: String?,
) {
    private val size = 128
    private val rows = size
    private val pixelCount = rows * size
    private val frameSize = pixelCount
    /**
     * Each push adds one column, so with epochCount 3 the ring spans 384 columns. computeEmbedding
     * reads window indices up to 128+127+1+127 = 383, so this length is what keeps those reads in
     * range.
     */
    private val bandLength = size * type.epochCount
    /**
     * The buffer is laid out channel-major: channel i owns indices i*bandLength until
     * (i+1)*bandLength.
     */
    private val ringBuffer = FloatArray(bandLength * bandCount) { i -> 1.0e-7f }
    private val channelCount = bandCount
    private val window = FloatArray(bandLength * channelCount)
    private val rgbSize = frameSize * 3
    private val outputBuffer = FloatArray(rgbSize)
    private val scratch = FloatArray(frameSize)
    /**
     * Only viridis gets a mapper; rgb already supplies three bands that become the three planes
     * directly.
     */
    private val colorMap = if (type == EmbeddingType.ViridisType) ColorMapper() else null
    private var writeIndex = 0
    /**
     * This becomes true once every slot of each band has been written, and it never resets.
     */
    private var filled = false
    private var epochCounter = 0
    private val inputShape = listOf(1, size, size, 3)
    private val outputShape = listOf(0, size, 1, frameSize)
    private val rowBuffer = FloatArray(size * 2)
    private val columnBuffer = FloatArray(size)

    fun computeEmbedding(writeFile: ((String, String) -> Unit)?): FloatArray? {
        DspThread.checkDspThread()
        // The method returns null until bandLength columns have been pushed, which is 384 pushes
        // for both current types.
        if (!filled) return null
        val tailLength = bandLength - writeIndex

        for (ci in 0 until channelCount) {
            val cStart = ci * bandLength
            // The ring is unrolled into chronological order. Slots from writeIndex to the end go
            // to window[0, tailLength), and the slots before writeIndex follow them. With
            // writeIndex 10, ring slot 10 becomes window[0] and slot 9 becomes window[383].
            NativeVectorOps.copyRange(window, tailLength, ringBuffer, cStart, writeIndex)
            NativeVectorOps.copyRange(window, 0, ringBuffer, cStart + writeIndex, tailLength)

            val chDst = ci * frameSize
            // rowBuffer holds the negated first two epochs of this channel's window, and slices of
            // it are added below.
            NativeVectorOps.copyVector(rowBuffer, window, size * 2)
            NativeVectorOps.negate(rowBuffer, inputOffset = 0, inputStride = 1, length = size * 2)

            // For each row, columnBuffer starts as window[size+row]. It is combined with the
            // rowBuffer slice starting at size-row, which ranges from 128 down to 1 and stays
            // within 256 entries. It is then combined with the window slice starting at size+row+1
            // into output row dst.
            for (row in 0 until size) {
                val dst = chDst + row * size
                val st = size + row

                val v = window[st]
                columnBuffer.fill(v)
                
                val negativeStepStart = size - row
                NativeVectorOps.addVectorsTo(rowBuffer, negativeStepStart, 1, columnBuffer, 0, 1, columnBuffer, 0, 1, size)
                NativeVectorOps.addVectorsTo(window, st + 1, 1, columnBuffer, 0, 1, outputBuffer, dst, 1, size)
            }

            NativeVectorOps.multiplyAdd(outputBuffer, chDst, 1, floatArrayOf(1f), outputBuffer, chDst, 1, frameSize, 0)
            // The minimum is taken per channel over its own 128×128 plane, so each band is
            // adjusted independently before the shared scaling below.
            val minV = NativeVectorOps.minValue(outputBuffer, chDst, 1, frameSize)
            val offset = -minV
            NativeVectorOps.scaleArrayInPlace(outputBuffer, chDst, 1, offset, outputBuffer, chDst, 1, frameSize)
        }

        val frameLength = frameSize * channelCount
        // The mean is taken across all band planes together. With dynamicRange -1, maxOf picks the
        // mean unless it falls below -1; for example, a mean of 0.4 gives a scale of 0.4.
        val avg = NativeVectorOps.mean(outputBuffer, 0, 1, frameLength)
        val scale = maxOf(type.dynamicRange, avg)
        NativeVectorOps.scaleArrayInto(outputBuffer, 0, 1, scale, outputBuffer, 0, 1, frameLength)

        // Viridis has one band, so only the first plane is copied to scratch. mapColors then
        // writes three colour planes over outputBuffer, filling all rgbSize values.
        colorMap?.let { map ->
            NativeVectorOps.copyVector(scratch, outputBuffer, frameSize)
            map.mapColors(scratch, outputBuffer, frameSize)
        }

        // Factor 2 and then -1 are applied over all three planes after colour mapping, so both
        // types reach MobileNet through the same final step.
        NativeVectorOps.scaleArray(outputBuffer, 0, 1, 2f, outputBuffer, 0, 1, rgbSize)
        NativeVectorOps.scaleArrayInPlace(outputBuffer, 0, 1, -1f, outputBuffer, 0, 1, rgbSize)

        // Debug dumps are written only when both a filename and a writer are given. epochCounter
        // numbers them and advances only when an embedding is returned.
        if (filename != null && writeFile != null) {
            writeCsv(outputBuffer, "mlsquare-epoch", epochCounter, writeFile)
        }

        val embedding = mobileNet.embed(outputBuffer)

        if (filename != null && writeFile != null) writeFile("embeddings-epoch$epochCounter", embedding.joinToString(","))

        epochCounter += 1
        return embedding
    }

    /**
     * Builds one CSV per colour plane, each with 128 lines of 128 values and a trailing comma.
     * mapOf keeps insertion order, so elementAt(0..2) is the r, g and b builder, and plane c is
     * read from offset c*size*size.
     */
    fun writeCsv(data: FloatArray, fileName: String, epoch: Int, writeFile: (String, String) -> Unit) {
        val prefix = "$fileName-$epoch"
        val csvWriters = mapOf("$prefix-r.csv" to StringBuilder(), "$prefix-g.csv" to StringBuilder(), "$prefix-b.csv" to StringBuilder())

        // Populate the CSV strings
        for (c in 0 until 3) {
            for (y in 0 until size) {
                for (x in 0 until size) {
                    csvWriters.values.elementAt(c).append("${data[(y * size) + x + ((size * size) * c)]},")
                }
                csvWriters.values.elementAt(c).append("\n")
            }
        }

        // Save each CSV
        try {
            // Writer failures are caught and logged. Because forEach stops at the throw, any files
            // after the failing one are not written.
            csvWriters.forEach { (key, value) ->
                writeFile(key, value.toString())
                Logger2.log("CSV URL: $key")
            }
        } catch (e: Throwable) {
            Logger2.error(e, "Error saving CSV")
        }
    }

    /**
     * Writes band i at ring index i*bandLength + writeIndex, so bands must have at most bandCount
     * entries. BinAccumulator pushes one value per filter, which matches bandCount for both types.
     */
    fun pushBands(bands: FloatArray) {
        var i = 0
        for (b in bands) {
            val stride = i * bandLength
            ringBuffer[writeIndex + stride] = b
            i += 1
        }

        // filled flips on the push that writes the last slot, the bandLength-th push, just before
        // writeIndex wraps to 0.
        if (!filled && writeIndex == bandLength - 1) {
            filled = true
        }
        writeIndex = (writeIndex + 1) % bandLength
    }

    /**
     * Maps normalised values to three colour planes using 256-entry lookup tables that are built
     * once in init.
     */
    class ColorMapper {
        private val levels = 256
        private var stride = levels
        private var maxValue = (levels - 1).toFloat()
        private val redTable = FloatArray(levels)
        private val greenTable = FloatArray(levels)
        private val blueTable = FloatArray(levels)

        init {
            for (i in 0 until levels) {
                // t runs from 0 at i=0 to 1 at i=255, and at t=0 the colour is (0.28, 0.001,
                // 0.3059).
                val t = i.toFloat() / (levels - 1).toFloat()
                // Each channel is a fifth-degree fit of the viridis colour map, so every value stays within [0,1].
                redTable[i] = (0.2800f - 0.1345f * t + 2.1229f * pow(t, 2)
                    - 14.4479f * pow(t, 3)
                    + 24.7079f * pow(t, 4)
                    - 11.5444f * pow(t, 5))

                greenTable[i] = (0.0010f + 1.6034f * t - 1.8787f * pow(t, 2)
                    + 2.6566f * pow(t, 3)
                    - 1.6574f * pow(t, 4)
                    + 0.1753f * pow(t, 5))

                blueTable[i] = (0.3059f + 2.5580f * t - 11.7580f * pow(t, 2)
                    + 28.3377f * pow(t, 3)
                    - 32.8387f * pow(t, 4)
                    + 13.4954f * pow(t, 5))
            }
        }

        fun mapColors(input: FloatArray, output: FloatArray, lengthU: Int) {
            DspThread.checkDspThread()
            // Scales the input in place by 255 into table index range, which alters the caller's
            // array. computeEmbedding passes its scratch copy here, leaving outputBuffer free to
            // receive the result.
            NativeVectorOps.scaleArray(input, 0, 1, maxValue, input, 0, 1, lengthU)
            // Red, green and blue results go to output offsets 0, lengthU and 2*lengthU, which
            // gives planar RGB.
            NativeVectorOps.addVectorsInto(redTable, 0, input, 0, 1, output, 0, 1, lengthU, stride)
            NativeVectorOps.addVectorsInto(greenTable, 0, input, 0, 1, output, lengthU, 1, lengthU, stride)
            NativeVectorOps.addVectorsInto(blueTable, 0, input, 0, 1, output, lengthU * 2, 1, lengthU, stride)
        }
    }

    class BinAccumulator(
        frequencyStep: Float,
        binCount: Int,
        mobileNet: MobileNetEmbedder,
        filename: String?,
        private val type: EmbeddingType,
    ) {
        /**
         * Bin i sits at i*frequencyStep Hz; for example, a step of 31.25 puts bin 3 at 93.75 Hz.
         */
        private val frequencies = (0 until binCount).map { i -> i * frequencyStep }
        /**
         * RgbType splits into three inclusive ranges, one per band, and any other type uses a
         * single wide range. Because the ranges are closed, a bin at exactly 1500 or 8000 Hz falls
         * into both neighbouring ranges.
         */
        private val filters = if (type == EmbeddingType.RgbType) listOf(80f..1500f, 1500f..8000f, 8000f..16000f) else listOf(80f..16000f)
        private val startBins: IntArray
        private val binCounts: IntArray
        /**
         * Holds the squared frequency in kHz for each bin, so 2000 Hz gives 4. These values are
         * combined with the summed energies before the band maxima are taken.
         */
        private val binCenters = FloatArray(binCount) { index -> pow(frequencies[index] / 1000, 2) }
        private val accumulator: FloatArray = FloatArray(binCount)
        private var frameCount = 0
        private val spectrogram = SpectrogramEmbedder(type = type, bandCount = type.bandCount, mobileNet = mobileNet, filename = filename)
        private val binSize = binCount

        init {
            val start = mutableListOf<Int>()
            val counts = mutableListOf<Int>()
            for (filter in filters) {
                // start is the first bin index whose frequency exceeds the range's lower bound, or
                // 0 if none does, while the count uses the inclusive range. With a step of 31.25
                // and 80..1500, start is 3 and the count is 46, covering bins 3 to 48.
                val s = run {
                    var hit = 0
                    for ((i, f) in frequencies.withIndex()) {
                        if (hit == 0 && f > lowerBound(filter)) hit = i
                    }
                    hit
                }
                start.add(s)
                counts.add(frequencies.count { it in filter })
            }
            startBins = start.toIntArray()
            binCounts = counts.toIntArray()
        }

        /**
         * Returns null until addEnergy has pushed enough columns to fill the ring.
         */
        fun embed(fileWriterHandler: ((String, String) -> Unit)?): FloatArray? {
            DspThread.checkDspThread()
            val result = spectrogram.computeEmbedding(fileWriterHandler)
            return result
        }

        fun addEnergy(energyBins: FloatArray) {
            DspThread.checkDspThread()
            val n = binSize
            // Sums this frame into accumulator, so energyBins must hold at least binCount values.
            NativeVectorOps.addVectorsTo(energyBins, 0, 1, accumulator, 0, 1, accumulator, 0, 1, n)
            frameCount += 1
            // After downSample frames, 22 for both types, the sum becomes one spectrogram column,
            // so a full ring of 384 columns covers 8448 input frames.
            if (frameCount == type.downSample) {
                NativeVectorOps.addVectorsOffset(accumulator, 0, 1, binCenters, 0, 1, accumulator, 0, 1, n)
                val out = mutableListOf<Float>()
                for ((i, s) in startBins.zip(binCounts).withIndex()) {
                    // Takes the maximum over bins start until start+count for each band.
                    val max = NativeVectorOps.maxValueStrided(accumulator, inputOffset = s.first, inputStride = 1, length = s.second)
                    out.add(max)
                }
                spectrogram.pushBands(out.toFloatArray())
                frameCount = 0
                // Clears the sums so the next column starts from zero.
                accumulator.fill(0f)
            }
        }
    }
}
