package icons

// Built on first access and reused afterwards.
private var factorCustomCache: y2.d_2? = null
public val app.icons.AppIcons.CoreIconSet.FactorCustom: y2.d_2
    get() {
        // Reads the cache once into a local so the null check and the return see the same value.
        // After the first call, every access returns this same instance.
        val current = factorCustomCache
        if (current != null) return current
        // The path coordinates below stay between 2.19 and 21.81, so they fit inside the 24f
        // values passed here with a margin of about 2 on each side.
        val built = y2.d_2.a_2(
            "factor-custom",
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
            // Three layers are added to this builder in call order. The first passes the fixed
            // value 0xFF5758B3 with 1f. The next two share r2.r1_2.b.h() and differ only in 0.85f
            // and 0.15f, which sum to 1.
            y2.d_2.a_2.d(
                this,
                y2.f_2().apply {
                    i(18.5701f, 21.5f)
                    e(5.43007f)
                    b(3.38007f, 21.5f, 2.19007f, 19.19f, 3.37007f, 17.52f)
                    g(9.72008f, 8.58f)
                    l(5.2f)
                    e(9.38007f)
                    b(8.64007f, 5.2f, 8.03007f, 4.59f, 8.03007f, 3.85f)
                    b(8.03007f, 3.11f, 8.64007f, 2.5f, 9.38007f, 2.5f)
                    e(14.6201f)
                    b(15.3601f, 2.5f, 15.9701f, 3.1f, 15.9701f, 3.85f)
                    b(15.9701f, 4.6f, 15.3601f, 5.2f, 14.6201f, 5.2f)
                    e(14.2801f)
                    l(8.58f)
                    g(20.6301f, 17.52f)
                    b(21.8101f, 19.19f, 20.6201f, 21.5f, 18.5701f, 21.5f)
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
                    // This first subpath passes through the same points as the first layer's
                    // outline in reverse order, starting at 20.6301,17.52. If the outline moves,
                    // change both paths together.
                    i(20.6301f, 17.52f)
                    g(14.2801f, 8.58f)
                    l(5.2f)
                    e(14.6201f)
                    b(15.3601f, 5.2f, 15.9701f, 4.59f, 15.9701f, 3.85f)
                    b(15.9701f, 3.11f, 15.3601f, 2.5f, 14.6201f, 2.5f)
                    e(9.38007f)
                    b(8.64007f, 2.5f, 8.03007f, 3.1f, 8.03007f, 3.85f)
                    b(8.03007f, 4.6f, 8.64007f, 5.2f, 9.38007f, 5.2f)
                    e(9.72008f)
                    l(8.58f)
                    g(3.37007f, 17.52f)
                    b(2.19007f, 19.19f, 3.38007f, 21.5f, 5.43007f, 21.5f)
                    e(18.5701f)
                    b(20.6201f, 21.5f, 21.8101f, 19.19f, 20.6301f, 17.52f)
                    a()
                    // The third layer repeats this subpath with every x lowered by 0.0002 (17.0501
                    // becomes 17.0499), so any edit here must be copied there.
                    i(17.0501f, 16.69f)
                    e(14.8701f)
                    g(13.5201f, 18.82f)
                    b(13.4301f, 18.97f, 13.2701f, 19.05f, 13.1001f, 19.05f)
                    e(13.0801f)
                    b(12.9001f, 19.04f, 12.7301f, 18.94f, 12.6501f, 18.78f)
                    g(10.6701f, 14.87f)
                    g(9.84008f, 16.31f)
                    b(9.75007f, 16.47f, 9.58007f, 16.57f, 9.40007f, 16.57f)
                    e(6.63007f)
                    b(6.35008f, 16.57f, 6.13007f, 16.34f, 6.13007f, 16.07f)
                    b(6.13007f, 15.8f, 6.35008f, 15.57f, 6.63007f, 15.57f)
                    e(9.11007f)
                    g(10.2601f, 13.57f)
                    b(10.3501f, 13.41f, 10.5401f, 13.33f, 10.7101f, 13.32f)
                    b(10.8901f, 13.32f, 11.0501f, 13.43f, 11.1401f, 13.59f)
                    g(13.1501f, 17.54f)
                    g(14.1701f, 15.92f)
                    b(14.2701f, 15.77f, 14.4301f, 15.69f, 14.6001f, 15.69f)
                    e(17.0501f)
                    b(17.3301f, 15.69f, 17.5501f, 15.91f, 17.5501f, 16.19f)
                    b(17.5501f, 16.47f, 17.3301f, 16.69f, 17.0501f, 16.69f)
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
                    i(17.5499f, 16.19f)
                    b(17.5499f, 16.46f, 17.3299f, 16.69f, 17.0499f, 16.69f)
                    e(14.8699f)
                    g(13.5199f, 18.82f)
                    b(13.4299f, 18.97f, 13.2699f, 19.05f, 13.0999f, 19.05f)
                    e(13.0799f)
                    b(12.8999f, 19.04f, 12.7299f, 18.94f, 12.6499f, 18.78f)
                    g(10.6699f, 14.87f)
                    g(9.83988f, 16.31f)
                    b(9.74988f, 16.47f, 9.57988f, 16.57f, 9.39988f, 16.57f)
                    e(6.62988f)
                    b(6.34988f, 16.57f, 6.12988f, 16.34f, 6.12988f, 16.07f)
                    b(6.12988f, 15.8f, 6.34988f, 15.57f, 6.62988f, 15.57f)
                    e(9.10988f)
                    g(10.2599f, 13.57f)
                    b(10.3499f, 13.41f, 10.5399f, 13.33f, 10.7099f, 13.32f)
                    b(10.8899f, 13.32f, 11.0499f, 13.43f, 11.1399f, 13.59f)
                    g(13.1499f, 17.54f)
                    g(14.1699f, 15.92f)
                    b(14.2699f, 15.77f, 14.4299f, 15.69f, 14.5999f, 15.69f)
                    e(17.0499f)
                    b(17.3299f, 15.69f, 17.5499f, 15.91f, 17.5499f, 16.19f)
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
        // The cache is set only after the whole build has returned, so an exception during the
        // build leaves it null and the next access builds again.
        factorCustomCache = built
        return built
    }
