/*
 * Runs TwoStageHypopneaModel on a fixed 1×5×1024 float tensor loaded from the input array and
 * returns the first float of the model's output as the score.
 */
package app.breath2

import android.content.Context
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import sleep.model.TwoStageHypopneaModel

class Classifier(context: Context) {
    private val model = TwoStageHypopneaModel.create(context)

    fun predict(input: FloatArray): Float {
        val inputs = TensorBuffer.createFixedSize(intArrayOf(1, 5, 1024), DataType.FLOAT32)
        inputs.loadArray(input)
        return model.predict(inputs).buffer.floatArray.first()
    }
}
