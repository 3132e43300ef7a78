package icons

// Built on first access and reused afterwards.
private var factorNoneCache: y2.d_2? = null
public val app.icons.AppIcons.CoreIconSet.FactorNone: y2.d_2
    get() {
        // Reads the cache once into a local. After the first call, every access returns this same
        // instance.
        val current = factorNoneCache
        if (current != null) return current
        val built = y2.d_2.a_2(
            "factor-none",
            d4.h_2.j(24f),
            d4.h_2.j(24f),
            24f,
            24f,
            0L,
            0,
            false,
            224,
            null,
        ).apply {
            y2.d_2.a_2.d(
                this,
                y2.f_2().apply {
                    // This is a circle centred on 12,12 with radius 9.5, since 12 − 9.5 = 2.5 and
                    // 12 + 9.5 = 21.5. The offset 5.2467 is 9.5 × 0.5523, which gives 17.2467 and
                    // 6.7533.
                    i(12f, 21.5f)
                    b(17.2467f, 21.5f, 21.5f, 17.2467f, 21.5f, 12f)
                    b(21.5f, 6.75329f, 17.2467f, 2.5f, 12f, 2.5f)
                    b(6.75329f, 2.5f, 2.5f, 6.75329f, 2.5f, 12f)
                    b(2.5f, 17.2467f, 6.75329f, 21.5f, 12f, 21.5f)
                    a()
                }.d(),
                y2.o_2.a(),
                "",
                r2.l3_2(r2.t1_2.d(0xFF5758B3), null),
                1f,
                null,
                1f,
                0f,
                y2.o_2.b(),
                y2.o_2.c(),
                4f,
                0f,
                0f,
                0f,
                14336,
                null,
            )
            y2.d_2.a_2.d(
                this,
                y2.f_2().apply {
                    // This redraws the same circle with the offsets rounded to 5.25 (17.25 and
                    // 6.75). The 0.15f layer below carries only the cross, not this circle.
                    i(12f, 2.5f)
                    b(6.75f, 2.5f, 2.5f, 6.75f, 2.5f, 12f)
                    b(2.5f, 17.25f, 6.75f, 21.5f, 12f, 21.5f)
                    b(17.25f, 21.5f, 21.5f, 17.25f, 21.5f, 12f)
                    b(21.5f, 6.75f, 17.25f, 2.5f, 12f, 2.5f)
                    a()
                    // The cross arms end 4.84 on either side of x 12 (7.16 to 16.84). The inner
                    // corners at y 11.21 and 13.32 put its middle near 12.27 rather than 12.
                    i(16.84f, 16.04f)
                    b(17.13f, 16.34f, 17.13f, 16.81f, 16.84f, 17.1f)
                    b(16.69f, 17.25f, 16.5f, 17.32f, 16.31f, 17.32f)
                    b(16.11f, 17.32f, 15.92f, 17.25f, 15.78f, 17.1f)
                    g(12f, 13.32f)
                    g(8.22f, 17.1f)
                    b(8.08f, 17.25f, 7.89f, 17.32f, 7.69f, 17.32f)
                    b(7.49f, 17.32f, 7.31f, 17.25f, 7.16f, 17.1f)
                    b(6.87f, 16.81f, 6.87f, 16.34f, 7.16f, 16.04f)
                    g(10.94f, 12.27f)
                    g(7.16f, 8.49f)
                    b(6.87f, 8.2f, 6.87f, 7.72f, 7.16f, 7.43f)
                    b(7.46f, 7.14f, 7.93f, 7.14f, 8.22f, 7.43f)
                    g(12f, 11.21f)
                    g(15.78f, 7.43f)
                    b(16.07f, 7.14f, 16.54f, 7.14f, 16.84f, 7.43f)
                    b(17.13f, 7.72f, 17.13f, 8.2f, 16.84f, 8.49f)
                    g(13.06f, 12.27f)
                    g(16.84f, 16.04f)
                    a()
                }.d(),
                y2.o_2.a(),
                "",
                r2.l3_2(r2.r1_2.b.h(), null),
                0.85f,
                null,
                1f,
                0f,
                y2.o_2.b(),
                y2.o_2.c(),
                4f,
                0f,
                0f,
                0f,
                14336,
                null,
            )
            y2.d_2.a_2.d(
                this,
                y2.f_2().apply {
                    // This is the cross above with x values lowered by 0.0001 (16.84 becomes
                    // 16.8399). Keep the two in step.
                    i(16.8399f, 16.04f)
                    b(17.1299f, 16.34f, 17.1299f, 16.81f, 16.8399f, 17.1f)
                    b(16.6899f, 17.25f, 16.4999f, 17.32f, 16.3099f, 17.32f)
                    b(16.1099f, 17.32f, 15.9199f, 17.25f, 15.7799f, 17.1f)
                    g(11.9999f, 13.32f)
                    g(8.21988f, 17.1f)
                    b(8.07988f, 17.25f, 7.88988f, 17.32f, 7.68988f, 17.32f)
                    b(7.48988f, 17.32f, 7.30988f, 17.25f, 7.15988f, 17.1f)
                    b(6.86988f, 16.81f, 6.86988f, 16.34f, 7.15988f, 16.04f)
                    g(10.9399f, 12.27f)
                    g(7.15988f, 8.48999f)
                    b(6.86988f, 8.19999f, 6.86988f, 7.71999f, 7.15988f, 7.42999f)
                    b(7.45988f, 7.13999f, 7.92988f, 7.13999f, 8.21988f, 7.42999f)
                    g(11.9999f, 11.21f)
                    g(15.7799f, 7.42999f)
                    b(16.0699f, 7.13999f, 16.5399f, 7.13999f, 16.8399f, 7.42999f)
                    b(17.1299f, 7.71999f, 17.1299f, 8.19999f, 16.8399f, 8.48999f)
                    g(13.0599f, 12.27f)
                    g(16.8399f, 16.04f)
                    a()
                }.d(),
                y2.o_2.a(),
                "",
                r2.l3_2(r2.r1_2.b.h(), null),
                0.15f,
                null,
                1f,
                0f,
                y2.o_2.b(),
                y2.o_2.c(),
                4f,
                0f,
                0f,
                0f,
                14336,
                null,
            )
        }.f()
        // The cache is set only after the build has returned, so an exception during the build
        // leaves it null and the next access builds again.
        factorNoneCache = built
        return built
    }
