package uk.me.berndporr.kiss_fft;

import org.apache.commons.math3.transform.TransformType;

public class KISSFastFourierTransformer {
  static {
    // The native library loads once, when the class is initialised. If it is missing, first use
    // throws UnsatisfiedLinkError.
    System.loadLibrary("kiss-fft-lib");
  }

  private int toInverseFlag(TransformType type) {
    return (type == TransformType.INVERSE) ? 1 : 0;
  }

  /**
   * Transform the given real data set.
   *
   * @param dataR the real data sequence to be transformed
   * @param type the kind of transform to perform
   *
   * @return the transformed (complex) sequence: real parts in output[0], imaginary parts in output[1]
   */

  public float[][] transform(double[] dataR, TransformType type) {
    // convert the real data set to a new data set with imaginary part 0
    double[] data = new double[2*dataR.length];
    // Interleaves each value with a zero imaginary part, for example {3, 5} becomes {3, 0, 5, 0}.
    int counter=0;
    for (double d : dataR) {
      data[counter++]=d;
      data[counter++]=0.0;
    }

    // The result uses the same interleaved layout, with 2n entries for n inputs.
    double[] datafft = dofft(data, toInverseFlag(type));

    float[][] transformedData = new float[2][dataR.length];
    for (int i=0; i<dataR.length; i++) {
      // Real and imaginary parts are split into separate rows and narrowed to float, which loses
      // precision.
      transformedData[0][i] = (float)datafft[2*i+0];
      transformedData[1][i] = (float)datafft[2*i+1];
    }

    return transformedData;
  }

  /**
   * Transform the given interleaved complex data.
   *
   * @param data the data to be transformed
   * @param isinverse 1 for the inverse FFT, 0 for the forward FFT
   *
   * @return the transformed data.
   */
  private native double[] dofft(double[] data, int isinverse);
}
