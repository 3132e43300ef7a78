/*
 * Holds one shared xf1 schema, built at class load from ff3.d, the ff3.MESSAGE type and the an_2
 * value from an_2.o().
 */
package app.messages;

import ads_mobile_sdk.bf3;
import ads_mobile_sdk.df3;
import ads_mobile_sdk.ff3;
import ads_mobile_sdk.xf1;

public abstract class MessageSchemaHolder {
    public static final xf1 messageSchema;

    static {
        bf3 syntax = ff3.d;
        df3 messageType = ff3.MESSAGE;
        ads_mobile_sdk.an_2 defaultInstance = ads_mobile_sdk.an_2.o();
        messageSchema = new xf1(syntax, messageType, defaultInstance);
    }
}
