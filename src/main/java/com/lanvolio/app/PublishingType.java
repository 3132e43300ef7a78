package com.lanvolio.app;

import g30.d_2;

@d_2
public enum PublishingType {
    GOOGLE_PLAY,
    HUAWEI_APP_GALLERY
}
