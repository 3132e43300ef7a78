/*
 * Serializes a threeten LocalTime as a single int, its second of the day, and rebuilds the time
 * from that int.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.LocalTime

internal object LocalTimeSerializer : KSerializer<LocalTime> {
    /**
     * Declaring the kind as a primitive INT lets formats write a bare number, so 09:30 is written
     * as 9*3600+30*60 = 34200.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("org.threeten.bp.LocalTime", PrimitiveKind.INT)

    override fun serialize(
        encoder: Encoder,
        value: LocalTime,
    ) {
        // toSecondOfDay and ofSecondOfDay must stay inverses, or stored times will not read
        // back.
        encoder.encodeInt(value.toSecondOfDay())
    }

    /**
     * Any fraction of a second is dropped on write, and an int outside 0..86399 makes
     * ofSecondOfDay throw.
     */
    override fun deserialize(decoder: Decoder): LocalTime = LocalTime.ofSecondOfDay(decoder.decodeInt().toLong())
}
