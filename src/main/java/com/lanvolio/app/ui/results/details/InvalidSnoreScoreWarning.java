package com.lanvolio.app.ui.results.details;

/**
 * Warning that the snore score was calculated with potentially incorrect data.
 */
public class InvalidSnoreScoreWarning extends Exception {

    /**
     * Checked exception, so callers must catch or declare it. It carries a message only.
     */
    public InvalidSnoreScoreWarning(String message) {
        super(message);
    }
}
