/*
 * Holds one xf1, built at class load with ff3.d passed as both of its first two arguments.
 */
package app.messages;

import ads_mobile_sdk.bf3;
import ads_mobile_sdk.ff3;
import ads_mobile_sdk.xf1;

public abstract class EmptyConfig {
    public static final xf1 emptyConfig;

    static {
        bf3 fieldType = ff3.d;
        emptyConfig = new xf1(fieldType, fieldType, "");
    }
}
