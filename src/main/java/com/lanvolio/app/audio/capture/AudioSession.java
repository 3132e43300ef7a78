/*
 * Captures microphone audio with AudioRecord through a state machine that advances one step per
 * process() call and reports a ProcessingStatus. Candidate presets built from settings are kept on
 * a stack and popped last-pushed first. A preset is dropped if its record fails to initialise or
 * its first read fails. Reads pass through feedBuffer, which cuts reads of any length into fixed
 * chunks of the sink's size for CaptureSink.processBuffer. Negative and empty reads are tolerated
 * up to a counter before a restart or the end of the session, and stop, restart, requestRestart
 * and finish set the state that the next process() call acts on.
 */
package com.lanvolio.app.audio.capture;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import androidx.annotation.NonNull;

import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.setting.ReadBufferSize;
import com.lanvolio.app.service.setting.RecordBufferSize;
import com.lanvolio.app.service.setting.SamplingFrequency;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Stack;
import java.util.function.Consumer;

import sink.CaptureSink;
import timber.log.Timber;

/*
This class tries to set different recording presets depending on their availability in the system.
It uses a non-blocking implementation that progresses the capturing on each process() call.
 */
public class AudioSession {

    /**
     * Each pop is permanent, so a preset that failed is not tried again in this session.
     */
    public final Stack<AudioPreset> presets;
    /**
     * The step process() switches on; stop, finish, restart and requestRestart also set it from
     * outside.
     */
    public State state;
    /**
     * Last popped preset, reused by RESTARTING_RECORDING to recreate the record with the same
     * settings and used for the byte rate in statistics.
     */
    public AudioPreset currentPreset;
    /**
     * Starting value for both failedReadsLeft and zeroReadCount when a preset starts recording.
     */
    private final int TOLERABLE_FAILED_COUNTER = 5;
    /**
     * Negative reads still allowed; it is refilled after every positive read, so only consecutive
     * failures use it up.
     */
    public int failedReadsLeft;

    /**
     * Receives audio as fixed-size chunks through processBuffer after start has been called with
     * the preset's format.
     */
    public final CaptureSink sink;
    /**
     * Called once on a first start with the value of recorder.isRecordingSilenced().
     */
    public Consumer<Boolean> startListener;
    /**
     * Two-decimal formatter used only by logStats.
     */
    public final NumberFormat numberFormat;
    /**
     * Holds the AudioRecord; createRecord makes a new one and releaseRecord frees it.
     */
    public final AudioRecordManager recorder;

    // statistics
    public long bytesProcessed = 0;
    /**
     * Total nanoseconds spent inside AudioRecord.read in the RECORDING state.
     */
    public long readNanos = 0;
    /**
     * Total nanoseconds from the end of a positive read until the sink has been fed; empty and
     * failed reads add nothing.
     */
    public long processNanos = 0;
    /**
     * Positive reads in RECORDING; it sets the logStats interval and is the divisor for the
     * averages.
     */
    public long readCount = 0;
    /**
     * Sized to currentPreset.readBufferSize, allocated anew on each start or restart and set to
     * null by clearBuffers.
     */
    public byte[] readBuffer;
    /**
     * Staging chunk of exactly sink.getBufferSize() bytes; the same array is handed to the sink
     * each time it fills and is then refilled.
     */
    public byte[] handlerBuffer;
    /**
     * Bytes already staged in handlerBuffer; feedBuffer leaves it between 0 and
     * handlerBuffer.length - 1.
     */
    public int bufferOffset;
    /**
     * Empty reads still allowed; set when a preset starts and never refilled by a positive read,
     * so it counts empty reads since then.
     */
    public int zeroReadCount;
    /**
     * Run once on a first start, right after sink.start and before startListener.
     */
    public Runnable startCallback;

    /**
     * Presets are built here, probing AudioRecord.getMinBufferSize, so settings are read once; no
     * record exists until the first process() call.
     */
    public AudioSession(AppSettings settings, CaptureSink sink, AudioRecordManager recorder) {
        this.sink = sink;
        this.presets = buildPresets(settings);
        this.state = State.CHOOSE_PRESET;
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        this.recorder = recorder;
    }

    /**
     * Drops the null that createPreset returns for an unusable combination, so the stack holds
     * only presets that passed those checks.
     */
    public final void pushPreset(Stack<AudioPreset> presets, AudioPreset preset) {
        if (preset != null) {
            presets.push(preset);
        }
    }

    /**
     * Tops up the partly filled chunk, sends each full chunk to the sink, then stages the rest.
     * Example: chunk 1000, bufferOffset 300, readBytes 2500: 700 bytes complete one chunk, the
     * next 1000 make a second, and the last 800 are staged, leaving bufferOffset at 800.
     */
    public final void feedBuffer(byte[] read, int readBytes) {
        int bytesToCopy = handlerBuffer.length - bufferOffset;
        int readOffset = 0;
        // Loops while a whole chunk's worth is still left in the unused part of read.
        while (bytesToCopy <= (readBytes - readOffset)) {
            System.arraycopy(read, readOffset, handlerBuffer, bufferOffset, bytesToCopy);
            readOffset += bytesToCopy;
            bufferOffset = 0;
            bytesToCopy = handlerBuffer.length;

            // A sink exception is logged and swallowed so capture goes on, and the chunk is still
            // counted in bytesProcessed.
            try {
                sink.processBuffer(handlerBuffer, false);
            } catch (Exception e) {
                AppLogger.logException("AudioSession", e);
            }
            bytesProcessed += handlerBuffer.length;
        }
        // use remaining bytes for buffer
        System.arraycopy(read, readOffset, handlerBuffer, bufferOffset, readBytes - readOffset);
        bufferOffset += readBytes - readOffset;
    }

    /**
     * sink.finish is skipped in CHOOSE_PRESET and STARTING_RECORDING, the states before sink.start
     * on a first start. The recorder and buffers are released in every state.
     */
    public void finish(boolean writeToFile) {
        if (isActive()) {
            sink.finish(writeToFile);
        }
        releaseRecorder();
        clearBuffers();
        state = State.ENDED;
    }

    /**
     * Sets the first built-in microphone as the preferred input; if there is none, routing is left
     * as it is.
     */
    public final void preferBuiltInMic(Context context, AudioRecord audioRecord) {
        final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final AudioDeviceInfo[] inputDevices = am.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (AudioDeviceInfo deviceInfo : inputDevices) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                audioRecord.setPreferredDevice(deviceInfo);
                return;
            }
        }
    }

    /**
     * Converts nanoseconds to milliseconds, truncated by the cast.
     */
    public long getProcessTimeMillis() {
        return (long) (processNanos / 1e6);
    }

    /**
     * Milliseconds of audio sent to the sink, from whole chunks only. Example: 88200 bytes at
     * 44100 bytes per second gives 2000. It returns 0 with no preset or a zero rate instead of
     * dividing.
     */
    public long getRecordedMillis() {
        if (currentPreset == null) {
            return 0;
        }
        int b = currentPreset.getBytesPerSecond();
        if (b == 0) {
            return 0;
        }
        return (long) (bytesProcessed / (double) b * 1000d);
    }

    /**
     * Needs currentPreset to be set. It logs the average and total read time, the average and
     * total processing time, processing as a percentage of recorded time (500 ms over 10000 ms
     * prints 5.00%) and the recorded milliseconds. Averages are NaN with no reads, and recorded
     * time is NaN with a zero byte rate.
     */
    public final void logStats() {
        int b = currentPreset.getBytesPerSecond();
        double readTime = readNanos / 1e6;
        double processTime = processNanos / 1e6;
        double averageProcessTime = readCount == 0 ? Double.NaN : processTime / (float) readCount;
        double averageRead = readCount == 0 ? Double.NaN : readTime / (float) readCount;
        double recordedMillis = b == 0 ? Double.NaN : bytesProcessed / (double) b * 1000d;
        AppLogger.logBreadcrumb(
            "AudioSession",
            "read: " +
            numberFormat.format(averageRead) +
            "/" +
            numberFormat.format(readTime) +
            ", process: " +
            numberFormat.format(averageProcessTime) +
            "/" +
            numberFormat.format(processTime) +
            "/" +
            numberFormat.format((processTime / recordedMillis) * 100d) +
            "%, rec: " +
            numberFormat.format(recordedMillis)
        );
    }

    /**
     * Resolves FREQUENCY_NATIVE to the native output rate of the system stream, asks AudioRecord
     * for the minimum buffer size for that rate, channel mask and format, and scales the record
     * and read sizes from it. It returns null when the platform rejects the parameters or the read
     * size would exceed the record size.
     */
    public final AudioPreset createPreset(
        int audioSource,
        int channels,
        int format,
        SamplingFrequency frequency,
        RecordBufferSize recordBufferSize,
        ReadBufferSize readBufferSize
    ) {
        int frequencyValue = frequency == SamplingFrequency.FREQUENCY_NATIVE
            ? AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_SYSTEM)
            : frequency.rate;
        int minSize = AudioRecord.getMinBufferSize(frequencyValue, channels, format);
        // These codes mean the platform does not support this rate, channel and format
        // combination.
        if (minSize == AudioRecord.ERROR_BAD_VALUE || minSize == AudioRecord.ERROR) {
            //Use this to ignore the preset
            Timber.tag("AudioSession")
                .w("Error getting buffer record for " + frequencyValue + " " + channels + " " + format);
            return null;
        } else {
            int recordSize = recordBufferSize.getSize(minSize);
            int readSize = readBufferSize.getSize(minSize);
            // One read must fit inside the record buffer.
            if (readSize > recordSize) {
                Timber.tag("AudioSession").w("Error, read buffer " + readSize + " larger than record buffer " + recordSize);
                return null;
            } else {
                return new AudioPreset(audioSource, frequencyValue, channels, format, recordSize, readSize);
            }
        }
    }

    /**
     * Pushes eight mono 16-bit PCM candidates using the settings' audio source. Because the stack
     * pops last-first, the final block (settings frequency, RecordBufferSize.M_16,
     * ReadBufferSize.M_8) is tried first and FREQUENCY_22050 last. When the settings frequency
     * matches a fixed one, equal presets are pushed twice.
     */
    public final Stack<AudioPreset> buildPresets(AppSettings settings) {
        int audioSource = settings.getAudioInput().input;
        Stack<AudioPreset> presets = new Stack<>();
        // the last logical presets are at the end so will be used first off the stack

        // Try 22050 frequency
        {
            int channels = AudioFormat.CHANNEL_IN_MONO;
            int format = AudioFormat.ENCODING_PCM_16BIT;
            SamplingFrequency frequency = SamplingFrequency.FREQUENCY_22050;
            RecordBufferSize recordBufferSize = RecordBufferSize.M_4;
            ReadBufferSize readBufferSize = ReadBufferSize.M_4;
            pushPreset(presets, createPreset(audioSource, channels, format, frequency, recordBufferSize, readBufferSize));
        }

        // Try 44100 frequency
        {
            int channels = AudioFormat.CHANNEL_IN_MONO;
            int format = AudioFormat.ENCODING_PCM_16BIT;
            SamplingFrequency frequency = SamplingFrequency.FREQUENCY_44100;
            RecordBufferSize recordBufferSize = RecordBufferSize.M_4;
            ReadBufferSize readBufferSize = ReadBufferSize.M_4;
            pushPreset(presets, createPreset(audioSource, channels, format, frequency, recordBufferSize, readBufferSize));
        }

        // Try native frequency
        {
                int channels = AudioFormat.CHANNEL_IN_MONO;
                int format = AudioFormat.ENCODING_PCM_16BIT;
                SamplingFrequency frequency = SamplingFrequency.FREQUENCY_NATIVE;
                RecordBufferSize recordBufferSize = RecordBufferSize.M_4;
                ReadBufferSize readBufferSize = ReadBufferSize.M_4;
                pushPreset(presets, createPreset(audioSource, channels, format, frequency, recordBufferSize, readBufferSize));
        }
        // Try frequency from settings
        {
            int channels = AudioFormat.CHANNEL_IN_MONO;
            int format = AudioFormat.ENCODING_PCM_16BIT;
            SamplingFrequency frequency = settings.getSamplingFrequency();
            RecordBufferSize recordBufferSize = RecordBufferSize.M_4;
            ReadBufferSize readBufferSize = ReadBufferSize.M_4;
            pushPreset(presets, createPreset(audioSource, channels, format, frequency, recordBufferSize, readBufferSize));
        }

        // Frequency from settings, medium record buffers
        {
            int channels = AudioFormat.CHANNEL_IN_MONO;
            int format = AudioFormat.ENCODING_PCM_16BIT;
            SamplingFrequency frequency = settings.getSamplingFrequency();
            RecordBufferSize recordBufferSize = RecordBufferSize.M_8;
            ReadBufferSize readBufferSize = ReadBufferSize.M_4;
            pushPreset(presets, createPreset(audioSource, channels, format, frequency, recordBufferSize, readBufferSize));
        }
        {
            int channels = AudioFormat.CHANNEL_IN_MONO;
            int format = AudioFormat.ENCODING_PCM_16BIT;
            SamplingFrequency frequency = settings.getSamplingFrequency();
            RecordBufferSize recordBufferSize = RecordBufferSize.M_16;
            ReadBufferSize readBufferSize = ReadBufferSize.M_4;
            pushPreset(presets, createPreset(audioSource, channels, format, frequency, recordBufferSize, readBufferSize));
        }
        // Frequency from settings, large record buffers
        {
            int channels = AudioFormat.CHANNEL_IN_MONO;
            int format = AudioFormat.ENCODING_PCM_16BIT;
            SamplingFrequency frequency = settings.getSamplingFrequency();
            RecordBufferSize recordBufferSize = RecordBufferSize.M_32;
            ReadBufferSize readBufferSize = ReadBufferSize.M_4;
            pushPreset(presets, createPreset(audioSource, channels, format, frequency, recordBufferSize, readBufferSize));
        }

        // Try the last sampling frequency from settings

        {
            int channels = AudioFormat.CHANNEL_IN_MONO;
            int format = AudioFormat.ENCODING_PCM_16BIT;
            SamplingFrequency frequency = settings.getSamplingFrequency();
            RecordBufferSize recordBufferSize = RecordBufferSize.M_16;
            ReadBufferSize readBufferSize = ReadBufferSize.M_8;
            pushPreset(presets, createPreset(audioSource, channels, format, frequency, recordBufferSize, readBufferSize));
        }

        return presets;
    }

    /**
     * Runs one step per call. It returns OK on progress and RETRY when this step gave no audio but
     * a later call can go on. It returns REQUEST_RESTART after repeated negative reads and ERROR
     * when the session cannot continue.
     */
    @NonNull
    public ProcessingStatus process(Context context) {
        switch (state) {
            case CHOOSE_PRESET:
                // The state stays CHOOSE_PRESET, so every later call also returns ERROR.
                if (presets.empty()) {
                    AppLogger.logBreadcrumb("AudioSession", "No available recording presets left");
                    clearBuffers();
                    return ProcessingStatus.ERROR;
                } else {
                    currentPreset = presets.pop(); // take the next configuration, for now just use
                    AppLogger.logBreadcrumb("AudioSession", "Using preset " + currentPreset);
                    recorder.createRecord(currentPreset);

                    // The preferred device is set after the record is created and before
                    // startRecording.
                    preferBuiltInMic(context, recorder.getRecorder());

                    int recordState = recorder.getRecorder().getState();
                    Timber.tag("AudioSession")
                        .d("Start recording, success:%s, preset:%s", recordState == AudioRecord.STATE_INITIALIZED, currentPreset);
                    boolean success = recordState == AudioRecord.STATE_INITIALIZED;
                    if (success) {
                        AppLogger.logBreadcrumb("AudioSession", "Start recording");
                        recorder.getRecorder().startRecording();
                        // Both counters are refilled so each newly chosen preset gets full
                        // tolerance.
                        zeroReadCount = TOLERABLE_FAILED_COUNTER;
                        failedReadsLeft = TOLERABLE_FAILED_COUNTER;
                        this.state = State.STARTING_RECORDING;
                        return ProcessingStatus.OK;
                    } else {
                        AppLogger.logBreadcrumb("AudioSession", "Audio record error initialising preset " + currentPreset);
                        releaseRecorder();
                        clearBuffers();
                        // The state stays CHOOSE_PRESET, so the next call pops the next preset.
                        return ProcessingStatus.RETRY;
                    }
                }
            // Reached through restart, requestRestart or repeated negative reads. It keeps
            // currentPreset, so a failure here ends the session instead of trying another preset.
            case RESTARTING_RECORDING:
                recorder.createRecord(currentPreset);
                if (recorder.getRecorder().getState() != AudioRecord.STATE_INITIALIZED) {
                    AppLogger.logBreadcrumb("AudioSession", "Audio record error " + state + " for preset " + currentPreset);
                    releaseRecorder();
                    clearBuffers();
                    state = State.ENDED;
                    return ProcessingStatus.ERROR;
                }
                recorder.getRecorder().startRecording();
                // continue with the first read of the new recording
            case STARTING_RECORDING:
                // Shared by first start and restart; the state still tells them apart below.
                readBuffer = new byte[currentPreset.readBufferSize];

                int start = recorder.getRecorder().read(readBuffer, 0, readBuffer.length);
                // A negative code, or an empty read once zeroReadCount is used up, fails the
                // start. A first start then falls back to the next preset, and a restart ends the
                // session.
                if (start < 0 || (start == 0 && zeroReadCount == 0)) {
                    AppLogger.logBreadcrumb(
                        "AudioSession",
                        "Audio record first read error " + start + " for preset " + currentPreset
                    );
                    releaseRecorder();
                    clearBuffers();
                    if (state == State.RESTARTING_RECORDING) {
                        state = State.ENDED;
                        return ProcessingStatus.ERROR;
                    } else {
                        state = State.CHOOSE_PRESET;
                        return ProcessingStatus.RETRY;
                    }
                }

                // On a first start the state stays STARTING_RECORDING, so the next call retries
                // the first read. On a restart it moves to RECORDING and skips the setup below.
                if (start == 0) {
                    AppLogger.logBreadcrumb("AudioSession", "Empty read");
                    zeroReadCount--;
                    if (state == State.RESTARTING_RECORDING) {
                        state = State.RECORDING;
                    }
                    return ProcessingStatus.RETRY;
                }

                if (state == State.STARTING_RECORDING) { // only on a first start, not when restarting
                    // The sink starts only after a non-empty first read, so a preset that fails
                    // early never reaches it.
                    sink.start(currentPreset.sampleRate, currentPreset.channels, currentPreset.format);
                    if(startCallback != null){
                        startCallback.run();
                    }
                    if(startListener != null) {
                        startListener.accept(recorder.isRecordingSilenced());
                    }
                }

                int handlerBufferSize = sink.getBufferSize();
                // A chunk larger than one read ends the session; the exception is thrown and
                // caught here only so it can be logged.
                if (handlerBufferSize > readBuffer.length) {
                    try {
                        throw new CaptureConfigError("Handler buffer size " + handlerBufferSize + " loo large, max:" + readBuffer.length);
                    } catch (CaptureConfigError e) {
                        AppLogger.logException("AudioSession", e);
                        releaseRecorder();
                        clearBuffers();
                        this.state = State.ENDED;
                        return ProcessingStatus.ERROR;
                    }
                }

                // On a restart this drops any bytes staged before the restart.
                handlerBuffer = new byte[handlerBufferSize];
                bufferOffset = 0;
                feedBuffer(readBuffer, start);

                state = State.RECORDING;
                return ProcessingStatus.OK;
            case RECORDING:
                // Read time is measured apart from processing time, which starts after the read.
                long startReadTime = System.nanoTime();
                int read = recorder.getRecorder().read(readBuffer, 0, readBuffer.length);
                readNanos += System.nanoTime() - startReadTime;

                long startProcessTime = System.nanoTime();
                // With a counter of 5, five consecutive negative reads return RETRY; the sixth
                // releases the record and requests a restart with the same preset.
                if (read < 0) {
                    if (failedReadsLeft <= 0) {
                        String error = String.format(
                            Locale.US,
                            "Fatal Error reading audio data, code: %d, counter: %d, bytes: %d. Requesting restart",
                            read,
                            readCount,
                            bytesProcessed
                        );
                        AppLogger.logException("AudioSession", new CaptureProcessingError(error));
                        releaseRecorder();
                        // Buffers and sink are kept; the next call recreates the record in
                        // RESTARTING_RECORDING.
                        state = State.RESTARTING_RECORDING;
                        return ProcessingStatus.REQUEST_RESTART;
                    } else {
                        Timber.tag("AudioSession")
                            .e("Error reading audio data, code: " + read + ". Allowed failed reads = " + (failedReadsLeft));
                        failedReadsLeft--;
                        return ProcessingStatus.RETRY;
                    }
                } else if (read == 0) {
                    // Since zeroReadCount is not refilled by positive reads, the sixth empty read
                    // after a preset starts ends the session.
                    if(zeroReadCount == 0){
                        try {
                            String error = String.format(
                                    Locale.US,
                                    "Error reading audio data, code: %d, counter: %d, bytes: %d",
                                    read,
                                    readCount,
                                    bytesProcessed
                            );
                            throw new CaptureProcessingError(error);
                        } catch (CaptureProcessingError capture) {
                            AppLogger.logException("AudioSession", capture);
                            releaseRecorder();
                            clearBuffers();
                            state = State.ENDED;
                            return ProcessingStatus.ERROR;
                        }
                    }
                    zeroReadCount--;
                    AppLogger.logBreadcrumb(
                        "AudioSession",
                        String.format(
                            Locale.US,
                            "Read error, expected %d, got %d, counter: %d, bytes: %d, no data: %d",
                            readBuffer.length,
                            read,
                            readCount,
                            bytesProcessed,
                            zeroReadCount
                        )
                    );
                    return ProcessingStatus.RETRY;
                } else {
                    // Only the negative-read allowance is refilled, not the empty-read one.
                    failedReadsLeft = TOLERABLE_FAILED_COUNTER;
                    feedBuffer(readBuffer, read);

                    processNanos += System.nanoTime() - startProcessTime;
                    readCount++;
                    // Logs statistics on every 5000th positive read.
                    if (readCount % 5000 == 0) {
                        logStats();
                    }

                    return ProcessingStatus.OK;
                }
            case ENDED:
                // After the end each call only logs and returns ERROR, until restart or
                // requestRestart sets another state.
                AppLogger.logBreadcrumb("AudioSession", "Call processing when ended");
                return ProcessingStatus.ERROR;
            case STOPPED:
                // Leaves the recorder untouched until restart or requestRestart changes the state.
                return ProcessingStatus.RETRY;
        }
        throw new IllegalAccessError("Invalid state");
    }

    /**
     * Staged bytes are lost; process() allocates new buffers when recording starts again.
     */
    public final void clearBuffers() {
        handlerBuffer = null;
        readBuffer = null;
    }

    public final void releaseRecorder() {
        recorder.releaseRecord();
    }

    /**
     * Restarts the sink as well. requestRestart changes only the state. Either way, the next
     * process() call recreates the record with currentPreset.
     */
    public void restart() {
        sink.restart();
        state = State.RESTARTING_RECORDING;
    }

    public void requestRestart() {
        state = State.RESTARTING_RECORDING;
    }

    /**
     * True after the first-start states, including STOPPED and ENDED, so finish also finishes the
     * sink in those states.
     */
    public boolean isActive() {
        return state != State.CHOOSE_PRESET && state != State.STARTING_RECORDING;
    }

    /**
     * In STOPPED, process() returns RETRY until a restart.
     */
    public void stop() {
        releaseRecorder();
        clearBuffers();
        sink.stop();
        state = State.STOPPED;
    }

    /**
     * Normal path is CHOOSE_PRESET, STARTING_RECORDING, RECORDING; RESTARTING_RECORDING returns to
     * RECORDING with the same preset.
     */
    public enum State {
        CHOOSE_PRESET,
        STARTING_RECORDING,
        RESTARTING_RECORDING,
        RECORDING,
        STOPPED,
        ENDED,
    }

    /**
     * Outcome of a single process() call.
     */
    public enum ProcessingStatus {
        OK,
        RETRY,
        REQUEST_RESTART,
        ERROR,
    }
}
