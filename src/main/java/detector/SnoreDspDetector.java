/*
 * Turns per-frame band levels from a SpectrumAnalyzer into snoring events and periodic level
 * reports. prepare must run first to build the settings, buffers and trackers, and setInput must
 * supply the analyzer. Each onAudioData call then runs processFrame, which advances elapsed time,
 * tracks a noise level through an ElapsedClock, reports averaged levels about every 0.1 s, and
 * groups frames whose analyzer state is 1 into segments. A segment lasting 0.35 to 3 s with
 * positive intensity is reported if that intensity exceeds snoreMin, and counted as rejected
 * otherwise. pause and resume report the pause length, and finish sends summary FrameStats.
 */
package detector;

import android.util.Log;

import com.lanvolio.audio.detection.internal.snoring.SnoreDetectorBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import model.FrameStats;
import model.SnoreEvent;

import signal.BandLevels;
import signal.ElapsedClock;
import signal.PeakTracker;
import signal.RollingBuffer;

import app.audio.processing.SpectrumAnalyzer;
import audio.snore.SnoreSettings;
import options.DetectorOptions;
import contracts.AdsNetworkSettings;

public class SnoreDspDetector extends SnoreDetectorBase {
    public RollingBuffer intensityBuffer;
    public RollingBuffer rateBuffer;
    public List<Float> pendingIntensities = new ArrayList<>();
    public List<Float> pendingLowBands = new ArrayList<>();
    public PeakTracker baselineTracker;

    public float batchThreshold;
    public float lastBatchTime;

    public boolean inSegment;     // we are in the middle of a snoring event
    public float segmentStart;  // time of the start of the snoring event
    public float elapsed; // time in seconds from the start of recording
    public float lastCheckpoint; // when we sent a checkpoint last
    public float mark;            // a temp variable to compute when a snoring segment ended
    public int frameCount;
    public int counter;
    public int rejectedCount;
    public float sampleScale;
    public float snoreOffset;
    public float offsetDb; // calibration offset, computed when calibration is enabled

    // elapsed time at the end of the last processed chunk
    public float lastTime;

    public ElapsedClock clock;
    public float gainOffset;


    public SnoreDspDetector(AdsNetworkSettings adsNetworkSettings, DetectorOptions detectorOptions) {
        super(adsNetworkSettings, detectorOptions);
    }

    public SpectrumAnalyzer input;
    public BandLevels levels;
    public SnoreSettings settings;

    /**
     * Noise level from the clock, limited near snoreMax: at or below snoreMax it passes through,
     * up to 7 above it is held at snoreMax, and beyond that it is lowered by 7. With snoreMax 40,
     * inputs of 30, 44 and 50 give 30, 40 and 43.
     */
    public final float currentLevel() {
        float t = (float) clock.value();

        if (t > settings.snoreMax + 7.0) {
            return t - 7;
        } else if (t > settings.snoreMax) {
            return (float) (settings.snoreMax);
        }

        return t;
    }


    public List<Float> ratesList = new ArrayList<>();
    public List<Float> powerList = new ArrayList<>();
    public List<Float> lowList = new ArrayList<>();
    public List<Float> highList = new ArrayList<>();

    public Date startedAt = null;

    public final float computeIntensity() {
        // average of the upper half of the sorted snore band powers

        float count = powerList.size();
        // Sorting in place is harmless because powerList is cleared when the next segment starts.
        Collections.sort(powerList);
        float sum = 0;
        int samples = 0;

        // Starts at round(count / 2); with 5 powers, Math.round(2.5f) is 3, so indices 3 and 4 are
        // averaged.
        for (int i = Math.round(count * 0.5f); i < count; i++) {
            sum += powerList.get(i);
            samples++;
        }

        double power = Math.log10(sum / samples) * 10;

        float avg = (float) (power - currentLevel() + settings.dbAdjustment);

        return avg > 0 ? avg : 0;
    }

    public final float getQuantile() {
        return 0.5f;
    }

    public final void resetBuffers() {
        ratesList.clear();
        powerList.clear();
        highList.clear();
        lowList.clear();
        // Only processFrame calls this, on a segment's first active frame, so segmentStart is that
        // frame's elapsed time.
        segmentStart = elapsed;
    }

    public List<Boolean> flags = new ArrayList<>();

    public boolean snoreDetected;

    @Override
    public void resume() {
        // Seconds since pause set startedAt, which is null unless pause ran first.
        float time2 = (float) ((new Date().getTime() - startedAt.getTime()) / 1000.0f);
        this.listener.onPauseEnded(time2);
        startedAt = null;
        // Rewinds elapsed to the end of the last chunk that finished with isLast.
        elapsed = lastTime;
    }

    @Override
    public void pause() {
        startedAt = new Date();
    }

    public List<Float> frameLevels = new ArrayList<>();

    @Override
    public void finish(boolean alreadyEnding) {
        super.finish(alreadyEnding);

        FrameStats frameStats = new FrameStats();
        frameStats.startTime = 0;
        // Peaks of the batch thresholds and of the two rolling averages; the min, max and mean
        // levels are sent as 0.
        frameStats.baselineLevel = baselineTracker.peak;

        frameStats.highLevel = highTracker.peak;
        frameStats.lowLevel = lowTracker.peak;

        frameStats.minLevel = 0;
        frameStats.maxLevel = 0;

        frameStats.meanLevel = 0;

        frameStats.rejectedCount = rejectedCount;
        frameStats.noiseFloorDb = (float) clock.value();
        frameStats.noiseFloor = clock.value();
        this.listener.onFinished(alreadyEnding, frameStats);
    }

    public PeakTracker lowTracker = new PeakTracker();
    public PeakTracker highTracker = new PeakTracker();

    public List<Float> peakLevels = new ArrayList<>();

    @Override
    public void onAudioData(byte[] data, boolean end) {
        // The byte array is not read; processFrame gets the base class's frame field, and band
        // values come from input.
        processFrame(this.frame, end);
    }

    @Override
    public void prepare(int ival, int ival2, int ival3) {
        super.prepare(ival, ival2, ival3);
        this.settings = this.config.getSettings();
        this.levels = new BandLevels();
        // With ival 16000, each frame adds 1024 / 16000 = 0.064 to elapsed.
        float floatValue = 1024.0f / ival;
        this.sampleScale = floatValue;
        this.gainOffset = this.config.getGainOffset();

        // Frames in one detectionUpdateInterval, which becomes the rolling-average window: an
        // interval of 1.0 at 16000 gives ceil(15.625) = 16.
        int maxFrameOutputs = (int) Math.ceil(this.settings.detectionUpdateInterval * ((float) ival) / 1024.0f);
        this.intensityBuffer = new RollingBuffer(maxFrameOutputs);
        this.rateBuffer = new RollingBuffer(maxFrameOutputs);
        this.lastBatchTime = 0.0f;
        this.batchThreshold = 0.0f;
        this.baselineTracker = new PeakTracker();
        this.counter = 0;
        this.mark = (float) System.currentTimeMillis();
        this.frameCount = 0;
        this.inSegment = false;
        this.lastCheckpoint = 0.0f;
        this.rejectedCount = 0;
        float f2 = this.listener.getStartState(this.settings).startTime;
        this.elapsed = f2;
        this.lastTime = f2;
        this.offsetDb = 0.0f;
        if (this.config.isAutoCalibrationEnabled()) {
            // offsetDb reduces to 20 * log10(level / 70); a calibration level of 140 gives
            // ratioSquared 0.25 and about 6.02 dB.
            double ratioSquared = Math.pow(70.0 / this.config.getCalibrationLevel(), 2.0);
            this.offsetDb = (float) ((Math.log10(100.0) - Math.log10(ratioSquared * 100.0)) * 10.0);
        }
        this.clock = new ElapsedClock();
    }

    public final boolean isAboveThreshold(float f2) {
        return f2 > this.settings.snoreMin;
    }


    public final void updateBandLevels() {
        this.levels.totalPower = this.input.fullPower;
        this.levels.weightedPower = this.input.fullEnergy;
        this.levels.lowBandPower = this.input.bandPower;
        this.levels.snoreBandPower = this.input.bandEnergy;
        // Flooring power at 1e-11 (-110 dB before dbAdjustment) avoids taking log10 of 0.
        this.levels.totalDb = (float) (Math.log10(Math.max(this.levels.totalPower, 1e-11)) * 10.0 + this.settings.dbAdjustment);
        this.levels.weightedDb = (float) (Math.log10(Math.max(this.levels.weightedPower, 1e-11)) * 10.0 + this.settings.dbAdjustment);
        this.levels.lowBandDb = (float) (Math.log10(Math.max(this.levels.lowBandPower, 1e-11)) * 10.0 + this.settings.dbAdjustment);
        this.levels.snoreBandDb = (float) (Math.log10(Math.max(this.levels.snoreBandPower, 1e-11)) * 10.0 + this.settings.dbAdjustment);
    }

    /**
     * 音频帧处理
     *
     * @param audioFrame 音源
     * @param isLast     是否为最后一帧
     */
    public void processFrame(float[] audioFrame, boolean isLast) {
        //add to elapsed time since start of analyzing
        elapsed += sampleScale;

        listener.onTimeUpdate(elapsed);
        updateBandLevels();
        intensityBuffer.add(levels.totalDb);
        rateBuffer.add(levels.weightedDb);

        // These trackers follow the rolling averages of total and weighted dB, and finish reports
        // their peaks.
        lowTracker.add(intensityBuffer.average);
        highTracker.add(rateBuffer.average);

        clock.add(levels.weightedDb);

        // Values queued since the last checkpoint are averaged and reported for the span from
        // lastCheckpoint to elapsed, with empty queues reported as 0. This frame's values are
        // queued after the report, so they count toward the next one.
        if (elapsed - lastCheckpoint > 0.1f) {
            float avgIntensity = 0;
            float avgRate = 0;

            if (pendingLowBands.size() > 0) {
                avgIntensity = average(pendingLowBands);
            }

            if (pendingIntensities.size() > 0) {
                avgRate = average(pendingIntensities);
            }

            listener.onLevelUpdate(lastCheckpoint, elapsed, avgIntensity, avgRate);
            pendingLowBands.clear();
            pendingIntensities.clear();
            lastCheckpoint = elapsed;
        }

        float snoreLevel = levels.lowBandDb - currentLevel();
        float rateValue = levels.totalDb - currentLevel();

        pendingLowBands.add(snoreLevel);
        pendingIntensities.add(rateValue);

        snoreDetected = false;

        // Active frames extend the segment, and the first one seen with counter 0 opens it. A
        // quiet gap that ends within 0.15 s resets frameCount here while counter keeps its frames,
        // so short gaps add to the duration.
        if (input.lastState == 1) {
            if (counter == 0) {
                inSegment = true;
                resetBuffers();
            }

            counter++;
            frameCount = 0;
        } else if (inSegment) {
            if (frameCount == 0) {
                mark = elapsed;
            }

            frameCount++;
            counter++;

            // With sampleScale 0.064, mark is set on the first quiet frame and the fourth quiet
            // frame is 0.192 past it, so frameCount is 4. A counter of 14 then leaves 10 frames,
            // or 0.64 s, which is inside the accepted range.
            if (elapsed - mark > 0.15f) {
                inSegment = false;

                counter = counter - frameCount;

                float duration = counter * sampleScale;
                counter = 0;

                if (duration > 0.35f && duration < 3f) {// keep segments between 0.35 s and 3 s
                    snoreDetected = true;
                }
            }
        } else {
            counter = 0;
            frameCount = 0;
        }

        // Length of the quiet tail, subtracted from elapsed to get the event end; 4 quiet frames
        // at 0.064 give 0.256.
        snoreOffset = frameCount * sampleScale;

        // Each active frame adds the snore band level above noise and gainOffset, clamped at 0;
        // when the active run ends, its maximum becomes one entry in peakLevels.
        if (input.lastState == 1) {
            float noiseLevel = currentLevel();
            float amplitude = (levels.snoreBandDb - noiseLevel) - gainOffset;

            if (amplitude > 0) {
                frameLevels.add(amplitude);
            } else {
                frameLevels.add(0f);
            }
        } else if (!frameLevels.isEmpty()) {
            float maxAmplitude = Collections.max(frameLevels);
            peakLevels.add(maxAmplitude);
            frameLevels.clear();
        }

        // Every 30 s of elapsed time, if there are more than 20 peaks, the 21st smallest (index 20
        // after sorting) becomes batchThreshold, otherwise it is 0; the peaks are then discarded.
        if (elapsed - lastBatchTime > 30) {
            if (peakLevels.size() > 20) {
                float threshold = 0;
                Collections.sort(peakLevels);
                threshold = peakLevels.get(20);
                batchThreshold = threshold;
            } else {
                batchThreshold = 0;
            }

            baselineTracker.add(batchThreshold);
            peakLevels.clear();
            lastBatchTime = elapsed;
        }

        // Quiet tail frames are appended until the segment closes, but the ending frame is not,
        // since inSegment is already false by then.
        if (inSegment) {
            ratesList.add(levels.weightedDb);
            lowList.add(levels.lowFrequencyLevel);
            highList.add(levels.highFrequencyLevel);
            powerList.add(levels.snoreBandPower);
        }

        if (snoreDetected) {
            // Each list loses its trailing quiet entries (frameCount - 1, as the ending frame was
            // not appended), matching the quiet time subtracted as snoreOffset.
            for (int i = 1; i < frameCount; i++) {
                ratesList.remove(ratesList.size() - 1);
                lowList.remove(lowList.size() - 1);
                highList.remove(highList.size() - 1);
                powerList.remove(powerList.size() - 1);
            }
        }

        if (snoreDetected) {

            float quantile = getQuantile();
            float volume = computeIntensity();

            Log.d("DSP", "Intensity: " + Math.round(volume) + " " + ((float) Math.round((elapsed - snoreOffset - segmentStart) * 100) / 100));

            // computeIntensity clamps at 0, so a zero result means nothing rose above the noise
            // level and no event is built.
            if (volume > 0) {
                SnoreEvent evt = new SnoreEvent();
                evt.startTime = segmentStart;
                evt.endTime = elapsed - snoreOffset;
                evt.duration = (elapsed - snoreOffset - segmentStart);
                evt.intensity = volume;
                evt.medianLevel = SnoreDetectorBase.quantile(ratesList, quantile);
                evt.bandRatio = SnoreDetectorBase.sum(lowList) / SnoreDetectorBase.sum(highList);

                if (isAboveThreshold(evt.intensity)) {
                    reportSnore(evt);
                } else {
                    rejectedCount++;
                }

            }
        }

        // lastTime keeps the end of this chunk for resume.
        if (isLast) {
            listener.onChunkEnd(elapsed);
            lastTime = elapsed;
        }
    }

    public void setInput(SpectrumAnalyzer spectrumAnalyzer) {
        this.input = spectrumAnalyzer;
    }
}
