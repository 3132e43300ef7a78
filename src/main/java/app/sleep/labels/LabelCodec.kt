/*
 * Converts between a list of audio samples and a JSON object mapping each sample's start time in
 * seconds to its file path. It also offers set helpers for matching ids against sleep remedies and
 * factors. Parsing and encoding both go through the JsonProvider the implementer supplies, and
 * both fall back rather than fail: empty or bad input parses to an empty map, and nothing to
 * encode yields null.
 */
package app.sleep.labels

import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.SleepInfluence
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import com.lanvolio.service.Logger
import app.serialization.JsonProvider

interface LabelCodec {
    /** Lazily collected ids of the given remedies and factors. */
    class SleepInfluenceSets(
        val remedies: List<SleepInfluence>,
        val factors: List<SleepInfluence>,
    ) {
        /**
         * Computed on first access and then cached; influences whose id is null are skipped.
         */
        val factorIds: Set<String> by
            lazy { factors.mapNotNullTo(mutableSetOf()) { it.id } }

        val remedyIds: Set<String> by
            lazy { remedies.mapNotNullTo(mutableSetOf()) { it.id } }

        /**
         * Keeps only the given ids that are also factor ids, e.g. {"a","b"} against factor ids
         * {"b","c"} gives {"b"}.
         */
        fun intersectWithFactors(ids: Set<String>): HashSet<String> =
            ids.intersect(factorIds).toHashSet()

        fun intersectWithRemedies(ids: Set<String>): HashSet<String> =
            ids.intersect(remedyIds).toHashSet()
    }

    val json: JsonProvider

    fun parseLabels(json: String?): Map<Long, String> =
        if (json.isNullOrEmpty()) {
            emptyMap()
        } else {
            try {
                // The qualified this is needed because the parameter named json shadows the
                // property.
                this@LabelCodec.json.json.decodeFromString(MapSerializer(Long.serializer(), String.serializer()), json)
            } catch (th: Throwable) {
                Logger.d("Failed to parse audioSampleLabels: $th")
                emptyMap()
            }
        }

    fun encodeLabels(audioSamples: List<AudioSample>): String? {
        // Samples lacking a path or start time are dropped. If two share a start time, the later
        // one in the list wins, so samples at 30 s with paths "a" then "b" encode as {"30":"b"}.
        val labels: Map<Long?, String> =
            audioSamples
                .filter { !it.filePath.isNullOrEmpty() && it.startTimeSeconds != null }
                .associate { it.startTimeSeconds to it.filePath!! }
        return if (labels.isEmpty()) {
            null
        } else {
            this@LabelCodec.json.json.encodeToString(
                MapSerializer(Long.serializer().nullable, String.serializer()),
                labels,
            )
        }
    }

    /**
     * Returns elseValue when the list is null, the index is out of range, or the element at that
     * index is itself null.
     */
    fun <T> List<T>?.getOrElse(index: Int, elseValue: T): T = this?.getOrNull(index) ?: elseValue
}
