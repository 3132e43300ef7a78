/*
 * Supplier2 whose get returns the current value of the static ik0.a.
 */
package app.messages;

import ads_mobile_sdk.ik0;

public final class ContextSupplier implements Supplier2 {
  @Override
  public final Object get() {
    return ik0.a;
  }
}
