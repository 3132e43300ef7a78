package app.icons2

import app.icons.Icons
import d4.h_2
import r2.l3_2
import r2.r1_2
import r2.t1_2
import y2.d_2
import y2.f_2
import y2.o_2

/**
 * Only the first read builds the d_2; every later read returns the instance kept in _chinStrap.
 */
public val Icons.ExtendedIconSet.ChinStrap: d_2
    get() {
        // Built once, then served from the cache
        val current = _chinStrap
        // Every later read returns this same instance, so reads are equal by identity.
        if(current != null) return current
        // The cache is written in also, after f() returns. If building throws, _chinStrap stays
        // null and the next read builds again.
        return d_2.a_2(
            "chin-strap",
            h_2.j(24.0F),
            h_2.j(24.0F),
            24.0F,
            24.0F,
            0L,
            0,
            false,
            224,
            null,
        ).apply {
            // Five d calls follow, each given this. They differ only in their coordinates, the
            // first argument of l3_2, and the value 1.0F, 0.85F or 0.15F.
            d_2.a_2.d(
                this,
                f_2().apply {
                    // The last b call ends on 18.48, 20.93, where this list opens. All values stay
                    // between 1.94 and 21.77, inside the 24.0F bounds.
                    i(18.48F, 20.93F)
                    l(21.22F)
                    b(18.48F, 21.53F, 18.23F, 21.77F, 17.93F, 21.77F)
                    e(6.59002F)
                    b(6.24002F, 21.77F, 5.98002F, 21.46F, 6.05002F, 21.13F)
                    b(6.20002F, 20.35F, 6.72002F, 19.03F, 8.38002F, 18.07F)
                    b(10.28F, 16.95F, 9.83002F, 15.89F, 9.52002F, 15.46F)
                    b(9.41002F, 15.33F, 9.25002F, 15.26F, 9.08002F, 15.26F)
                    e(7.90002F)
                    b(7.68002F, 15.26F, 7.50002F, 15.14F, 7.40002F, 14.95F)
                    b(7.21002F, 14.56F, 6.92002F, 13.9F, 6.92002F, 13.46F)
                    b(6.92002F, 13.3F, 6.91002F, 13.13F, 6.88002F, 12.97F)
                    b(6.83002F, 12.61F, 6.73002F, 12.25F, 6.67002F, 12.03F)
                    b(6.64002F, 11.88F, 6.54002F, 11.76F, 6.42002F, 11.7F)
                    g(5.52002F, 11.2F)
                    g(6.88002F, 8.52F)
                    b(6.88002F, 8.52F, 6.88002F, 8.5F, 6.89002F, 8.49F)
                    b(6.92002F, 8.39F, 7.24002F, 7.6F, 7.16002F, 6.53F)
                    b(7.14002F, 6.08F, 7.62002F, 2.51F, 11.84F, 2.25F)
                    b(16.81F, 1.94F, 17.68F, 5.06F, 17.68F, 5.06F)
                    b(18.0F, 5.76F, 18.16F, 6.42F, 18.19F, 7.02F)
                    b(18.22F, 7.28F, 18.22F, 7.52F, 18.2F, 7.74F)
                    b(18.17F, 8.54F, 17.98F, 9.2F, 17.84F, 9.66F)
                    b(17.75F, 10.02F, 17.6F, 10.36F, 17.39F, 10.67F)
                    g(16.42F, 12.15F)
                    b(16.08F, 12.67F, 15.9F, 13.28F, 15.9F, 13.89F)
                    l(15.04F)
                    b(15.9F, 15.73F, 16.14F, 16.4F, 16.6F, 16.93F)
                    g(17.32F, 17.77F)
                    b(18.06F, 18.65F, 18.48F, 19.77F, 18.48F, 20.93F)
                    a()
                }.d(),
                o_2.a(),
                "",
                l3_2(t1_2.d(4278216097L), null),
                1.0F,
                null,
                1.0F,
                0.0F,
                o_2.b(),
                o_2.c(),
                4.0F,
                0.0F,
                0.0F,
                0.0F,
                14336,
                null,
            )
            d_2.a_2.d(
                this,
                f_2().apply {
                    // Three pieces follow, each opened by i and ended by a. The first follows the
                    // first list's points, the second starts from 17.68, 5.06, and the third
                    // starts from 10.84, 8.44.
                    i(17.32F, 17.77F)
                    g(16.6F, 16.93F)
                    b(16.14F, 16.4F, 15.9F, 15.73F, 15.9F, 15.05F)
                    l(13.9F)
                    b(15.9F, 13.29F, 16.08F, 12.68F, 16.42F, 12.16F)
                    g(17.39F, 10.68F)
                    b(17.61F, 10.37F, 17.75F, 10.03F, 17.85F, 9.67F)
                    b(17.98F, 9.2F, 18.17F, 8.54F, 18.21F, 7.75F)
                    g(9.04002F, 15.26F)
                    e(9.09002F)
                    b(9.26002F, 15.26F, 9.41002F, 15.33F, 9.52002F, 15.46F)
                    b(9.83002F, 15.89F, 10.29F, 16.95F, 8.38002F, 18.06F)
                    b(6.72002F, 19.02F, 6.21002F, 20.34F, 6.05002F, 21.12F)
                    b(5.98002F, 21.46F, 6.24002F, 21.77F, 6.59002F, 21.77F)
                    e(17.93F)
                    b(18.23F, 21.77F, 18.48F, 21.53F, 18.48F, 21.22F)
                    l(20.93F)
                    b(18.48F, 19.77F, 18.06F, 18.65F, 17.32F, 17.76F)
                    l(17.77F)
                    a()
                    i(17.68F, 5.06F)
                    b(17.68F, 5.06F, 16.82F, 1.94F, 11.85F, 2.25F)
                    b(7.63002F, 2.51F, 7.15002F, 6.08F, 7.17002F, 6.53F)
                    b(7.24002F, 7.6F, 6.93002F, 8.39F, 6.89002F, 8.49F)
                    b(6.88002F, 8.5F, 6.88002F, 8.51F, 6.88002F, 8.53F)
                    g(5.52002F, 11.21F)
                    g(6.42002F, 11.71F)
                    b(6.54002F, 11.77F, 6.64002F, 11.89F, 6.67002F, 12.03F)
                    b(6.73002F, 12.25F, 6.83002F, 12.61F, 6.87002F, 12.97F)
                    g(18.19F, 7.03F)
                    b(18.15F, 6.43F, 18.0F, 5.77F, 17.67F, 5.06F)
                    e(17.68F)
                    a()
                    // The next call repeats this piece with x raised by 0.0001, so 10.84 becomes
                    // 10.8401. Edit both together so the pairs keep matching.
                    i(10.84F, 8.44F)
                    b(10.84F, 8.44F, 10.36F, 8.75F, 9.65002F, 8.75F)
                    b(9.30002F, 8.75F, 8.91002F, 8.69F, 8.46002F, 8.49F)
                    b(8.21002F, 8.37F, 8.11002F, 8.08F, 8.22002F, 7.84F)
                    b(8.33002F, 7.6F, 8.62002F, 7.49F, 8.86002F, 7.6F)
                    b(9.71002F, 8.0F, 10.29F, 7.65F, 10.31F, 7.64F)
                    b(10.53F, 7.51F, 10.83F, 7.57F, 10.97F, 7.78F)
                    b(11.11F, 8.01F, 11.05F, 8.3F, 10.84F, 8.44F)
                    a()
                }.d(),
                o_2.a(),
                "",
                l3_2(r1_2.b.h(), null),
                0.85F,
                null,
                1.0F,
                0.0F,
                o_2.b(),
                o_2.c(),
                4.0F,
                0.0F,
                0.0F,
                0.0F,
                14336,
                null,
            )
            // Same points as the last piece of the call above, with 0.15F in place of 0.85F.
            d_2.a_2.d(
                this,
                f_2().apply {
                    i(10.8401F, 8.44F)
                    b(10.8401F, 8.44F, 10.3601F, 8.75F, 9.65012F, 8.75F)
                    b(9.30012F, 8.75F, 8.91012F, 8.69F, 8.46012F, 8.49F)
                    b(8.21012F, 8.37F, 8.11012F, 8.08F, 8.22012F, 7.84F)
                    b(8.33012F, 7.6F, 8.62012F, 7.49F, 8.86012F, 7.6F)
                    b(9.71012F, 8.0F, 10.2901F, 7.65F, 10.3101F, 7.64F)
                    b(10.5301F, 7.51F, 10.8301F, 7.57F, 10.9701F, 7.78F)
                    b(11.1101F, 8.01F, 11.0501F, 8.3F, 10.8401F, 8.44F)
                    a()
                }.d(),
                o_2.a(),
                "",
                l3_2(r1_2.b.h(), null),
                0.15F,
                null,
                1.0F,
                0.0F,
                o_2.b(),
                o_2.c(),
                4.0F,
                0.0F,
                0.0F,
                0.0F,
                14336,
                null,
            )
            d_2.a_2.d(
                this,
                f_2().apply {
                    // Runs from 18.2001, 7.74 to 9.03012, 15.25, close to the pairs 18.2, 7.74 and
                    // 9.04002, 15.26 used above, then returns through 18.1901, 7.02.
                    i(18.2001F, 7.74F)
                    g(9.03012F, 15.25F)
                    e(7.89012F)
                    b(7.67012F, 15.25F, 7.49012F, 15.13F, 7.40012F, 14.94F)
                    b(7.21012F, 14.56F, 6.92012F, 13.9F, 6.92012F, 13.45F)
                    b(6.92012F, 13.29F, 6.91012F, 13.13F, 6.87012F, 12.96F)
                    g(18.1901F, 7.02F)
                    b(18.2101F, 7.27F, 18.2101F, 7.51F, 18.2001F, 7.74F)
                    a()
                }.d(),
                o_2.a(),
                "",
                l3_2(r1_2.b.h(), null),
                0.15F,
                null,
                1.0F,
                0.0F,
                o_2.b(),
                o_2.c(),
                4.0F,
                0.0F,
                0.0F,
                0.0F,
                14336,
                null,
            )
        }.f().also { _chinStrap = it }
    }

/**
 * File-private and null until the getter's first successful build; only the getter writes it.
 */
private var _chinStrap: d_2? = null
