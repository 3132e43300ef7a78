/*
 * Stores an AlarmSound as its constant's name in a plain string and reads it back by exact,
 * case-sensitive name match.
 */
package com.lanvolio.app.service.setting

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AlarmSoundSerializer : KSerializer<AlarmSound> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("AlarmSound", PrimitiveKind.STRING)

  /**
   * A string that matches no constant decodes to AlarmSound.TIME instead of failing.
   */
  override fun deserialize(decoder: Decoder): AlarmSound = decoder.decodeString()
    .let { value -> AlarmSound.entries.firstOrNull { it.name == value } ?: AlarmSound.TIME }

  override fun serialize(encoder: Encoder, value: AlarmSound) {
    encoder.encodeString(value.name)
  }
}
