/*
 * Decides for each frame whether fullEnergy rises above an adaptive, smoothed level. Energies go
 * into a short history (peakLength) and a longer buffer (triggerLength). Every blockLength frames,
 * buildHistogram spans the range from the history minimum to the clamped buffer maximum with
 * histogramSize levels and counts buffer values per level. updateThreshold then picks a level tied
 * to the busiest bin and blends it into smoothedThreshold. updateHold turns each new value into
 * state 1 or 0, with a hold of holdFrames frames.
 */
package app.audio.processing;

public class TransientDetector {

    //     ----------------- STATE MACHINE(s) --------------------------
    public DetectorConfig config;
    public int state;
    public int bufferIndex;
    public int historyIndex;
    public int blockCounter;
    public float[] history, buffer;
    public float threshold, smoothedThreshold, lastValue;
    public int holdCounter;
    public int peakIndex, peakCount;
    public int[] histogram;
    public float[] levels, midLevels;
    public float ceiling, floor, step;
    public int count;

    public TransientDetector(DetectorConfig configRef) {
        //  ------------------STATE MACHINE--------------------------
        config = configRef;
        state = 0; // 0 or 1
        // Example: with offset 48000 and fftSize 2048, the factor 46.875 gives lengths
        // round(1406.25) = 1406, round(187.5) = 188 and round(234.375) = 234.
        config.triggerLength = (int) Math.round(((config.offset * 2f) / config.fftSize) * config.windowScaleA);
        config.peakLength = (int) Math.round(((config.offset * 2f) / config.fftSize) * config.windowScaleB);
        config.blockLength = (int) Math.round(((config.offset * 2f) / config.fftSize) * config.windowScaleC);
        bufferIndex = 0;
        historyIndex = 0;
        buffer = new float[config.triggerLength];
        history = new float[config.peakLength];
        threshold = 0.01f;
        smoothedThreshold = 0f;
        lastValue = 0f;
        holdCounter = 0;
        peakIndex = 0;
        peakCount = 0;
        ceiling = 1f;
        floor = 0f;
        step = 0f;
        levels = new float[config.histogramSize + 1];
        midLevels = new float[config.histogramSize];
        count = 0;
        histogram = new int[config.histogramSize];
    }

    public final void buildHistogram(float[] historyBuffer, float[] liveBuffer) {
        floor = 32767f;
        // The floor comes from the short history and the ceiling from the longer buffer, so a
        // quiet recent stretch lowers the range.
        for (int i = 0; i < config.peakLength - 1; i++) {
            if (historyBuffer[i] < floor) floor = historyBuffer[i];
        }

        ceiling = -1f;
        for (int i = 0; i < config.triggerLength - 1; i++) {
            if (liveBuffer[i] > ceiling) ceiling = liveBuffer[i];
        }

        // Both shiftA and levelCount depend on how wide the range is relative to the floor.
        // Example: floor 0.1 and ceiling 0.4 fail the 5x test (0.5), so the last branch applies:
        // ceiling 0.3, shiftA 5, levelCount 20.
        if (ceiling > floor * 100f) {
            ceiling = floor * 100f;
            config.shiftA = 0;
            config.levelCount = 1;
        } else if (ceiling > floor * 50f) {
            ceiling = floor * 50f;
            config.shiftA = 0;
            config.levelCount = 1;
        } else if (ceiling > floor * 20) {
            ceiling = floor * 20f;
            config.shiftA = 1;
            config.levelCount = 2;
        } else if (ceiling > floor * 5f) {
            ceiling = floor * 5f;
            config.shiftA = 2;
            config.levelCount = 4;
        } else {
            ceiling = floor * 3f;
            config.shiftA = 5;
            config.levelCount = 20;
        }

        // Continuing the example: step = (0.3 - 0.1) / 60 ≈ 0.00333.
        step = (ceiling - floor) / config.histogramSize;

        for (int i = 0; i < config.histogramSize; i++) {
            levels[i] = floor + i * step;
        }

        for (int i = 0; i < config.histogramSize - 1; i++) {
            midLevels[i] = levels[i] + step / 2f;
        }


        for (int i = 0; i < config.histogramSize - 1; i++) {
            count = 0;
            for (int j = 0; j < config.triggerLength - 1; j++) {
                // The bounds are strict, so values lying exactly on a level edge are not counted.
                if (liveBuffer[j] > levels[i] && liveBuffer[j] < levels[i + 1]) {
                    count++;
                }
            }
            histogram[i] = count;
        }
    }

    public final void updateThreshold() {
        peakCount = 0;
        peakIndex = 0;
        for (int i = 0; i < config.histogramSize - 1; i++) {
            if (histogram[i] > peakCount) {
                peakCount = histogram[i];
                peakIndex = i;
            }
        }

        if (peakIndex == 0) {
            threshold = midLevels[0];
        } else if (2 * (peakIndex + 1) + config.shiftA <= config.levelCount) {
            threshold = midLevels[2 * (peakIndex + 1) + config.shiftA - 1];
        } else {
            threshold = midLevels[config.levelCount - 1];
        }

        if (threshold != 0.0f) {
            // Exponential blend with smoothing 0.9. Until the first update, smoothedThreshold
            // stays 0, so any positive energy sets state 1.
            smoothedThreshold = config.smoothing * threshold
                    + (1.0f - config.smoothing) * smoothedThreshold;
        }
    }


    public int process(SpectrumAnalyzer frameRef) {

        history[historyIndex] = frameRef.fullEnergy;
        buffer[bufferIndex] = frameRef.fullEnergy;
        lastValue = frameRef.fullEnergy;

        // blockCounter starts at 0, so the threshold first updates on frame blockLength and then
        // every blockLength frames.
        if (blockCounter == config.blockLength - 1) {
            buildHistogram(history, buffer);
            updateThreshold();
        }

        updateHold();

        // Setting an index to -1 just before the increment wraps it back to slot 0.
        if (historyIndex == config.peakLength - 1) historyIndex = -1;
        if (bufferIndex == config.triggerLength - 1) bufferIndex = -1;
        if (blockCounter == config.blockLength - 1) blockCounter = -1;

        historyIndex++;
        bufferIndex++;// wraps around max filled elements per buffer
        blockCounter++;
        return state;
    }

    public final void updateHold() {
        // Each frame above the threshold reloads the hold count, so state stays 1 for holdFrames
        // more frames after the energy drops below it.
        if (lastValue > smoothedThreshold) {
            state = 1;
            holdCounter = config.holdFrames;
        } else if (holdCounter > 0) {  // hold last state
            state = 1;
            holdCounter--;
        } else {
            state = 0;
        }
    }

}
