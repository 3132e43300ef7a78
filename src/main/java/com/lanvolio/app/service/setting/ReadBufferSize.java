package com.lanvolio.app.service.setting;

public enum ReadBufferSize {
    M_1(true, 1),
    M_2(true, 2),
    M_4(true, 4),
    M_5(true, 5),
    M_8(true, 8),
    M_10(true, 10),
    M_15(true, 15),
    M_16(true, 16),

    /**
     * These sizes are fixed byte counts and do not depend on the minimum.
     */
    M_3840(false, 3840),
    M_15360(false, 15360);

    /*
     * Determines if the buffer size is specified in bytes or as a mulitple of
     * the minimum size
     */
    public boolean minReadBufferMultiplier;
    public int value;

    private ReadBufferSize(boolean minReadBufferMultiplier, int value) {
        this.minReadBufferMultiplier = minReadBufferMultiplier;
        this.value = value;
    }

    public String getDescription() {
        return minReadBufferMultiplier ? value + "x minimum" : String.valueOf(value);
    }

    /**
     * Multiplier entries scale minSize, so M_4 with minSize 3840 gives 15360. Fixed entries return
     * value and ignore minSize.
     */
    public int getSize(int minSize) {
        return minReadBufferMultiplier ? minSize * value : value;
    }
}
