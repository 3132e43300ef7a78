/*
 * Derives per-frame power and A-weighted energy sums from a spectrum. It also keeps a long-run
 * histogram of frame energy in dB, from which a gain is read. analyzeFrame takes an interleaved
 * real and imaginary array, and analyzeStereo takes separate real and imaginary rows. Each fills
 * per-bin arrays plus full-band and startBin-to-endBin sums normalized by binCount. Only
 * analyzeFrame feeds updateHistogram, and currentGain periodically reads the level at the stride
 * percentile of that histogram.
 */
package app.audio.processing;

public class SpectrumAnalyzer {

    public float fullPower, bandPower, fullEnergy, bandEnergy;
    public float fullPowerC, bandPowerC, fullEnergyC, bandEnergyC;
    /**
     * Holds 1023 bins of 0.1 dB each plus one open-ended top bin. Each counted frame adds 1 to
     * exactly one bin.
     */
    public int[] histogramBins = new int[1024];
    public float[] binThresholdsDb = new float[1024];
    public int histogramTotal = 1;
    public int updateInterval = 0;
    public int frameCounter = 0;
    public int maxCount = 1000000;
    public int gainPeriod = 0;
    public float currentGain = 0f;
    public int currentState = 0;
    public int lastState = 0;
    public float smoothedGain = 0f, smoothedGainB = 0f;
    public DetectorConfig config;
    public float[] magnitudeLeft, weightedLeft, powerLeft, energyLeft;
    public float[] magnitudeRight, weightedRight, powerRight, energyRight;
    public float[] aWeighting, frequencies;
    public float binWidth;

    public SpectrumAnalyzer(DetectorConfig configRef) {

        //  ------------------INIT--------------------------
        config = configRef;
        // data
        magnitudeLeft = new float[config.binCount];
        weightedLeft = new float[config.binCount];
        powerLeft = new float[config.binCount];
        energyLeft = new float[config.binCount];
        magnitudeRight = new float[config.binCount];
        weightedRight = new float[config.binCount];
        powerRight = new float[config.binCount];
        energyRight = new float[config.binCount];
        // outside loop cached
        aWeighting = new float[config.binCount];
        // bin spacing = offset / fftSize
        frequencies = new float[config.binCount];
        // Example: offset 48000 with fftSize 2048 gives 23.4375 per bin.
        binWidth = (float) config.offset / config.fftSize;


        // A-weighting curve per bin
        for (int i = 0; i < config.binCount; i++) {
            frequencies[i] = i * binWidth;
            // The standard A-weighting magnitude R_A(f), without its +2.0 dB normalization. It is
            // 0 at bin 0.
            aWeighting[i] = (float) ((Math.pow(12194, 2) * Math.pow(frequencies[i], 4))
                    / ((Math.pow(frequencies[i], 2) + Math.pow(20.6, 2))
                    * Math.sqrt(((Math.pow(frequencies[i], 2) + Math.pow(107.7, 2)) * (Math.pow(frequencies[i], 2)
                    + Math.pow(737.9, 2))))
                    * (Math.pow(frequencies[i], 2) + Math.pow(12194, 2))));
        }

        for (int i = 0; i < binThresholdsDb.length - 1; i++) {
            // [0.0, 0.1, 0.2, ..... 102.2]
            binThresholdsDb[i] = (float) (i * 0.1);
        }
        // The last bin takes every level above 102.2 dB.
        binThresholdsDb[binThresholdsDb.length - 1] = Float.POSITIVE_INFINITY;

        updateInterval = config.stride;
        // Example: with offset 48000 and fftSize 2048, round(46.875) = 47, and 47 * rateDivisor 1
        // = 47 frames.
        gainPeriod = (int) Math.round(((config.offset * 2f) / config.fftSize)) * config.rateDivisor;
        // Starts at the cap: 10^((28.5 - 85) / 10) = 10^-5.65 ≈ 2.24e-6.
        currentGain = (float) Math.pow(10, (config.maxLevelDb - config.referenceDb) / 10f);
    }

    // Every gainPeriod frames, takes the gain from the level histogram at stride percent
    // of all counted frames; the result is capped at maxLevelDb.
    public float currentGain() {
        // frameCounter cycles through 0 to gainPeriod - 1, so recalculation happens once per
        // cycle, on the call where it is 0.
        if (frameCounter % gainPeriod == 0) {
            // The division is integer division. For example, histogramTotal 99 with stride 5 gives
            // 495 / 100 = 4, not 4.95.
            float totalSamples = (histogramTotal * config.stride) / 100;
            float cumulativeSum = 0f;
            for (int i = 0; i < 1024; i++) {
                cumulativeSum += histogramBins[i];
                // The first bin whose running count exceeds the target supplies its upper edge.
                // Example: bin 700 gives 70.0 dB, and 10^((70 - 85) / 10) ≈ 0.0316.
                if (cumulativeSum > totalSamples) {
                    currentGain = (float) Math.pow(10, (binThresholdsDb[i] - config.referenceDb) / 10f);
                    break;
                }
            }
        }
        frameCounter++;
        if (frameCounter == gainPeriod) {
            frameCounter = 0;
        }
        // The clamp runs on every call, including calls that skipped recalculation.
        currentGain = (float) Math.min(currentGain, Math.pow(10, (config.maxLevelDb - config.referenceDb) / 10f));
        return currentGain;
    }

    /* --------------------------------------------------------------------------------
     *                           Spectrum Analyzer
     * -------------------------------------------------------------------------------- */

    public void analyzeFrame(float[] complexFrequency) {
        fullPower = 0f;
        bandPower = 0f;
        fullEnergy = 0f;
        bandEnergy = 0f;
        // j advances by two per bin, reading the real value at j and the imaginary value at j + 1.
        for (int i = 0, j = 0; i < config.binCount; i++, j += 2) {

            magnitudeLeft[i] = (float) Math.sqrt(complexFrequency[j] * complexFrequency[j] + complexFrequency[j + 1] * complexFrequency[j + 1]);
            weightedLeft[i] = magnitudeLeft[i] * aWeighting[i];
            powerLeft[i] = magnitudeLeft[i] * magnitudeLeft[i];
            energyLeft[i] = weightedLeft[i] * weightedLeft[i];

            fullPower += powerLeft[i];
            fullEnergy += energyLeft[i];
        }
        // The band covers startBin through endBin - 1, which is bins 4 to 32 with the defaults.
        for (int i = config.startBin; i < config.endBin; i++) {
            bandPower += powerLeft[i];
            bandEnergy += energyLeft[i];
        }
        // Normalize the power and energy values
        fullPower = (fullPower * 2f) / config.binCount;
        fullEnergy = (fullEnergy * 2f) / config.binCount;
        bandPower = (bandPower * 2f) / config.binCount;
        bandEnergy = (bandEnergy * 2f) / config.binCount;

        // Only the full-band A-weighted energy of this input feeds the level histogram. The stereo
        // sums never do.
        updateHistogram(fullEnergy);
    }

    public void analyzeStereo(float[][] complexFrequency) {
        fullPowerC = 0f;
        bandPowerC = 0f;
        fullEnergyC = 0f;
        bandEnergyC = 0f;
        for (int i = 0; i < config.binCount; i++) {

            magnitudeRight[i] = (float) Math.sqrt(complexFrequency[0][i] * complexFrequency[0][i] + complexFrequency[1][i] * complexFrequency[1][i]);
            weightedRight[i] = magnitudeRight[i] * aWeighting[i];
            powerRight[i] = magnitudeRight[i] * magnitudeRight[i];
            energyRight[i] = weightedRight[i] * weightedRight[i];

            fullPowerC += powerRight[i];
            fullEnergyC += energyRight[i];
        }
        for (int i = config.startBin; i < config.endBin; i++) {
            bandPowerC += powerRight[i];
            bandEnergyC += energyRight[i];
        }
        // Normalize the power and energy values
        fullPowerC = (fullPowerC * 2f) / config.binCount;
        fullEnergyC = (fullEnergyC * 2f) / config.binCount;
        bandPowerC = (bandPowerC * 2f) / config.binCount;
        bandEnergyC = (bandEnergyC * 2f) / config.binCount;
    }

    public final void updateHistogram(float energy) {

        // When the total reaches Integer.MAX_VALUE, each bin is cut to 1% by integer division and
        // the total is recounted. This keeps the relative shape with far smaller counts.
        if (histogramTotal == Integer.MAX_VALUE) {
            histogramTotal = 0;
            for (int i = 0; i < 1024; i++) {
                histogramBins[i] /= 100; // reduce by 100 = 1%
                histogramTotal += histogramBins[i];
            }
        }
        for (int i = 0; i < 1024; i++) {
            // Converts energy to dB with 10 * log10(energy) + referenceDb and counts it in the
            // first bin whose threshold lies above it. Example: energy 0.001 gives about 55.0 dB
            // and lands in the bin with threshold 55.1. Energy 0 gives negative infinity and lands
            // in bin 0.
            if ((10 * Math.log10(energy) + config.referenceDb) < binThresholdsDb[i]) {
                histogramBins[i]++;
                histogramTotal++;
                return;
            }
        }
    }

    public void setCurrentState(int cS) {
        currentState = cS;
    }

    public void setLastState(int cS) {
        lastState = cS;
    }
}
