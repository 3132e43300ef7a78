/*
 * Feeds a planar 3×128×128 image to MobileNetModel and returns its whole output buffer as the
 * embedding. toChannelLast first reorders the planes into the interleaved pixel layout that the
 * 1×128×128×3 tensor shape expects.
 */
package app.breath2

import android.content.Context
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import sleep.model.MobileNetModel

class MobileNetEmbedder(context: Context) {
    private val model = MobileNetModel.create(context)

    /**
     * Converts channel-planar data to interleaved pixels. For width 2, height 1 and channels 3,
     * src [R0,R1,G0,G1,B0,B1] becomes [R0,G0,B0,R1,G1,B1]. The sizes must multiply to src.size, or
     * require throws.
     */
    fun toChannelLast(src: FloatArray, width: Int, height: Int, channels: Int): FloatArray {
        require(src.size == width * height * channels)
        val dst = FloatArray(src.size)
        var out = 0
        val plane = width * height
        for (y in 0 until height) {
            val row = y * width
            for (x in 0 until width) {
                val rc = row + x
                for (ch in 0 until channels) {
                    dst[out++] = src[ch * plane + rc]
                }
            }
        }
        return dst
    }

    fun embed(input: FloatArray): FloatArray {
        val float = toChannelLast(input, 128, 128, 3)
        val inputs = TensorBuffer.createFixedSize(intArrayOf(1, 128, 128, 3), DataType.FLOAT32)
        inputs.loadArray(float)
        return model.predict(inputs).buffer.floatArray
    }
}
