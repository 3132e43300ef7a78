package app.theme2


/**
 * Holds the default [AppShapes] instance.
 */
internal val localShapes: Lazy<AppShapes> = lazy(::createDefaultShapes)

/**
 * Creates an [AppShapes] instance with the default shapes.
 */
internal fun createDefaultShapes(): AppShapes = AppShapes()
