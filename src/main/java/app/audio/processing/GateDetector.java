/*
 * Decides for each frame whether fullEnergyC is above an adaptive level. Each energy is written
 * into two circular buffers: a short history (bufferLengthB) and a longer buffer (bufferLengthA).
 * Every bufferLengthC frames, buildHistogram takes the minimum of the history and the maximum of
 * the buffer, clamps that range and splits it into histogramSizeB levels. updateThreshold then
 * picks a level above the busiest bin and blends it into epsilon. updateHold compares each new
 * value with epsilon.
 */
package app.audio.processing;

public class GateDetector {

    //     ----------------- STATE MACHINE(s) --------------------------
    public DetectorConfig config;
    public int gate, bufferIndex, historyIndex, blockCounter, holdCounter, peakIndex, peakCount, count;
    public float[] history, buffer, levels, midLevels;
    public float threshold, epsilon, lastValue, ceiling, floor, step;
    public int[] histogram;

    public GateDetector(DetectorConfig configRef) {
        config = configRef;
        gate = 0; // 0 or 1
        // Example: with offset 48000 and fftSize 2048, the factor is 96000 / 2048 = 46.875. The
        // three lengths are then round(1406.25) = 1406, round(187.5) = 188 and round(234.375) =
        // 234.
        config.bufferLengthA = (int) Math.round(((config.offset * 2f) / config.fftSize) * config.windowScaleD);
        config.bufferLengthB = (int) Math.round(((config.offset * 2f) / config.fftSize) * config.windowScaleE);
        config.bufferLengthC = (int) Math.round(((config.offset * 2f) / config.fftSize) * config.windowScaleF);
        bufferIndex = 0;
        historyIndex = 0;
        buffer = new float[config.bufferLengthA];
        history = new float[config.bufferLengthB];
        threshold = 0.01f;
        epsilon = 1e-07f;
        lastValue = 0f;
        holdCounter = 0;
        peakIndex = 0;
        peakCount = 0;
        ceiling = 1f;
        floor = 0f;
        step = 0f;
        levels = new float[config.histogramSizeB + 1];
        midLevels = new float[config.histogramSizeB];
        count = 0;
        histogram = new int[config.histogramSizeB];
    }

    public final void buildHistogram(float[] historyBuffer, float[] liveBuffer) {
        // Starts high so that the first smaller history value replaces it.
        floor = 32767f;
        for (int i = 0; i < config.bufferLengthB - 1; i++) {
            if (historyBuffer[i] < floor) floor = historyBuffer[i];
        }

        ceiling = -1f;
        for (int i = 0; i < config.bufferLengthA - 1; i++) {
            if (liveBuffer[i] > ceiling) ceiling = liveBuffer[i];
        }

        // Clamps the ceiling to a multiple of the floor and picks shiftB. Example: floor 0.02 and
        // ceiling 1.5 fail the 100x test (2.0) but pass the 50x test (1.0), so the ceiling becomes
        // 1.0 and shiftB becomes 1.
        if (ceiling > floor * 100f) {
            ceiling = floor * 100f;
            config.shiftB = 1;
            config.levelCountB = 60;
        } else if (ceiling > floor * 50f) {
            ceiling = floor * 50f;
            config.shiftB = 1;
            config.levelCountB = 60;
        } else if (ceiling > floor * 20f) {
            ceiling = floor * 20f;
            config.shiftB = 2;
            config.levelCountB = 60;
        } else if (ceiling > floor * 5f) {
            ceiling = floor * 5f;
            config.shiftB = 4;
            config.levelCountB = 60;
        } else {
            ceiling = floor * 3f;
            config.shiftB = 10;
            config.levelCountB = 60;
        }

        // Continuing the example: step = (1.0 - 0.02) / 60 ≈ 0.01633.
        step = (ceiling - floor) / config.histogramSizeB;

        for (int i = 0; i < config.histogramSizeB; i++) {
            levels[i] = floor + i * step;
        }

        for (int i = 0; i < config.histogramSizeB - 1; i++) {
            midLevels[i] = levels[i] + step / 2f;
        }

        // The comparisons are strict, so a buffer value exactly on a level boundary is not counted
        // in either neighbouring bin.
        for (int i = 0; i < config.histogramSizeB - 1; i++) {
            count = 0;
            for (int j = 0; j < config.bufferLengthA - 1; j++) {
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
        for (int i = 0; i < config.histogramSizeB - 1; i++) {
            // The test is strict, so ties keep the earlier bin, and an all-zero histogram leaves
            // peakIndex at 0.
            if (histogram[i] > peakCount) {
                peakCount = histogram[i];
                peakIndex = i;
            }
        }

        if (peakIndex == 0) {
            threshold = midLevels[1];
        } else if (2 * (peakIndex + 1) + config.shiftB <= config.levelCountB) {
            threshold = midLevels[2 * (peakIndex + 1) + config.shiftB - 1];
        } else {
            threshold = midLevels[config.levelCountB - 1];
        }

        // A zero threshold leaves epsilon unchanged.
        if (threshold != 0.0f) {
            // Exponential blend: with smoothingB 0.9, threshold 0.2 and epsilon 0.1, epsilon
            // becomes 0.18 + 0.01 = 0.19.
            epsilon = config.smoothingB * threshold
                    + (1.0f - config.smoothingB) * epsilon;
        }
    }

    public int process(SpectrumAnalyzer frameRef) {

        history[historyIndex] = frameRef.fullEnergyC;
        buffer[bufferIndex] = frameRef.fullEnergyC;
        lastValue = frameRef.fullEnergyC;

        // blockCounter starts at the int default of 0, so the first recomputation happens on frame
        // bufferLengthC and then every bufferLengthC frames after that.
        if (blockCounter == config.bufferLengthC - 1) {
            buildHistogram(history, buffer);
            updateThreshold();
        }

        updateHold();

        // Each index is set to -1 here and then incremented to 0 below, so writes wrap back to the
        // first slot after the last one.
        if (historyIndex == config.bufferLengthB - 1) historyIndex = -1;
        if (bufferIndex == config.bufferLengthA - 1) bufferIndex = -1;
        if (blockCounter == config.bufferLengthC - 1) blockCounter = -1;

        historyIndex++;
        bufferIndex++;// wraps around max filled elements per buffer
        blockCounter++;
        return gate;
    }

    public final void updateHold() {
        // The comparison is strict. Each frame above epsilon reloads the hold count, so the gate
        // stays at 1 for holdFramesB frames after the last frame above it.
        if (lastValue > epsilon) {
            gate = 1;
            holdCounter = config.holdFramesB;
        } else if (holdCounter > 0) {  // hold last state
            gate = 1;
            holdCounter--;
        } else {
            gate = 0;
        }
    }

}
