/*
 * Lists record buffer sizes as multiples of a minimum size; the one entry with a positive byte
 * count uses those bytes only when the minimum divides them evenly.
 */
package com.lanvolio.app.service.setting;

public enum RecordBufferSize {
    M_1(-1, 1),
    M_2(-1, 2),
    M_4(-1, 4),
    M_5(-1, 5),
    M_8(-1, 8),
    M_10(-1, 10),
    M_15(-1, 15),
    M_16(-1, 16),
    M_20(-1, 20),
    M_32(-1, 32),

    S_107520_M_20(107520, 20);

    public int rate;
    public int bytes;

    private RecordBufferSize(int bytes, int rate) {
        this.rate = rate;
        this.bytes = bytes;
    }

    public String getDescription() {
        return (bytes > 0 ? bytes + " bytes or " : "") + (rate + "x minimum");
    }

    /**
     * For example, S_107520_M_20 gives 107520 when minSize is 3840, but 20 × 4096 = 81920 when
     * minSize is 4096.
     */
    public int getSize(int minSize) {
        return bytes > 0 && bytes % minSize == 0 ? bytes : rate * minSize;
    }
}
