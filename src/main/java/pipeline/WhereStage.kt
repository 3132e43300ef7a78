/*
 * A pipeline stage named "where" that carries one condition, encodes it as its single argument,
 * and can filter documents offline by that condition.
 */
package pipeline

import com.google.firebase.firestore.UserDataReader
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.pipeline.c_2
import com.google.firestore.v1.Value
import ui.TrackingEngineScope

internal class WhereStage(

    val condition: c_2,
    options: StageOptions,
) : Stage<WhereStage>("where", options) {
    override fun toArguments(userDataReader: UserDataReader): Sequence<Value> {
        return sequenceOf(condition.d(userDataReader))
    }

    override fun describe(): String {
        return "${name}(${condition.b()})"
    }

    /**
     * Builds the evaluator from the context once. It then keeps a document only if the result's
     * value is non-null and z0() on it is true. A null value drops the document, and input order
     * is preserved.
     */
    override fun evaluate(context: TrackingEngineScope, inputs: List<MutableDocument>): List<MutableDocument> {
        val expr = condition.c(context)
        return inputs.filter {
            val result = expr(it)
            val value = result.value
            value?.z0() ?: false
        }
    }

    /**
     * Equal when condition and options match. The name is always "where", so it need not be
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhereStage) return false

        if (condition != other.condition) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result = condition.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }
}
