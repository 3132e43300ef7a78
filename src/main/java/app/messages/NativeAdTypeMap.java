/*
 * Maps each NativeAdType ordinal to a switch case number: CUSTOM_NATIVE gets 1, NATIVE gets 2, and
 * any other constant gets 0.
 */
package app.messages;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

public abstract class NativeAdTypeMap {
    public static final int[] $SwitchMap$com$google$android$libraries$ads$mobile$sdk$nativead$NativeAd$NativeAdType;

    static {
        int[] ordinals = new int[NativeAd.NativeAdType.values().length];
        try {
            // NoSuchFieldError is caught so that a constant absent from the runtime enum leaves
            // its slot at 0 instead of failing class initialization.
            ordinals[NativeAd.NativeAdType.CUSTOM_NATIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[NativeAd.NativeAdType.NATIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$android$libraries$ads$mobile$sdk$nativead$NativeAd$NativeAdType = ordinals;
    }
}
