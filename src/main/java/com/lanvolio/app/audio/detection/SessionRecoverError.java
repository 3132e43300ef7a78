/*
 * Checked exception carrying only a failure message about a session.
 */
package com.lanvolio.app.audio.detection;

public class SessionRecoverError  extends Exception {
    public SessionRecoverError(String failureMessage) {
        super(failureMessage);
    }
}
