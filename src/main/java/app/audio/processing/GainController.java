/*
 * Runs the per-frame sequence that links the spectrum analyzer with both detectors. The order
 * matters because each step reads fields the previous step wrote on the analyzer. analyzeFrame
 * sets fullEnergy, which the transient detector reads. analyzeStereo sets fullEnergyC, which the
 * gate detector reads. Both detector states are written back onto the analyzer.
 */
package app.audio.processing;

public class GainController {

    public DetectorConfig config;
    public TransientDetector transientDetector;
    public SpectralEstimator spectral;
    public GateDetector gate;

    public int transientState, gateState;
    public float[][] spectralFrames, gainFrames;

    public GainController(DetectorConfig configRef) {
        //  ------------------INIT--------------------------
        config = configRef;
        transientDetector = new TransientDetector(configRef);
        spectral = new SpectralEstimator(config);
        gate = new GateDetector(config);
        transientState = 0; // 0 or 1
        gateState = 0;
        // Replaced by the array returned from spectral.estimate on every frame.
        spectralFrames = new float[2][configRef.binCount];
        gainFrames = new float[2][configRef.binCount];

    }
    /* --------------------------------------------------------------------------------
     *                          Spectrum Estimation
     * -------------------------------------------------------------------------------- */

    public void processFrame(float[] frame, SpectrumAnalyzer analyzer) {
        analyzer.analyzeFrame(frame);

        // The returned value is discarded. The call still matters because it updates
        // analyzer.currentGain and advances its frame counter.
        analyzer.currentGain();

        transientState = transientDetector.process(analyzer);
        analyzer.setCurrentState(transientState);

        spectralFrames = spectral.estimate(frame, analyzer);
        // analyzeStereo treats row 0 as the real parts and row 1 as the imaginary parts.
        analyzer.analyzeStereo(spectralFrames);

        gateState = gate.process(analyzer);
        analyzer.setLastState(gateState);
    }

}
