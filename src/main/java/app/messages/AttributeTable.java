/*
 * Builds, at class load, a reverse lookup from negative Long codes to bg3 field constants. A
 * builder gathers each field with its code array, the result's entries are checked twice (first
 * the range, then uniqueness), and only a map that passes both checks is stored in codes. A failed
 * check throws MappingException out of the static block, so the class does not initialize with a
 * partial table.
 */
package app.messages;

import ads_mobile_sdk.bg3;
import ads_mobile_sdk.yf3;

import com.google.common.collect.f0_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AttributeTable {
    /**
     * Maps each Long code to the one bg3 field that owns it; it is a raw HashMap and is assigned
     * once, only after both checks pass.
     */
    public static final HashMap codes;

    static {
        // Array size for the code arrays built below, computed through ConstantMixer. Slots 0 and
        // 1 are written, so a size under 2 would throw ArrayIndexOutOfBoundsException during class
        // load.
        int arrayLength = ConstantMixer.mix(~1638823523 & 0x15aa4006 | 0x520990dc, 0x61ae7663 & 0x25a64002 | 0x681487b4, -1100474093,
                430778871) ^ 1829878520 % 1376539012;
        // Computed code for bg3.a's first slot; like every literal code, it must pass the range
        // check below or class loading fails.
        long firstCode = 464661174L % 209331367L ^ (~1818982353L & 0x7efa2150L | 0x1059217L)
                + (0x6c6b77d1L & ~0x1001ebfL | 0xffffffff8005d495L) - 46360878L;
        // Fields bg3.a through bg3.p each get an array with two codes; every later field gets a
        // one-element array.
        f0_2.a_2 builder = f0_2.t();
        Long[] values = new Long[arrayLength];
        values[0] = firstCode;
        values[1] = -64L;
        builder = builder.i(bg3.a, values);
        values = new Long[arrayLength];
        values[0] = -6L;
        values[1] = -53L;
        builder = builder.i(bg3.b_5, values);
        values = new Long[arrayLength];
        values[0] = -41L;
        values[1] = -31L;
        builder = builder.i(bg3.c, values);
        values = new Long[arrayLength];
        values[0] = -40L;
        values[1] = -28L;
        builder = builder.i(bg3.d, values);
        values = new Long[arrayLength];
        values[0] = -29L;
        values[1] = -37L;
        builder = builder.i(bg3.e, values);
        values = new Long[arrayLength];
        values[0] = -80L;
        values[1] = -32L;
        builder = builder.i(bg3.f, values);
        values = new Long[arrayLength];
        values[0] = -17L;
        values[1] = -36L;
        builder = builder.i(bg3.g, values);
        values = new Long[arrayLength];
        values[0] = -82L;
        values[1] = -35L;
        builder = builder.i(bg3.h, values);
        values = new Long[arrayLength];
        values[0] = -63L;
        values[1] = -52L;
        builder = builder.i(bg3.i, values);
        values = new Long[arrayLength];
        values[0] = -23L;
        values[1] = -11L;
        builder = builder.i(bg3.j, values);
        values = new Long[arrayLength];
        values[0] = -69L;
        values[1] = -68L;
        builder = builder.i(bg3.k, values);
        values = new Long[arrayLength];
        values[0] = -62L;
        values[1] = -55L;
        builder = builder.i(bg3.l, values);
        values = new Long[arrayLength];
        values[0] = -78L;
        values[1] = -25L;
        builder = builder.i(bg3.m, values);
        values = new Long[arrayLength];
        values[0] = -71L;
        values[1] = -3L;
        builder = builder.i(bg3.n, values);
        values = new Long[arrayLength];
        values[0] = -18L;
        values[1] = -4L;
        builder = builder.i(bg3.o, values);
        values = new Long[arrayLength];
        values[0] = -67L;
        values[1] = -19L;
        // The chain ends with g(). Each entry the loops below read through a() pairs a bg3 key
        // with a single Long code.
        f0_2 compositeMap = builder.i(bg3.p, values).i(bg3.q, new Long[]{-58L}).i(bg3.r, new Long[]{-2L}).i(bg3.s, new Long[]{-34L}).i(bg3.t, new Long[]{-30L}).i(bg3.u, new Long[]{-56L}).i(bg3.w, new Long[]{-57L}).i(bg3.x, new Long[]{-66L}).i(bg3.y, new Long[]{-60L}).i(bg3.z, new Long[]{-27L}).i(bg3.A, new Long[]{-26L}).i(bg3.B, new Long[]{-74L}).i(bg3.C, new Long[]{-77L}).i(bg3.E, new Long[]{-38L}).i(bg3.G, new Long[]{-79L}).i(bg3.H, new Long[]{-7L}).i(bg3.I, new Long[]{-51L}).i(bg3.J, new Long[]{-9L}).i(bg3.K, new Long[]{-47L}).i(bg3.L, new Long[]{-70L}).i(bg3.M, new Long[]{-14L}).i(bg3.N, new Long[]{-5L}).i(bg3.O, new Long[]{-39L}).i(bg3.P, new Long[]{-8L}).i(bg3.Q, new Long[]{-54L}).i(bg3.R, new Long[]{-15L}).i(bg3.S, new Long[]{-12L}).i(bg3.T, new Long[]{-21L}).i(bg3.U, new Long[]{-43L}).i(bg3.F, new Long[]{-20L}).i(bg3.D, new Long[]{-81L}).i(bg3.V, new Long[]{-46L}).i(bg3.W, new Long[]{-61L}).i(bg3.X, new Long[]{-44L}).i(bg3.v, new Long[]{-59L}).i(bg3.Y, new Long[]{-49L}).i(bg3.Z, new Long[]{-75L}).i(bg3.a0, new Long[]{-24L}).i(bg3.f0, new Long[]{-13L}).i(bg3.g0, new Long[]{-1L}).i(bg3.b0, new Long[]{-33L}).i(bg3.c0, new Long[]{-45L}).i(bg3.d0, new Long[]{-50L}).i(bg3.e0, new Long[]{-65L}).i(bg3.h0, new Long[]{-16L}).i(bg3.i0, new Long[]{-73L}).i(bg3.j0, new Long[]{-10L}).i(bg3.k0, new Long[]{-48L}).i(bg3.l0, new Long[]{-22L}).i(bg3.m0, new Long[]{-76L}).i(bg3.n0, new Long[]{-72L}).g();
        // Every code has to lie between -82 and -1
        Iterator iterator = compositeMap.a().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Both bounds are inclusive: -1 and -82 pass, while 0 or -83 throws.
            if (((Long) entry.getValue()).longValue() > -1 || ((Long) entry.getValue()).longValue() < -82) {
                // The message ends with the offending code. The exception leaves the static block,
                // so the JVM raises ExceptionInInitializerError and codes is never set.
                throw new MappingException(yf3.a("").concat(String.valueOf(entry.getValue())));
            }
        }
        // Each code may belong to one field only
        HashMap byCode = new HashMap();
        // This second pass runs only after every code has passed the range check, and walks the
        // same entries again to build the reverse map.
        Iterator entries = compositeMap.a().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            bg3 field = (bg3) entry.getKey();
            long longValue = ((Long) entry.getValue()).longValue();
            Object code = Long.valueOf(longValue);
            // A repeated code stops class loading here. For example, if -30 were given to two
            // fields, the message would name the code, then the field already holding it, then the
            // new field.
            if (byCode.containsKey(code)) {
                throw new MappingException(yf3.a("") + longValue + yf3.a("") + byCode.get(code) + yf3.a("") + field);
            }
            byCode.put(code, field);
        }
        // A field given two codes appears as the value under both of those keys.
        codes = byCode;
    }
}
