/*
 * Collects audio bin energy through onAudioBins and, on each analyze call, turns it into an
 * embedding. The last five embeddings form a sliding window that is joined into one 5×1024 input
 * for the end, event and type models. Scores above 0.5 become an end flag and a stable, low or
 * reduced type. Running counts feed a summary log line when filename is set, and the epoch comes
 * back as an ApneaEpoch. analyze returns null while either feature flag is off, when no embedding
 * is produced, or until five embeddings have been collected.
 */
package app.breath2

import com.caltevex.breathflow.BreathFlowType
import featureflags.FeatureFlags
import logging.Logger2
import snoring.ApneaDetector

class BreathFlowAnalyzer(
    mobileNet: MobileNetEmbedder?,
    private val endsModel: EndModel,
    private val eventModel: EventModel,
    private val typeModel: Classifier,
    audioSquare: SpectrogramEmbedder.BinAccumulator?,
    private val filename: String?,
) : ApneaDetector {
    var logger: ((String, String) -> Unit)? = null
    private var audioSquare = audioSquare

    private var endCount = 0
    private var eventCount = 0
    private var hypCount = 0
    private var epochCount = 0
    /**
     * Sum of type.breathFlowWeight over all epochs; divided by epochCount it gives the BF log
     * figure.
     */
    private var bfSum = 0f

    /**
     * Suffix for logger keys, so each model run's values land under distinct names.
     */
    private var idx = 0

    /**
     * Oldest embedding first; analyze keeps it at no more than five entries.
     */
    private val audioSquareHistory = mutableListOf<FloatArray>()

    init {
        if (mobileNet != null) {
            // When mobileNet is given, the accumulator passed to the constructor is replaced by
            // this one and never used.
            this.audioSquare = SpectrogramEmbedder.BinAccumulator(
                46.875f,
                513,
                mobileNet,
                filename,
                EmbeddingType.RgbType,
            )

        }
    }

    // Combines the last 5 embeddings and runs the end, event and type models on them
    fun analyze(date: Long, shouldWriteData: Boolean = true): ApneaEpoch? {
        if (FeatureFlags.isBreathFlowMobilenet.not()) {
            return null
        }
        val audioSquareEmbedding = audioSquare?.embed(logger)
        if (audioSquareEmbedding == null) {
            return null
        }

        // This flag is checked after embed, so an embedding is still computed when it is off, but
        // it is not added to the history.
        if (FeatureFlags.isBreathFlowOthers.not()) {
            return null
        }
        val seq = 5

        audioSquareHistory.add(audioSquareEmbedding)
        if (filename != null) {
            Logger2.log("audioSquareHistory.size = ${audioSquareHistory.size}")
        }
        // The first four embeddings only fill the window and yield no epoch.
        if (audioSquareHistory.size < seq) {
            return null
        }
        // One entry is added per call, so removing one restores exactly five; for example, a sixth
        // add gives six, and dropping index 0 leaves five.
        if (audioSquareHistory.size > seq) {
            audioSquareHistory.removeAt(0)
        }
        val size = 1024
        val combinedArray = FloatArray(seq * size)
        //history out of 5
        // last added newest
        // first deleted oldest

        for (i in 0..<seq) {
            // Only the first 1024 floats of each embedding are copied, to offset i*1024, so the
            // oldest sits at 0 and the newest at 4096.
            audioSquareHistory[i].copyInto(
                destination = combinedArray,
                destinationOffset = i * size,
                endIndex = size,
            )
        }

        val endP = endsModel.predictEnd(combinedArray)
        val eventP = eventModel.predictEvent(combinedArray)
        val typeP = typeModel.predict(combinedArray)


        val logLoc = logger
        if (filename != null && logLoc != null) {
            logLoc.invoke("combined_array_$idx", combinedArray.joinToString(","))
            logLoc.invoke("endP_$idx", "${endP}")
            logLoc.invoke("eventP_$idx", "${eventP}")

            logLoc.invoke("typeP_$idx", "${typeP}")
            logLoc.invoke("date_$idx", "${date}")

        }

        idx++

        val end = endP > 0.5f
        val event = eventP > 0.5f
        val hyp = event && typeP > 0.5f
        // For example, eventP 0.7 with typeP 0.3 gives low, and with typeP 0.8 it gives reduced;
        // when eventP is 0.5 or less the result is stable whatever typeP is.
        val type = if (event) {
            if (hyp) BreathFlowType.reduced else BreathFlowType.low
        } else {
            BreathFlowType.stable
        }

        if (end) {
            endCount++
        }
        if (event) {
            eventCount++
        }
        if (hyp) {
            hypCount++
        }
        epochCount++
        val hyp1 = if (eventCount > 0) hypCount / eventCount.toFloat() else -1f
        bfSum += type.breathFlowWeight

        // BDI divides the end count by epochs/120, so 240 epochs with 6 ends gives 6/2 = 3. HYP is
        // the share of events typed reduced, times 100, and shows -100 when there are no events.
        // BF is 100 times the mean weight.
        if (filename != null) {
            val epochs = epochCount
            val min = epochs / (2f * 60f)
            val round1 = kotlin.math.round(endCount / min).toInt()
            Logger2.log(
                "$filename " +
                        "EV ${if (event) 1 else 0} " +
                        "END ${if (end) 1 else 0} " +
                        "BDI: ${round1} " +
                        "HYP: ${Math.rint(hyp1 * 100.0).toInt()} " +
                        "BF: ${Math.rint(100.0 * bfSum / epochs).toInt()}",
            )
        }
        // lag keeps its default of 3, and square holds only the newest embedding.
        val result = ApneaEpoch(
            date,
            type,
            end,
            square = if (shouldWriteData) {
                audioSquareEmbedding
            } else {
                null
            },
        )
        return result
    }

    override fun onAudioBins(audioBins: FloatArray) {
        // With no accumulator, incoming bins are dropped.
        audioSquare?.addEnergy(audioBins)
    }

    /**
     * Breathing bands are ignored by this detector.
     */
    override fun onBreathingBands(breathingBandArray: FloatArray) {
    }
}
