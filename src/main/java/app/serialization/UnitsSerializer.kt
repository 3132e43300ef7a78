/*
 * Writes a measurement as a two-field structure, a float value and a units string. Decoding reads
 * both fields in any order and passes the value to the factory registered for that units string.
 * Subclasses only fix the type parameter, so every subclass shares this descriptor and the same
 * four-entry unit table.
 */
package app.serialization

import app.sessiondetail.model.MeasurementValue
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for objects implementing [MeasurementValue]
 */
internal sealed class UnitsSerializer<T : MeasurementValue> : KSerializer<T> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.lanvolio.app.serialization.UnitsSerializer",
    ) {
        element<Float>("value")
        element<String>("units")
    }

    /**
     * Each key must equal the units string that serialize writes, so {"value":70.5,"units":"kg"}
     * decodes through Weight::KG with 70.5f.
     */
    private val unitFactories: Map<String, ((Float) -> MeasurementValue)> =
        mapOf(
            "kg" to Weight::KG,
            "lbs" to Weight::LBS,
            "cm" to Length::CM,
            "in" to Length::IN,
        )

    override fun deserialize(decoder: Decoder): T {
        val buff = decoder.beginStructure(descriptor)
        var value: Float? = null
        var units: String? = null
        // decodeElementIndex gives fields in the order the format supplies them, and -1 once none
        // are left, so the loop does not rely on field order.
        loop@ while (true) {
            when (val i = buff.decodeElementIndex(descriptor)) {
                // all elements read
                -1 -> break@loop
                0 -> value = buff.decodeFloatElement(descriptor, 0)
                1 -> units = buff.decodeStringElement(descriptor, 1)
                else -> throw IllegalStateException("Unexpected index: $i")
            }
        }
        // A field missing from the input leaves its variable null, and the field is rejected here
        // with IllegalArgumentException.
        if (value == null) throw IllegalArgumentException("Value is null")
        if (units == null) throw IllegalArgumentException("Units is null")
        // A units string with no factory, such as "g", fails here with IllegalStateException.
        val factory = unitFactories[units] ?: error("Undefined ctor for: '$units'")
        // endStructure runs only after the factory call succeeds.
        return factory.invoke(value).also {
            buff.endStructure(descriptor)
        } as T
    }

    override fun serialize(
        encoder: Encoder,
        value: T,
    ) {
        val buff = encoder.beginStructure(descriptor)
        // The units written come from the value itself, so they read back only if they match a key
        // in unitFactories.
        buff.encodeFloatElement(descriptor, 0, value.value)
        buff.encodeStringElement(descriptor, 1, value.units)
        buff.endStructure(descriptor)
    }
}
