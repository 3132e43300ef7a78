/*
 * Holds one shared xf1 schema, built at class load from ff3.d, the ff3.MESSAGE type and the wh1
 * value from wh1.p().
 */
package app.messages;

import ads_mobile_sdk.bf3;
import ads_mobile_sdk.df3;
import ads_mobile_sdk.ff3;
import ads_mobile_sdk.wh1;
import ads_mobile_sdk.xf1;

public abstract class SignalSchemaHolder {
    public static final xf1 messageSchema;

    static {
        bf3 syntax = ff3.d;
        df3 messageType = ff3.MESSAGE;
        wh1 defaultInstance = wh1.p();
        messageSchema = new xf1(syntax, messageType, defaultInstance);
    }
}
