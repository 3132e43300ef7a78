package app.theme2

import r1.Lazy
import r1.lazyFactory

/**
 * Holds the default [AppShapes] instance.
 */
internal val localShapes: Lazy<AppShapes> = lazyFactory(::createDefaultShapes)

/**
 * Creates an [AppShapes] instance with the default shapes.
 */
internal fun createDefaultShapes(): AppShapes = AppShapes()
