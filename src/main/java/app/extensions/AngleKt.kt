/*
 * Degree-to-radian conversion in Float; 180 becomes about 3.14159.
 */
package app.extensions

fun Float.toRadians(): Float {
   return (this / 180F) * Math.PI.toFloat()
}
