/*
 * Unchecked wrapper for an IOException, with or without a message, so callers need no throws
 * clause.
 */
package app.messages;

import java.io.IOException;

public final class IoRuntimeException extends RuntimeException {
    public IoRuntimeException(IOException cause) {
        super(cause);
    }

    public IoRuntimeException(String message, IOException cause) {
        super(message, cause);
    }
}
