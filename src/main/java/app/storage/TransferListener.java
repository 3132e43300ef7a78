/*
 * Receives the outcome of a sample transfer between stores.
 */
package app.storage;

public interface TransferListener {
  void onComplete();

  void onFailed();
}
