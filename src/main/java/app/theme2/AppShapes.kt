package app.theme2

import app.theme3.ShapeDefaults
import u0.Shape
import u0.circleShape
import u0.roundedShape

/**
 * Every field has a default, so AppShapes() gives the full set. Only circle is not sized from
 * ShapeDefaults.
 */
data class AppShapes(
    val radiusExtraExtraSmall: Shape = roundedShape(ShapeDefaults.radiusExtraExtraSmall),
    val radius1: Shape = roundedShape(ShapeDefaults.radius1),
    val radius2: Shape = roundedShape(ShapeDefaults.radius2),
    val radius3: Shape = roundedShape(ShapeDefaults.radius3),
    val radius4: Shape = roundedShape(ShapeDefaults.radius4),
    val radius5: Shape = roundedShape(ShapeDefaults.radius5),
    val radius6: Shape  = roundedShape(ShapeDefaults.radius6),
    val circle: Shape = circleShape()
)
