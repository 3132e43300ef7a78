/*
 * Models pointer gestures on a chart, each carrying a horizontal position x; Release and
 * DragCancel have no position and report NaN.
 */
package app.chart

sealed class GestureEvent {
    abstract val x: Float

    data class Press(override val x: Float) : GestureEvent()
    data object Release : GestureEvent() {
        /**
         * NaN is unequal to every value, itself included, so test it with isNaN rather than ==.
         */
        override val x: Float = Float.NaN
    }
    data class Tap(override val x: Float) : GestureEvent()
    data class DragStart(override val x: Float) : GestureEvent()
    data class Drag(override val x: Float) : GestureEvent()
    data class DragEnd(override val x: Float) : GestureEvent()
    data object DragCancel : GestureEvent() {
        override val x: Float = Float.NaN
    }
}
