/*
 * A checked exception that stores only the given message and nothing else.
 */
package com.lanvolio.app.session.details;

public class InvalidSnoreScoreWarning extends Exception {

    public InvalidSnoreScoreWarning(String message) {
        super(message);
    }
}
