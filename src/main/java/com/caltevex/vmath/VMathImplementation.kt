/*
 * Each constant holds a factory for a VectorOps; calling Native's lambda first touches
 * VMathNative, which loads its native library.
 */
package com.caltevex.vmath

import dsp.vector.VectorOps
import dsp.vector.VectorOpsImpl

enum class VMathImplementation(val vmath: () -> VectorOps) {
    Native({ VMathNative }),
    Kotlin({ VectorOpsImpl }),
}
