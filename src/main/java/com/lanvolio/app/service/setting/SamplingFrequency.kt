package com.lanvolio.app.service.setting

/** The rates audio is recorded at, in hertz. */
enum class SamplingFrequency(@JvmField val rate: Int) {
    FREQUENCY_8000(8000),
    FREQUENCY_12000(12000),
    FREQUENCY_16000(16000),
    FREQUENCY_24000(24000),
    FREQUENCY_48000(48000),
    FREQUENCY_22050(22050),
    FREQUENCY_44100(44100),

    /** The device's native output rate, which AudioSession reads when it builds the preset. */
    FREQUENCY_NATIVE(0),
}
