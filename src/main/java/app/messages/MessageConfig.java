/*
 * Holds one xf1 built at class load from ff3.d, ff3.MESSAGE and the q8_2 instance returned by
 * q8_2.o(), shared through the static field.
 */
package app.messages;

import ads_mobile_sdk.bf3;
import ads_mobile_sdk.df3;
import ads_mobile_sdk.ff3;
import ads_mobile_sdk.q8_2;
import ads_mobile_sdk.xf1;

public abstract class MessageConfig {
    public static final xf1 defaultConfig;

    static {
        bf3 keyType = ff3.d;
        df3 valueType = ff3.MESSAGE;
        q8_2 defaultValue = q8_2.o();
        defaultConfig = new xf1(keyType, valueType, defaultValue);
    }
}
