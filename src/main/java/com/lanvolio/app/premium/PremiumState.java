/*
 * Enumerates five premium states: free, three legacy variants, and subscription.
 */
package com.lanvolio.app.premium;

import com.lanvolio.app.util.serialization.DontObfuscate;

@DontObfuscate
public enum PremiumState {
  FREE, LEGACY_NO_CLOUD, LEGACY_WITH_CLOUD, LEGACY_FREE_CLOUD, SUBSCRIPTION;
}
