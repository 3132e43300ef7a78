/*
 * Runs DesatEventModel on a [1,5,1024] FLOAT32 tensor and returns the first output value.
 * TensorBuffer.loadArray needs input to hold exactly 5120 floats.
 */
package app.breath2

import android.content.Context
import org.tensorflow.lite.DataType
import sleep.model.DesatEventModel
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class EventModel(context: Context) {
    private val model = DesatEventModel.create(context)

    fun predictEvent(input: FloatArray): Float {
        val tensorBuffer = TensorBuffer.createFixedSize(intArrayOf(1,5,1024), DataType.FLOAT32)
        tensorBuffer.loadArray(input)
        val outputs = model.predict(tensorBuffer)
        val fb = outputs.buffer
        val outputValues = fb.floatArray
        return outputValues.first()
    }
}
