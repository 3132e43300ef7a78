/*
 * Wraps the ads SDK's load failure so callers can match it among Result2 errors.
 */
package app.ads3

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

data class LoadError(val error: LoadAdError)
