package com.lanvolio.app.audio.capture;

import android.media.AudioFormat;

/**
 * One way to open the microphone: source, rate, channel mask and encoding (AudioFormat
 * constants), with the recorder's buffer size and the size of each read, in bytes.
 */
public class AudioPreset {
    public final int audioSource;
    public final int sampleRate;
    public final int channels;
    public final int format;
    public final int recordBufferSize;
    public final int readBufferSize;

    public AudioPreset(int audioSource, int sampleRate, int channels, int format, int recordBufferSize, int readBufferSize) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.format = format;
        this.recordBufferSize = recordBufferSize;
        this.readBufferSize = readBufferSize;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public int getSampleRateHz() {
        return sampleRate;
    }

    public int getChannelConfig() {
        return channels;
    }

    public int getAudioFormat() {
        return format;
    }

    public int getBufferSizeBytes() {
        return recordBufferSize;
    }

    /**
     * PCM bytes a second: 16000 Hz mono 16-bit gives 32000.
     */
    public int getBytesPerSecond() {
        int channelCount = channels == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bytesPerSample = format == AudioFormat.ENCODING_PCM_8BIT ? 1 : format == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2;
        return sampleRate * channelCount * bytesPerSample;
    }

    @Override
    public String toString() {
        return "AudioPreset{source=" + audioSource + ", rate=" + sampleRate + ", channels=" + channels + ", format=" + format
                + ", record=" + recordBufferSize + ", read=" + readBufferSize + '}';
    }
}
