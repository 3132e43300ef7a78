/*
 * An immutable pair of float coordinates with value equality.
 */
package app.catalog

data class Point2(val x: Float, val y: Float)
