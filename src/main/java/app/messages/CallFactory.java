/*
 * Creates an AdRequestFactory from a tp2 value and an h1_2 header.
 */
package app.messages;

import ads_mobile_sdk.tp2;

public interface CallFactory {
    AdRequestFactory createCall(tp2 params, ads_mobile_sdk.h1_2 header);
}
