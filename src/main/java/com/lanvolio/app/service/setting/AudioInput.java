/*
 * Lists the selectable audio inputs, each pairing an integer input value with a string resource id
 * for its title.
 */
package com.lanvolio.app.service.setting;

import app.resources4.StringRes;

public enum AudioInput {
    DEFAULT(0, StringRes.Hn),
    MIC(1, StringRes.In),
    CAMCORDER(5, StringRes.Gn),
    VOICE(6, StringRes.Kn),
    UNPROCESSED(9, StringRes.Jn);

    public int input;
    public int titleId;

    private AudioInput(int input, int titleId) {
        this.titleId = titleId;
        this.input = input;
    }
}
