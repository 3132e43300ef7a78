/*
 * pp0 subclass whose constructor hands l10_2.O() to its superclass.
 */
package app.messages;

import ads_mobile_sdk.l10_2;
import ads_mobile_sdk.pp0;

public final class AdsLoaderPool extends pp0 {
  public AdsLoaderPool() {
    super(l10_2.O());
  }
}
