/*
 * Holds one shared xf1, built once at class load from ff3.d as key type, ff3.MESSAGE as value type
 * and a tr2 from tr2.p() as default value.
 */
package app.messages;

import ads_mobile_sdk.bf3;
import ads_mobile_sdk.df3;
import ads_mobile_sdk.ff3;
import ads_mobile_sdk.tr2;
import ads_mobile_sdk.xf1;

public abstract class DefaultTypes {
    public static final xf1 DEFAULT_XF_FORMAT;

    static {
        bf3 keyType = ff3.d;
        df3 valueType = ff3.MESSAGE;
        tr2 defaultValue = tr2.p();
        DEFAULT_XF_FORMAT = new xf1(keyType, valueType, defaultValue);
    }
}
