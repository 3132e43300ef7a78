/*
 * Runs single-precision FFTs through a native library, which is loaded under one of two names when
 * the object is first used. Native plans are created once per size and direction and cached as
 * handles in a shared map, forward plans under the size and inverse plans under its negation.
 * compute uses the forward plan and transform uses the inverse one. Each passes the buffer's input
 * and output arrays to the native routine and stores the elapsed time in lastElapsedNanos.
 */
package com.caltevex.kissfft

import fft.FftBuffer
import fft.FftEngine
import java.util.concurrent.ConcurrentHashMap

/**
 * Kissfft C wrapper.
 */
object FFTNative : FftEngine {

    init {
        try {
            System.loadLibrary("kissfft")
        } catch (e: Throwable) {
            System.loadLibrary("libKissFft")
        }
    }

    private val PRECISION = 4

    private val configCache: MutableMap<Int, Long> = ConcurrentHashMap()

    override fun transform(data: FftBuffer) {
        require(PRECISION == 4) { "Precision must be 4" }

        val configPointer = getInverseConfig(data.fftSize)
        val start = System.nanoTime()
        _fftf(configPointer, data.input, data.output)
        lastElapsedNanos = System.nanoTime() - start
    }

    override fun compute(data: FftBuffer) {
        require(PRECISION == 4) { "Precision must be 4" }

        val configPointer = getForwardConfig(data.fftSize)
        val start = System.nanoTime()
        _fftf(configPointer, data.input, data.output)
        lastElapsedNanos = System.nanoTime() - start
    }

    fun getForwardConfig(fftSize: Int): Long {
        // The unlocked lookup returns cached plans without contention. Only a miss takes the lock,
        // and getOrPut inside it means each plan is created at most once.
        if (configCache.containsKey(fftSize)) {
            return configCache.getValue(fftSize)
        }
        synchronized(configCache) {
            return configCache.getOrPut(fftSize) {
                _createConfig(fftSize, 0)
            }
        }
    }

    // Inverse configs are cached under the negated size.
    fun getInverseConfig(fftSize: Int): Long {
        if (configCache.containsKey(-fftSize)) {
            return configCache.getValue(-fftSize)
        }
        synchronized(configCache) {
            return configCache.getOrPut(-fftSize) {
                _createConfig(fftSize, 1)
            }
        }
    }

    var lastElapsedNanos: Long = 0
        private set

    private external fun _createConfig(fftSize: Int, isInverse: Int): Long
    private external fun _fftf(config: Long, input: FloatArray, output: FloatArray)
}
