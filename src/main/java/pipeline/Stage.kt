/*
 * Base for pipeline stages, whose subclasses supply arguments and a description and may evaluate
 * offline.
 */
package pipeline

import com.google.firebase.firestore.UserDataReader
import com.google.firebase.firestore.model.MutableDocument
import com.google.firestore.v1.Pipeline
import com.google.firestore.v1.Value
import errors.NotSupportedException
import ui.TrackingEngineScope

internal sealed class Stage<T : Stage<T>>(val name: String, val options: StageOptions) {
    abstract fun toArguments(userDataReader: UserDataReader): Sequence<Value>
    abstract fun describe(): String
    /**
     * Default for stages without local evaluation: any offline call fails with
     * NotSupportedException naming the stage.
     */
    internal open fun evaluate(
        context: TrackingEngineScope,
        inputs: List<MutableDocument>,
    ): List<MutableDocument> {
        throw NotSupportedException("Stage ${name} does not support offline evaluation")
    }

    /**
     * Writes the name first, then every argument in the order toArguments yields them, then each
     * option as a key/value entry.
     */
    fun toProto(userDataReader: UserDataReader): Pipeline.Stage {
        val builder = Pipeline.Stage.newBuilder()
        builder.O(name)
        toArguments(userDataReader).forEach {
            builder.M(it)
        }
        options.forEachOption { key, value ->
            builder.putOptions(key, value)
        }
        return builder.build()
    }
}
