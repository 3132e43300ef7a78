package sleep.model;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;
import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.model.Model;
import org.tensorflow.lite.support.metadata.MetadataExtractor;

/**
 * Model wrapper for the retrained ends model.
 */
public final class RetrainedEndsModel {
  /**
   * Loaded once in the constructor; each predict call runs against this same interpreter.
   */
  public final @NonNull
  Model model;

  public RetrainedEndsModel(@NonNull Context context, @NonNull Model.Options options) throws IOException {
    // Loads the named model file through the TensorFlow Lite support Model; a loading failure
    // leaves the constructor as an IOException.
    this.model = Model.createModel(context, "retrained_ends_model.tflite", options);
    new MetadataExtractor(this.model.getData());
  }

  /**
   * Instantiates the model with default options.
   */
  @NonNull
  public static RetrainedEndsModel create(@NonNull Context context) throws IOException {
    return new RetrainedEndsModel(context, new Model.Options.Builder().build());
  }

  /**
   * Runs inference on a preprocessed frame and returns the model predictions.
   */
  @NonNull
  public EndsInputs predict(@NonNull TensorBuffer feature) {
    EndsInputs inputs = new EndsInputs(this.model);
    // Inputs go by position, outputs by tensor index; only output 0 is requested, into the
    // holder's buffer.
    this.model.run(new Object[]{feature.getBuffer()}, inputs.buildMap());
    return inputs;
  }

  /**
   * Holds the prediction tensor for the retrained model.
   */
  public class EndsInputs {

    public TensorBuffer inputBuffer;

    public EndsInputs(Model model) {
      // Shaped from output tensor 0 as FLOAT32, the one tensor buildMap maps.
      this.inputBuffer = TensorBuffer.createFixedSize(model.getOutputTensorShape(0), DataType.FLOAT32);
    }

    public final @NonNull
    Map<Integer, Object> buildMap() {
      Map<Integer, Object> map = new HashMap<>();
      // Key 0 is the output tensor index that run fills.
      map.put(0, inputBuffer.getBuffer());
      return map;
    }

    /**
     * Returns the inference output buffer.
     */
    public @NonNull
    TensorBuffer getBuffer() {
      return inputBuffer;
    }

  }

}
