package fft

import com.caltevex.kissfft.FFTNative

object FftFacade : FftEngine {
    // Falls back to the software implementation when the native one cannot be loaded.
    var delegate: FftEngine = try {
        FFTNative
    } catch (e: Throwable) {
        SoftwareFft
    }

    override fun compute(data: FftBuffer) {
        delegate.compute(data)
    }

    override fun transform(data: FftBuffer) {
        delegate.transform(data)
    }
}
