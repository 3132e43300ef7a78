/*
 * Single-method factory that turns an ad unit id into a RequestedAd.
 */
package app.messages;

public interface AdRequestFactory {

  RequestedAd createAd(String adUnitId);
}
