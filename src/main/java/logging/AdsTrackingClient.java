package logging;

/**
 * The detector's logging (app.detector.LoggerAdapter implements it).
 */
public interface AdsTrackingClient {
    void logDebug(String tag, String message);

    void logInfo(String tag, String message);

    void logException(Throwable ex);
}
