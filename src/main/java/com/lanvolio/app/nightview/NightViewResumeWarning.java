/*
 * A checked exception that carries only a message and adds no other state.
 */
package com.lanvolio.app.nightview;

public class NightViewResumeWarning extends Exception {

    public NightViewResumeWarning(String message) {
        super(message);
    }
}
