package app.icons

import androidx.compose.ui.graphics.e_2
import d4.h_2
import r2.l3_2
import r2.r1_2
import y2.d_2
import y2.f_2
import y2.o_2

// Built on first access and reused afterwards.
private var icon: d_2? = null

val Icons.Scale: d_2
    get() {
        // The stored image is returned as is; the build below runs only while icon is still null.
        icon?.let {
            return it
        }

        val builder = d_2.a_2("scale", h_2.j(24f), h_2.j(24f), 24.0f, 24.0f, 0L, 0, false, 224, null)
        val fill = l3_2(r1_2.b.h(), null)
        val fillType = e_2.a.a()
        val strokeCap = o_2.b()
        val strokeJoin = o_2.c()
        // All coordinates stay within 0 to 24, matching the 24f sizes given to the builder. The
        // second contour lies inside the first.
        val path = f_2().apply {
            i(3.91012f, 6.48725f)
            b(9.23702f, 4.48423f, 14.9731f, 4.50485f, 20.289f, 6.54584f)
            g(22.3584f, 7.34076f)
            b(22.8373f, 7.5247f, 23.0993f, 8.04097f, 22.9648f, 8.53608f)
            g(20.3232f, 18.2617f)
            b(20.253f, 18.5201f, 20.0819f, 18.7397f, 19.8486f, 18.871f)
            b(19.6151f, 19.0024f, 19.3384f, 19.0351f, 19.081f, 18.9609f)
            g(18.8476f, 18.8935f)
            b(14.4176f, 17.6163f, 9.79462f, 17.5971f, 5.35738f, 18.8378f)
            g(4.91109f, 18.9628f)
            b(4.6545f, 19.0346f, 4.38011f, 19.0006f, 4.1484f, 18.8691f)
            b(3.91665f, 18.7375f, 3.74657f, 18.5189f, 3.67672f, 18.2617f)
            g(1.03512f, 8.53608f)
            b(0.899952f, 8.03838f, 1.16567f, 7.51936f, 1.6484f, 7.33783f)
            g(3.91012f, 6.48725f)
            a()
            i(19.5722f, 8.41303f)
            b(14.7131f, 6.5474f, 9.48253f, 6.52878f, 4.61422f, 8.35932f)
            g(3.20308f, 8.88959f)
            g(5.34371f, 16.7705f)
            // This stretch spans x from 11 to 13 around x = 12, reaching from y about 15.94 up to
            // 11.
            b(7.20861f, 16.289f, 9.10225f, 16.0142f, 11.0f, 15.9423f)
            l(11.9999f)
            b(11.0f, 11.4477f, 11.4477f, 10.9999f, 12.0f, 10.9999f)
            b(12.5522f, 11.0f, 12.9999f, 11.4477f, 13.0f, 11.9999f)
            l(15.9423f)
            b(14.898f, 16.0142f, 16.7916f, 16.2889f, 18.6562f, 16.7695f)
            g(20.7978f, 8.88373f)
            g(19.5722f, 8.41303f)
            a()
        }
        d_2.a_2.d(builder, path.d(), fillType, "", fill, 1.0f, null, 1.0f, 0.0f, strokeCap, strokeJoin, 4.0f, 0.0f, 0.0f, 0.0f, 14336, null)
        // The cache is assigned only after the whole image is built, so a partly built value is
        // never stored.
        return builder.f().also {
            icon = it
        }
    }
