/*
 * rl1 subclass that passes two AdRequestFactory instances and a vl1 unchanged to its superclass.
 */
package app.messages;

import ads_mobile_sdk.rl1;
import ads_mobile_sdk.vl1;

public final class AdsSecondaryLoader extends rl1 {
  public AdsSecondaryLoader(
      AdRequestFactory primaryLoader, AdRequestFactory secondaryLoader, vl1 context) {
    super(primaryLoader, secondaryLoader, context);
  }
}
