/*
 * Lists audio storage choices, each holding only a string resource id for its title.
 */
package com.lanvolio.app.service.setting;

import app.resources4.StringRes;

public enum AudioStorage {
    INTERNAL(StringRes.i8),
    EXTERNAL(StringRes.wk),
    SD_CARD(StringRes.Cn),
    CACHED(StringRes.rm);

    public int titleId;

    private AudioStorage(int titleId) {
        this.titleId = titleId;
    }
}
