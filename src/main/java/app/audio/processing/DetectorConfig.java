/*
 * Holds the tuning values that FrameProcessor, GainController, SpectrumAnalyzer and both detectors
 * share by reference. Some fields are fixed defaults. Others are written back at run time: the
 * detector constructors store buffer lengths here, and each buildHistogram call stores a shift and
 * a level count that its updateThreshold then reads.
 */
package app.audio.processing;

public class DetectorConfig {
    public int offset = 0;
    public int delay = 0;
    public int fftSize = 2048;
    /**
     * Computed once, at construction, from the default fftSize: 2048 / 2 + 1 = 1025 bins.
     * Assigning fftSize afterwards leaves binCount and halfFftSize unchanged.
     */
    public int binCount = fftSize / 2 + 1;
    public int halfFftSize = fftSize / 2;

    public float referenceDb = 85f;
    public int startBin = 4;
    public int endBin = 33;
    public int windowScaleA = 30;
    public int windowScaleB = 4;
    public int windowScaleC = 5;

    // transient detector buffer lengths, computed by TransientDetector
    public int triggerLength = 0;
    public int peakLength = 0;
    public int blockLength = 0;
    public int histogramSize = 60;
    public int shiftA = 0;
    /**
     * Starts equal to histogramSize (60). TransientDetector.buildHistogram overwrites it with 1,
     * 2, 4 or 20, and updateThreshold then uses it as the cap on the threshold index.
     */
    public int levelCount = histogramSize;
    public int holdFrames = 0;
    public float smoothing = 0.9f;          // threshold EMA smoothing

    public int windowScaleD = 30;
    public int windowScaleE = 4;
    public int windowScaleF = 5;
    // gate detector buffer lengths, computed by GateDetector
    public int bufferLengthA = 0;
    public int bufferLengthB = 0;
    public int bufferLengthC = 0;
    public int histogramSizeB = 60;
    public int shiftB = 0;
    /**
     * GateDetector.buildHistogram writes 60 here in every branch, so only shiftB varies for the
     * gate.
     */
    public int levelCountB = 60;
    public int holdFramesB = 0;
    public float smoothingB = 0.9f;         // threshold EMA smoothing

    public float decayA = 0.997f;
    public float decayB = 0.997f;

    public float attackA = 0.2f;
    public float attackB = 0.2f;
    public float releaseA = 0.2f;
    public float releaseB = 0.2f;
    public float floorDecayA = 0.9997f;
    public float floorDecayB = 0.9997f;

    public float biasA = 0.0f;
    public float biasB = 0.0f;
    public float mixA = 0.5f;
    public float mixB = 0.5f;
    public float gainA = 1.0f;
    public float minLevel = 0.01f;
    public float maxGainDb = 15.0f;
    public float decayC = 0.9997f;


    public int maxIterations = 1000;
    public int stride = 5;
    public int rateDivisor = 1;
    public float maxLevelDb = 28.5f; // upper limit for the gain level

}
