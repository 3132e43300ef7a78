/*
 * Loads mobilenet.tflite into a TensorFlow Lite Model and runs it on one input tensor. predict
 * allocates a float32 buffer shaped like output tensor 0, maps it to output index 0, and runs the
 * model with the feature's bytes as input 0. It then returns the holder, and callers read the
 * results through getBuffer. Every call allocates new output storage, so earlier results stay
 * intact.
 */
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
 * Model wrapper for the mobilenet model file.
 */
public final class MobileNetModel {
  public final @NonNull
  Model model;

  public MobileNetModel(@NonNull Context context, @NonNull Model.Options options) throws IOException {
    model = Model.createModel(context, "mobilenet.tflite", options);
    new MetadataExtractor(model.getData());
  }

  /**
   * Creates the model with default options.
   */
  @NonNull
  public static MobileNetModel create(@NonNull Context context) throws IOException {
    return new MobileNetModel(context, new Model.Options.Builder().build());
  }

  /**
   * Runs inference and returns the prediction.
   */
  @NonNull
  public MobileNetInputs predict(@NonNull TensorBuffer feature) {
    MobileNetInputs inputs = new MobileNetInputs(model);
    // run takes the inputs as an array ordered by input index, and takes the outputs as a map from
    // output index to a buffer it fills.
    this.model.run(new Object[]{feature.getBuffer()}, inputs.buildMap());
    return inputs;
  }

  /**
   * Holds the output buffer written by the model.
   */
  public class MobileNetInputs {

    public TensorBuffer inputBuffer;

    public MobileNetInputs(Model model) {
      // The buffer is sized from the model's first output shape, so it matches whatever the file
      // declares.
      this.inputBuffer = TensorBuffer.createFixedSize(model.getOutputTensorShape(0), DataType.FLOAT32);
    }

    public final @NonNull
    Map<Integer, Object> buildMap() {
      Map<Integer, Object> map = new HashMap<>();
      map.put(0, inputBuffer.getBuffer());
      return map;
    }

    public @NonNull
    TensorBuffer getBuffer() {
      return inputBuffer;
    }

  }

}
