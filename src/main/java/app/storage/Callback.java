/*
 * Delivers an operation's result together with any error it raised.
 */
package app.storage;

public interface Callback<T> {
  void onResult(T result, Throwable error);
}
