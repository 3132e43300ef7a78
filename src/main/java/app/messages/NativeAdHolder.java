/*
 * ServiceProvider that also exposes an AdMedia and a dd0 through two getters.
 */
package app.messages;

import ads_mobile_sdk.dd0;

public interface NativeAdHolder extends ServiceProvider {
  AdMedia getMedia();
  dd0 getAd();
}
