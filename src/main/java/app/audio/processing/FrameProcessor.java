/*
 * Turns each incoming block of halfFftSize samples into a half-overlapping, Hann-windowed
 * spectrum. The previous block is placed first and the new one after it. The shared FftFacade
 * transforms the result, and GainController.processFrame runs on the output with the caller's
 * SpectrumAnalyzer. previousInput carries samples from one call to the next, so blocks must arrive
 * in order.
 */
package app.audio.processing;

import fft.FftBuffer;
import fft.FftFacade;

public class FrameProcessor {

    public DetectorConfig config;
    public GainController gain;
    public float[] frameBuffer, previousInput;
    public float[][] channelFrames;
    public float[] window;
    public FftBuffer fftBuffer;

    public FrameProcessor(DetectorConfig configRef) {
        config = configRef;
        gain = new GainController(configRef);
        // data
        frameBuffer = new float[configRef.fftSize];
        previousInput = new float[configRef.halfFftSize];
        channelFrames = new float[2][configRef.binCount];

        // window
        window = new float[config.fftSize];
        // Hann window
        for (int i = 0; i < config.fftSize; i++) {
            // The denominator fftSize - 1 makes both end samples 0 and the middle samples close to
            // 1.
            window[i] = (float) ((1 - Math.cos((2 * Math.PI * i) / (config.fftSize - 1))) / 2);
        }
        // FFT
        fftBuffer = new FftBuffer(config.fftSize);
    }
    /* --------------------------------------------------------------------------------
     *                           Frame Processor
     * -------------------------------------------------------------------------------- */
    public void processFrame(float[] frame, SpectrumAnalyzer analyzer) {
        // Concatenate the previous input and the new input
        for (int i = 0; i < config.halfFftSize; i++) {
            frameBuffer[i] = previousInput[i];
            // Only the first halfFftSize samples of frame are read, so frame must hold at least
            // that many.
            frameBuffer[i + config.halfFftSize] = frame[i];
        }

        // Apply Hann window
        for (int i = 0; i < config.fftSize; i++) {
            // Windowing works in place, which is why frameBuffer is rebuilt from previousInput and
            // frame on every call.
            frameBuffer[i] = (frameBuffer[i] * window[i]);
        }

        fftBuffer.setRealInput(frameBuffer);
        FftFacade.INSTANCE.transform(fftBuffer);
        // SpectrumAnalyzer.analyzeFrame reads this array as interleaved real and imaginary pairs,
        // so it needs 2 * binCount values.
        float[] freq = fftBuffer.getOutput();

        gain.processFrame(freq, analyzer);

        // Save previous input
        System.arraycopy(frame, 0, previousInput, 0, config.halfFftSize);
    }

}
