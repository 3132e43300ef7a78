package app.icons

import d4.h_2
import r2.l3_2
import r2.r1_2
import y2.d_2
import y2.f_2
import y2.o_2

// Built on first access and reused afterwards.
private var icon: d_2? = null

val Icons.Search: d_2
    get() {
        // The stored image is returned as is; the build below runs only while icon is still null.
        icon?.let {
            return it
        }

        val builder = d_2.a_2("search", h_2.j(24f), h_2.j(24f), 24.0f, 24.0f, 0L, 0, false, 224, null)
        val fill = l3_2(r1_2.b.h(), null)
        val strokeCap = o_2.b()
        val strokeJoin = o_2.c()
        val fillType = o_2.a()
        val path = f_2().apply {
            // This contour spans 4 to 18 on both axes around (11, 11). The second contour spans 2
            // to 20 around the same point, leaving a band 2 units wide.
            i(18.0f, 11.0f)
            b(18.0f, 7.13401f, 14.866f, 4.0f, 11.0f, 4.0f)
            b(7.13401f, 4.0f, 4.0f, 7.13401f, 4.0f, 11.0f)
            b(4.0f, 14.866f, 7.13401f, 18.0f, 11.0f, 18.0f)
            b(12.89f, 18.0f, 14.6038f, 17.2497f, 15.8633f, 16.0322f)
            b(15.8877f, 16.0012f, 15.9148f, 15.9719f, 15.9434f, 15.9434f)
            b(15.9719f, 15.9148f, 16.0012f, 15.8877f, 16.0322f, 15.8633f)
            b(17.2497f, 14.6038f, 18.0f, 12.89f, 18.0f, 11.0f)
            a()
            i(20.0f, 11.0f)
            b(20.0f, 13.125f, 19.2619f, 15.0766f, 18.0303f, 16.6162f)
            // The diagonal part reaches about (21.7, 21.7), still inside the 24-unit bounds.
            g(21.707f, 20.293f)
            b(22.0976f, 20.6835f, 22.0976f, 21.3165f, 21.707f, 21.707f)
            b(21.3165f, 22.0976f, 20.6835f, 22.0976f, 20.293f, 21.707f)
            g(16.6162f, 18.0303f)
            b(15.0766f, 19.2619f, 13.125f, 20.0f, 11.0f, 20.0f)
            b(6.02944f, 20.0f, 2.0f, 15.9706f, 2.0f, 11.0f)
            b(2.0f, 6.02944f, 6.02944f, 2.0f, 11.0f, 2.0f)
            b(15.9706f, 2.0f, 20.0f, 6.02944f, 20.0f, 11.0f)
            a()
        }
        d_2.a_2.d(builder, path.d(), fillType, "", fill, 1.0f, null, 1.0f, 0.0f, strokeCap, strokeJoin, 4.0f, 0.0f, 0.0f, 0.0f, 14336, null)
        // Cached only after the build completes.
        return builder.f().also {
            icon = it
        }
    }
