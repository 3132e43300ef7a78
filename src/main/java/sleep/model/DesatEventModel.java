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
 * Wrapper for the desaturation event model, fed with a {@link buffers.TensorBuffer} frame.
 */
public final class DesatEventModel {

  /**
   * Loaded once in the constructor; each predict call runs against this same interpreter.
   */
  public final @NonNull
  Model model;

  public DesatEventModel(@NonNull Context context, @NonNull Model.Options options) throws IOException {
    // Loads the named model file through the TensorFlow Lite support Model; a loading failure
    // leaves the constructor as an IOException.
    this.model = Model.createModel(context, "log_of_sums_power_ds_rescored_five_lag_events_desat_model.tflite", options);
    new MetadataExtractor(model.getData());
  }

  /**
   * Creates the model with default options.
   */
  @NonNull
  public static DesatEventModel create(@NonNull Context context) throws IOException {
    return new DesatEventModel(context, new Model.Options.Builder().build());
  }

  /**
   * Runs inference and returns the holder of the output buffer.
   */
  @NonNull
  public DesatInputs predict(@NonNull TensorBuffer feature) {
    DesatInputs inputs = new DesatInputs(this.model);
    // Inputs go by position, outputs by tensor index; only output 0 is requested, into the
    // holder's buffer.
    this.model.run(new Object[]{feature.getBuffer()}, inputs.buildMap());
    return inputs;
  }

  /**
   * Holds the output buffer written by the model.
   */
  public class DesatInputs {

    public TensorBuffer inputBuffer;

    public DesatInputs(Model model) {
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

    public @NonNull
    TensorBuffer getBuffer() {
      return inputBuffer;
    }

  }

}
