/*
 * Wraps the receiver's onMeasureSystemChanged as a (MeasureSystem) -> Unit callback, and each
 * invoke forwards its argument to the receiver once, unchanged.
 */
package app.calvilor

import com.lanvolio.app.widget.MeasureSystem

/* synthetic class */ private class MeasureSystemChangedFunctionSecond(private val receiver: QuestionnaireEvents) : (MeasureSystem) -> Unit {

    override fun invoke(p1: MeasureSystem) {
        onMeasureSystemChanged3(p1)
    }

    @JvmName("onMeasureSystemChanged3")
    fun onMeasureSystemChanged3(p0: MeasureSystem): Unit =
        receiver.onMeasureSystemChanged(p0)
}
