/*
 * Exception NightViewActivity hands to AppLogger when resumes arrive in a burst.
 */
package com.lanvolio.app.ui.record.nightview;

public class NightViewResumeWarning extends Exception {

    public NightViewResumeWarning(String message) {
        super(message);
    }
}
