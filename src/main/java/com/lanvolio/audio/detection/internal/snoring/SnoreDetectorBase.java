package com.lanvolio.audio.detection.internal.snoring;

import android.media.AudioFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.audio.processing.DetectorConfig;
import app.audio.processing.FrameProcessor;
import app.audio.processing.SpectrumAnalyzer;
import audio.snore.SnoreSettings;
import contracts.AdsNetworkSettings;
import model.FrameStats;
import model.SnoreEvent;
import options.DetectorOptions;
import sink.CaptureSink;

/**
 * Cuts PCM audio into frames of 1024 samples, runs each through the spectrum chain and hands it
 * to the subclass (onAudioData with frame filled), which reports snores to the listener. As the
 * capture sink, a stop of the capture pauses it and a restart resumes it.
 */
public abstract class SnoreDetectorBase implements CaptureSink {

    /**
     * Receives the detector's progress; times are in seconds from the start of the recording.
     */
    public interface Listener {
        StartState getStartState(SnoreSettings settings);

        void onTimeUpdate(float elapsed);

        void onLevelUpdate(float from, float to, float intensity, float rate);

        void onSnore(SnoreEvent event);

        void onChunkEnd(float elapsed);

        void onPauseEnded(float pauseSeconds);

        void onFinished(boolean alreadyEnding, FrameStats stats);
    }

    /**
     * Where the detector's clock starts: 0 for a new recording, the recorded time for a resumed one.
     */
    public static class StartState {
        public float startTime;

        public StartState(float startTime) {
            this.startTime = startTime;
        }
    }

    public final AdsNetworkSettings settingsProvider;
    public final DetectorOptions config;
    public Listener listener;
    public FrameProcessor processor;
    public SpectrumAnalyzer analyzer;
    public float[] frame;
    public int filled;
    public int channels;
    public int bytesPerSample;
    public final List<SnoreEvent> events = new ArrayList<>();

    public SnoreDetectorBase(AdsNetworkSettings settingsProvider, DetectorOptions config) {
        this.settingsProvider = settingsProvider;
        this.config = config;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void setInput(SpectrumAnalyzer spectrumAnalyzer);

    public abstract void onAudioData(byte[] data, boolean end);

    public abstract void pause();

    public abstract void resume();

    /**
     * Sets up the spectrum chain for PCM at sampleRate, with an AudioFormat channel mask (stereo
     * is mixed down) and encoding (8-bit unsigned or 16-bit little-endian).
     */
    public void prepare(int sampleRate, int channelConfig, int encoding) {
        DetectorConfig dsp = new DetectorConfig();
        dsp.offset = sampleRate;
        processor = new FrameProcessor(dsp);
        analyzer = new SpectrumAnalyzer(dsp);
        setInput(analyzer);
        frame = new float[dsp.halfFftSize];
        filled = 0;
        channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        bytesPerSample = encoding == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
        events.clear();
    }

    /**
     * Feeds length bytes of PCM; a partial frame waits for the next call. The last whole frame of
     * the call is passed on with end set.
     */
    public void feed(byte[] data, int length) {
        int step = channels * bytesPerSample;
        int frames = (filled + length / step) / frame.length;
        for (int pos = 0; pos + step <= length; pos += step) {
            float mix = 0f;
            for (int c = 0; c < channels; c++) {
                int at = pos + c * bytesPerSample;
                mix += bytesPerSample == 2
                        ? (short) ((data[at] & 0xff) | (data[at + 1] << 8)) / 32768f
                        : ((data[at] & 0xff) - 128) / 128f;
            }
            frame[filled++] = mix / channels;
            if (filled == frame.length) {
                processor.processFrame(frame, analyzer);
                onAudioData(data, --frames == 0);
                filled = 0;
            }
        }
    }

    @Override
    public void start(int sampleRate, int channelConfig, int encoding) {
        prepare(sampleRate, channelConfig, encoding);
    }

    /**
     * One frame's bytes.
     */
    @Override
    public int getBufferSize() {
        return frame.length * channels * bytesPerSample;
    }

    @Override
    public void processBuffer(byte[] buffer, boolean end) {
        feed(buffer, buffer.length);
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void restart() {
        resume();
    }

    public void reportSnore(SnoreEvent event) {
        events.add(event);
        listener.onSnore(event);
    }

    /**
     * Drops a partial frame still waiting for samples.
     */
    @Override
    public void finish(boolean alreadyEnding) {
        filled = 0;
    }

    /**
     * The value at fraction q of the sorted values (0.5 is the median); 0 for none.
     */
    public static float quantile(List<Float> values, float q) {
        if (values.isEmpty()) {
            return 0f;
        }
        List<Float> sorted = new ArrayList<>(values);
        Collections.sort(sorted);
        return sorted.get(Math.round(q * (sorted.size() - 1)));
    }

    /**
     * Mean of the values; NaN for none.
     */
    public static float average(List<Float> values) {
        return sum(values) / values.size();
    }

    public static float sum(List<Float> values) {
        float total = 0f;
        for (Float value : values) {
            total += value;
        }
        return total;
    }
}
