/*
 * Checked exception carrying only a failure message about a session.
 */
package com.lanvolio.app.audio.detection;

public class SessionResumeError extends Exception {
    public SessionResumeError(String failureMessage) {
        super(failureMessage);
    }
}
