/*
 * Holds one shared xf1, built once at class load with ff3.d passed as its first two arguments.
 */
package app.messages;

import ads_mobile_sdk.bf3;
import ads_mobile_sdk.ff3;
import ads_mobile_sdk.xf1;

public abstract class DefaultFormat {
    public static final xf1 DEFAULT_XF;

    static {
        bf3 fieldType = ff3.d;
        DEFAULT_XF = new xf1(fieldType, fieldType, "");
    }
}
