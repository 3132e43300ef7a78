package com.caltevex.dsp.core.processor

/**
 * Operations used for tone removal.
 */
enum class ToneRemovalOperation {

    addition,

    subtraction,

    combo
}
