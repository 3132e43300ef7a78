package app.serialization

import descriptors.ValueKind
import descriptors.primitiveDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import time.TimeOfDay

internal object LocalTimeSerializer : KSerializer<TimeOfDay> {
    /**
     * The time is stored as a single number, not as text.
     */
    override val descriptor: SerialDescriptor = primitiveDescriptor("org.threeten.bp.LocalTime", ValueKind.Numeric)

    override fun serialize(
        encoder: Encoder,
        value: TimeOfDay,
    ) {
        // toSerialValue and fromSerialValue must stay inverses, or stored times will not read
        // back.
        encoder.m(value.toSerialValue())
    }

    override fun deserialize(decoder: Decoder): TimeOfDay = TimeOfDay.fromSerialValue(decoder.m())
}
