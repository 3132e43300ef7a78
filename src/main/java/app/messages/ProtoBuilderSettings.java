/*
 * pp0 subclass seeded with u10_2.O(); it declares nothing beyond its constructor.
 */
package app.messages;

import ads_mobile_sdk.pp0;
import ads_mobile_sdk.u10_2;

public final class ProtoBuilderSettings extends pp0 {
  public ProtoBuilderSettings() {
    super(u10_2.O());
  }
}
