/*
 * Supplier2 that builds a new com.google.gson.n_2 on every get call.
 */
package app.messages;

public final class GsonFactory implements Supplier2 {
  @Override
  public final Object get() {
    return new com.google.gson.n_2();
  }
}
