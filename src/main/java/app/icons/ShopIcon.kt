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

val Icons.Shop: d_2
    get() {
        // The stored image is returned as is; the build below runs only while icon is still null.
        icon?.let {
            return it
        }

        val builder = d_2.a_2("shop", h_2.j(24f), h_2.j(24f), 24.0f, 24.0f, 0L, 0, false, 224, null)
        // All three paths take their color from this one source, each through its own l3_2.
        val colors = r1_2.b

        val firstFill = l3_2(colors.h(), null)
        val firstStrokeCap = o_2.b()
        val firstStrokeJoin = o_2.c()
        val firstFillType = o_2.a()
        val firstPath = f_2().apply {
            // Both bars are 2 units wide and 5 tall, from y 12.4997 to 17.4997; this one spans x 9
            // to 11.
            i(10.0f, 12.4997f)
            b(10.5522f, 12.4997f, 10.9998f, 12.9475f, 11.0f, 13.4997f)
            l(16.4997f)
            b(11.0f, 17.052f, 10.5523f, 17.4997f, 10.0f, 17.4997f)
            b(9.44772f, 17.4997f, 9.0f, 17.052f, 9.0f, 16.4997f)
            l(13.4997f)
            b(9.00017f, 12.9475f, 9.44782f, 12.4997f, 10.0f, 12.4997f)
            a()
        }
        d_2.a_2.d(builder, firstPath.d(), firstFillType, "", firstFill, 1.0f, null, 1.0f, 0.0f, firstStrokeCap, firstStrokeJoin, 4.0f, 0.0f, 0.0f, 0.0f, 14336, null)

        val secondFill = l3_2(colors.h(), null)
        val secondStrokeCap = o_2.b()
        val secondStrokeJoin = o_2.c()
        val secondFillType = o_2.a()
        val secondPath = f_2().apply {
            // Same shape as the first bar shifted 4 units right: x 13 to 15 around 14.
            i(14.0f, 12.4997f)
            b(14.5522f, 12.4997f, 14.9998f, 12.9475f, 15.0f, 13.4997f)
            l(16.4997f)
            b(15.0f, 17.052f, 14.5523f, 17.4997f, 14.0f, 17.4997f)
            b(13.4477f, 17.4997f, 13.0f, 17.052f, 13.0f, 16.4997f)
            l(13.4997f)
            b(13.0002f, 12.9475f, 13.4478f, 12.4997f, 14.0f, 12.4997f)
            a()
        }
        d_2.a_2.d(builder, secondPath.d(), secondFillType, "", secondFill, 1.0f, null, 1.0f, 0.0f, secondStrokeCap, secondStrokeJoin, 4.0f, 0.0f, 0.0f, 0.0f, 14336, null)

        val thirdFill = l3_2(colors.h(), null)
        // Unlike the two bars, this path takes its fill type from e_2.a.a() rather than o_2.a();
        // keep each path's own value when editing.
        val thirdFillType = e_2.a.a()
        val thirdStrokeCap = o_2.b()
        val thirdStrokeJoin = o_2.c()
        val thirdPath = f_2().apply {
            // The outer contour spans x 2 to 22 and y about 2.86 to 21. The contour starting at
            // (6.82, 18.10) lies inside it.
            i(14.5527f, 3.10515f)
            b(15.0466f, 2.8583f, 15.6475f, 3.05867f, 15.8945f, 3.55242f)
            g(18.6182f, 8.99969f)
            e(21.0f)
            b(21.5522f, 8.99969f, 21.9998f, 9.44754f, 22.0f, 9.99969f)
            b(22.0f, 10.552f, 21.5523f, 10.9997f, 21.0f, 10.9997f)
            e(19.9053f)
            g(19.1748f, 18.2995f)
            b(19.0234f, 19.8317f, 17.7325f, 20.9995f, 16.1904f, 20.9997f)
            e(7.80957f)
            b(6.2675f, 20.9995f, 4.97657f, 19.8317f, 4.8252f, 18.2995f)
            g(4.09473f, 10.9997f)
            e(3.0f)
            b(2.44772f, 10.9997f, 2.0f, 10.552f, 2.0f, 9.99969f)
            b(2.00017f, 9.44754f, 2.44782f, 8.99969f, 3.0f, 8.99969f)
            e(5.38184f)
            g(8.10547f, 3.55242f)
            b(8.35251f, 3.05867f, 8.95339f, 2.8583f, 9.44727f, 3.10515f)
            b(9.94116f, 3.3521f, 10.1413f, 3.95302f, 9.89453f, 4.44695f)
            g(7.61816f, 8.99969f)
            e(16.3818f)
            g(14.1055f, 4.44695f)
            b(13.8587f, 3.95302f, 14.0588f, 3.3521f, 14.5527f, 3.10515f)
            a()
            i(6.81543f, 18.1003f)
            l(18.1022f)
            b(6.86513f, 18.6085f, 7.29283f, 18.9995f, 7.80957f, 18.9997f)
            e(16.1904f)
            b(16.7072f, 18.9995f, 17.1349f, 18.6085f, 17.1846f, 18.1022f)
            l(18.1003f)
            g(17.8945f, 10.9997f)
            e(6.10547f)
            g(6.81543f, 18.1003f)
            a()
        }
        d_2.a_2.d(builder, thirdPath.d(), thirdFillType, "", thirdFill, 1.0f, null, 1.0f, 0.0f, thirdStrokeCap, thirdStrokeJoin, 4.0f, 0.0f, 0.0f, 0.0f, 14336, null)

        // The image is cached only after all three paths have been added to the builder.
        return builder.f().also {
            icon = it
        }
    }
