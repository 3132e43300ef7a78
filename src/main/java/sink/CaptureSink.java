package sink;

/**
 * Where captured PCM goes (com.lanvolio.app.audio.capture.AudioSession feeds it).
 */
public interface CaptureSink {
    /**
     * Called once, on the first successful read, with the AudioFormat channel mask and encoding.
     */
    void start(int sampleRate, int channelConfig, int encoding);

    /**
     * Bytes of each processBuffer call; at most one read.
     */
    int getBufferSize();

    void processBuffer(byte[] buffer, boolean end);

    /** Capture paused. */
    void stop();

    /** Capture goes on after stop. */
    void restart();

    /**
     * Capture ended; writeToFile is false when the session is too short to keep.
     */
    void finish(boolean writeToFile);
}
