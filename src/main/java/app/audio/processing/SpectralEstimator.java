package app.audio.processing;

/**
 * Spectral subtraction: scales the frame's spectrum by the share of its energy that lies above
 * the noise level the analyzer tracks (currentGain), never below minLevel. Returns the real parts
 * in row 0 and the imaginary parts in row 1, the layout analyzeStereo reads.
 */
public class SpectralEstimator {

    public DetectorConfig config;
    public float[][] frames;

    public SpectralEstimator(DetectorConfig configRef) {
        config = configRef;
        frames = new float[2][configRef.binCount];
    }

    /**
     * Reads fullEnergy and currentGain, so analyzeFrame and currentGain must run first.
     */
    public float[][] estimate(float[] complexFrequency, SpectrumAnalyzer analyzer) {
        float clean = analyzer.fullEnergy > 0f ? 1f - analyzer.currentGain / analyzer.fullEnergy : 0f;
        float scale = (float) Math.max(config.minLevel, Math.sqrt(Math.max(clean, 0f)));
        for (int i = 0, j = 0; i < config.binCount; i++, j += 2) {
            frames[0][i] = complexFrequency[j] * scale;
            frames[1][i] = complexFrequency[j + 1] * scale;
        }
        return frames;
    }
}
