package app.icons

import d4.h_2
import q2.e_2
import r2.h1_2
import r2.r1_2
import r2.t1_2
import y2.d_2
import y2.f_2
import y2.o_2

// Built on first access and reused afterwards.
private var icon: d_2? = null

val Icons.Galvonia: d_2
    get() {
        // The stored image is returned as is; the build below runs only while icon is still null.
        icon?.let {
            return it
        }

        val builder = d_2.a_2("galvonia", h_2.j(24f), h_2.j(24f), 24.0f, 24.0f, 0L, 0, false, 224, null)
        // Vertical linear gradient; each offset packs x into the high and y into the low 32 bits.
        val fill = h1_2.a_2.d(
            h1_2.b,
            arrayOf(
                0.0f to r1_2.j(t1_2.d(4278303712L)),
                1.0f to r1_2.j(t1_2.d(4285451744L)),
            ),
            e_2.e((12.0f.toRawBits().toLong() shl 32) or (17.7528f.toRawBits().toLong() and 0xffffffffL)),
            e_2.e((12.0f.toRawBits().toLong() shl 32) or (6.24845f.toRawBits().toLong() and 0xffffffffL)),
            0,
            8,
            null,
        )
        // Packing example for the fill above: 12.0f has raw bits 0x41400000, which go into the
        // upper 32 bits. The mask stops a y whose raw bits are negative as an Int from
        // sign-extending over x. The first offset sits at y 17.7528 and the second at y 6.24845,
        // so the 0.0f stop is lower in the icon and the 1.0f stop higher.
        val strokeCap = o_2.b()
        val strokeJoin = o_2.c()
        val fillType = o_2.a()
        val path = f_2().apply {
            // The outline spans x about 1.9 to 22.2 and y about 5.95 to 18.09, so the offsets from
            // 6.24845 to 17.7528 cover most of its height. Moving the shape means moving those
            // offsets too.
            i(21.6658f, 12.8416f)
            b(21.2693f, 11.4974f, 20.6506f, 10.2288f, 19.7441f, 9.14657f)
            b(19.2377f, 8.54214f, 18.6507f, 8.01368f, 18.0148f, 7.54492f)
            b(17.5733f, 7.2219f, 17.0978f, 6.941f, 16.6084f, 6.69551f)
            b(16.0352f, 6.40815f, 15.4218f, 6.15f, 14.7843f, 6.0456f)
            b(14.2235f, 5.95386f, 13.6027f, 5.9735f, 13.1523f, 6.36035f)
            b(12.7247f, 6.72755f, 12.7145f, 7.4537f, 12.7522f, 7.96303f)
            b(12.8053f, 8.68065f, 13.0058f, 9.40627f, 13.3761f, 10.0291f)
            b(13.6328f, 10.4609f, 13.9382f, 10.8841f, 14.0887f, 11.3402f)
            b(14.1798f, 11.6167f, 14.2182f, 11.8566f, 14.1858f, 12.1465f)
            b(14.1528f, 12.4411f, 14.0055f, 12.754f, 13.821f, 13.0088f)
            b(13.6946f, 13.1838f, 13.5402f, 13.3417f, 13.379f, 13.4856f)
            b(13.3156f, 13.5422f, 13.3219f, 13.5373f, 13.2615f, 13.5779f)
            b(13.1966f, 13.6213f, 13.1288f, 13.6605f, 13.0594f, 13.6965f)
            b(12.7284f, 13.8675f, 12.3497f, 13.9557f, 11.9765f, 13.952f)
            b(11.6023f, 13.9484f, 11.2246f, 13.8518f, 10.8964f, 13.6732f)
            b(10.8384f, 13.6414f, 10.7813f, 13.6076f, 10.7266f, 13.5701f)
            b(10.7125f, 13.5605f, 10.6983f, 13.5505f, 10.6845f, 13.5404f)
            b(10.6494f, 13.5122f, 10.6162f, 13.4817f, 10.5832f, 13.4512f)
            b(10.4264f, 13.3063f, 10.2775f, 13.1502f, 10.155f, 12.9752f)
            b(9.78421f, 12.4465f, 9.72271f, 11.8827f, 9.92553f, 11.2986f)
            b(10.0069f, 11.0648f, 10.1284f, 10.8358f, 10.2663f, 10.6051f)
            b(10.3877f, 10.4019f, 10.5209f, 10.2061f, 10.6402f, 10.0019f)
            b(11.009f, 9.37113f, 11.2071f, 8.63465f, 11.2516f, 7.91031f)
            b(11.283f, 7.40124f, 11.26f, 6.68853f, 10.8187f, 6.33709f)
            b(10.356f, 5.96859f, 9.74705f, 5.95438f, 9.1857f, 6.05128f)
            b(8.54269f, 6.16214f, 7.92455f, 6.42547f, 7.34723f, 6.71851f)
            b(6.86125f, 6.96529f, 6.38914f, 7.24645f, 5.95183f, 7.57024f)
            b(4.67158f, 8.5181f, 3.6287f, 9.74092f, 2.95978f, 11.1808f)
            b(2.61905f, 11.9142f, 2.34374f, 12.6902f, 2.17023f, 13.4794f)
            b(1.99724f, 14.2665f, 1.92658f, 15.0906f, 2.10009f, 15.8839f)
            b(2.18148f, 16.2555f, 2.32411f, 16.6153f, 2.52091f, 16.9421f)
            b(2.59811f, 17.0703f, 2.74964f, 17.0941f, 2.87892f, 17.0349f)
            b(3.98514f, 16.5276f, 5.16123f, 16.0927f, 6.39097f, 16.0297f)
            b(7.78454f, 15.9584f, 9.10274f, 16.4021f, 10.2613f, 17.1504f)
            b(10.3474f, 17.206f, 10.4314f, 17.2644f, 10.5165f, 17.3212f)
            b(10.523f, 17.3256f, 10.5274f, 17.3285f, 10.5311f, 17.3311f)
            b(10.5335f, 17.3331f, 10.5395f, 17.3383f, 10.5536f, 17.3491f)
            b(10.6607f, 17.4318f, 10.7685f, 17.5138f, 10.881f, 17.5892f)
            b(11.1495f, 17.7691f, 11.4544f, 17.927f, 11.7768f, 17.9815f)
            b(12.408f, 18.0882f, 12.977f, 17.7145f, 13.4499f, 17.3473f)
            b(13.4596f, 17.3398f, 13.4695f, 17.3321f, 13.4792f, 17.3246f)
            b(13.4808f, 17.3236f, 13.4826f, 17.3225f, 13.4839f, 17.3218f)
            b(13.5716f, 17.2701f, 13.6535f, 17.2062f, 13.7391f, 17.1509f)
            b(13.9168f, 17.0362f, 14.0986f, 16.9274f, 14.2845f, 16.8256f)
            b(14.6056f, 16.6501f, 14.9382f, 16.4959f, 15.2836f, 16.3734f)
            b(15.8869f, 16.1594f, 16.5176f, 16.0361f, 17.159f, 16.0232f)
            b(18.5481f, 15.9951f, 19.8778f, 16.4651f, 21.1214f, 17.0354f)
            b(21.2505f, 17.0946f, 21.4017f, 17.0719f, 21.4795f, 16.9427f)
            b(22.2277f, 15.7015f, 22.0573f, 14.1707f, 21.6655f, 12.8427f)
            g(21.6658f, 12.8416f)
            a()
            i(13.4758f, 17.3259f)
            b(13.4486f, 17.3463f, 13.463f, 17.3347f, 13.4758f, 17.3259f)
            l(17.3259f)
            a()
        }
        d_2.a_2.d(builder, path.d(), fillType, "", fill, 1.0f, null, 1.0f, 0.0f, strokeCap, strokeJoin, 4.0f, 0.0f, 0.0f, 0.0f, 14336, null)
        // Cached only after the build completes, so later calls reuse this same image.
        return builder.f().also {
            icon = it
        }
    }
