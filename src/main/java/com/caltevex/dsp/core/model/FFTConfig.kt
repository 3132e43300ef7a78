/*
 * Pairs an FFT size with a tone tuning as a value type that compares and hashes by both fields, so
 * equal configurations are interchangeable as keys; standard and default hold identical settings.
 */
package com.caltevex.dsp.core.model

import com.caltevex.audio.model.ToneTuning

class FFTConfig(val size: Int, val tuning: ToneTuning) {
    companion object {
        val standard = FFTConfig(size = 4096, tuning = ToneTuning.central)
        val default = FFTConfig(size = 4096, tuning = ToneTuning.central)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FFTConfig) return false
        return size == other.size && tuning == other.tuning
    }

    override fun hashCode(): Int {
        return 31 * size.hashCode() + tuning.hashCode()
    }

    override fun toString(): String {
        return "FFTConfig(size=$size, tuning=$tuning)"
    }
}
