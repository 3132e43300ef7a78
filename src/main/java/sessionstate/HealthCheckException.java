package sessionstate;

/**
 * Reported when the tracking health check finds a session that should run but does not.
 */
public class HealthCheckException extends Exception {
    public HealthCheckException(String message) {
        super(message);
    }
}
