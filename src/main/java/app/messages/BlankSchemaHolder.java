/*
 * Holds one shared xf1 schema, built at class load with ff3.d in both first positions.
 */
package app.messages;

import ads_mobile_sdk.bf3;
import ads_mobile_sdk.ff3;
import ads_mobile_sdk.xf1;

public abstract class BlankSchemaHolder {
    public static final xf1 emptySchema;

    static {
        bf3 syntax = ff3.d;
        emptySchema = new xf1(syntax, syntax, "");
    }
}
