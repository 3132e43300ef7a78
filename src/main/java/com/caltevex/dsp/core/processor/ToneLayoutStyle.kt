package com.caltevex.dsp.core.processor

/**
 * Layout styles for tones.
 */
enum class ToneLayoutStyle {

    single,

    triad,

    equinox
}
