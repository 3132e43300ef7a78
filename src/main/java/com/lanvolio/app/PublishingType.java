/*
 * Lists two publishing targets; @Keep stops code shrinkers from removing or renaming it.
 */
package com.lanvolio.app;

import androidx.annotation.Keep;

@Keep
public enum PublishingType {
    GOOGLE_PLAY,
    HUAWEI_APP_GALLERY
}
