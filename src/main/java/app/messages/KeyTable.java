/*
 * Builds a static int table at class load; its length is the
 * UpdateSessionCalculationParameters.compute result XORed with a constant, and its first four
 * slots get fixed values.
 */
package app.messages;

public abstract class KeyTable {
    public static final int[] keys;

    static {
        int mask = (~1900553541 & 0x4db8228) | 0x402868d0;
        int mask2 = (0x71482545 & 0x44f3ca6c) | 0x6a284dc5;
        int seed = -1735632017;
        int constant = 105645362;
        int count = UpdateSessionCalculationParameters.compute(mask, mask2, seed, constant);
        // The computed length must be at least four, or class initialization fails on the stores
        // below.
        int[] table = new int[(1887658390 % 1402961682) ^ count];
        table[0] = 1023545143;
        table[1] = 398190786;
        table[2] = 81963201;
        table[3] = 777139846;
        keys = table;
    }
}
