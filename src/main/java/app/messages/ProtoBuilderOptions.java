/*
 * pp0 subclass seeded with sq_2.O(); it declares nothing beyond its constructor.
 */
package app.messages;

import ads_mobile_sdk.pp0;
import ads_mobile_sdk.sq_2;

public final class ProtoBuilderOptions extends pp0 {
  public ProtoBuilderOptions() {
    super(sq_2.O());
  }
}
