/*
 * Callback that receives one integer per call to onValue.
 */
package callback;

public interface IntListener {
  void onValue(int value);
}
