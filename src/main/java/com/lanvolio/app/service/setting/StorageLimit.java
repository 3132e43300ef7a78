/*
 * Lists storage limit choices, each with a title string resource id and a size in decimal bytes
 * built from powers of 1000, so LIMIT_1_GB holds 1,000,000,000. UNLIMITED holds -1 instead of a
 * size.
 */
package com.lanvolio.app.service.setting;

import app.resources4.StringRes;

public enum StorageLimit {
    LIMIT_5_MB(StringRes.wn, 5L * thousand() * thousand()),
    LIMIT_250_MB(StringRes.vn, 250L * thousand() * thousand()),
    LIMIT_500_MB(StringRes.xn, 500L * thousand() * thousand()),
    LIMIT_1_GB(StringRes.pn, (long) thousand() * thousand() * thousand()),
    LIMIT_2_GB(StringRes.qn, 2L * thousand() * thousand() * thousand()),
    /**
     * A long first factor keeps the whole product in long, which matters because 3 × 1000³ exceeds
     * the int range.
     */
    LIMIT_3_GB(StringRes.rn, 3L * thousand() * thousand() * thousand()),
    LIMIT_4_GB(StringRes.sn, 4L * thousand() * thousand() * thousand()),
    LIMIT_5_GB(StringRes.tn, 5L * thousand() * thousand() * thousand()),
    UNLIMITED(StringRes.Wj, -1L);

    private static int thousand() {
        return 1000;
    }

    public final int titleId;
    public final Long valuesInBytes;

    StorageLimit(final int titleId, final Long valuesInBytes) {
        this.titleId = titleId;
        this.valuesInBytes = valuesInBytes;
    }
}
