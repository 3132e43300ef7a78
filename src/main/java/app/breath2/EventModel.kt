package app.breath2

import android.content.Context
import org.tensorflow.lite.DataType
import sleep.model.DesatEventModel
import tensors.FeatureBuffer

class EventModel(context: Context) {
    private val model = DesatEventModel.newInstance(context)

    fun predictEvent(input: FloatArray): Float {
        // The input must fill a 1×5×1024 shape, which is 5120 floats. A new buffer is built on
        // each call.
        val tensorBuffer = FeatureBuffer.createFixedSize(intArrayOf(1,5,1024), DataType.FLOAT32)
        tensorBuffer.load(input)
        val outputs = model.process(tensorBuffer)
        val fb = outputs.outputFeature0AsTensorBuffer
        val outputValues = fb.floatArray
        // Only the first output value is returned as the probability.
        return outputValues.first()
    }
}
