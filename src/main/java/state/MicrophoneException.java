package state;

/**
 * Reported when the microphone cannot be read and the session ends as failed.
 */
public class MicrophoneException extends Exception {
    public MicrophoneException(String message) {
        super(message);
    }
}
