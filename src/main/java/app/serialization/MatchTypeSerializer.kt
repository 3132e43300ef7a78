/*
 * Converts MatchType to and from a fixed string for each constant. Stored values therefore depend
 * on these literals, and serialize and deserialize have to be changed together.
 */
package app.serialization

import com.lanvolio.domain.features.calvilor.MatchType
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MatchTypeSerializer : KSerializer<MatchType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "com.lanvolio.domain.features.calvilor.MatchType",
        PrimitiveKind.STRING,
    )

    /**
     * The when is an expression, so it must be exhaustive: a new MatchType constant will not
     * compile until it gets a branch here, and deserialize needs the same string added to read it
     * back.
     */
    override fun serialize(
        encoder: Encoder,
        value: MatchType,
    ) = encoder.encodeString(
        when (value) {
            MatchType.STRONG -> "STRONG"
            MatchType.NONE -> "NONE"
            MatchType.INTERMEDIATE -> "INTERMEDIATE"
        },
    )

    /**
     * Any other string, including one in a different case such as "strong", fails with
     * IllegalStateException from error().
     */
    override fun deserialize(decoder: Decoder): MatchType {
        val value = decoder.decodeString()
        return when (value) {
            "STRONG" -> MatchType.STRONG
            "NONE" -> MatchType.NONE
            "INTERMEDIATE" -> MatchType.INTERMEDIATE
            else -> error("Invalid value:'$value' for MatchType")
        }
    }
}
