/*
 * Builder subclass of pp0 whose constructor seeds it with d62.O().
 */
package app.messages;

import ads_mobile_sdk.d62;
import ads_mobile_sdk.pp0;

public final class ConfigBuilder2 extends pp0 {
    public ConfigBuilder2() {
        super(d62.O());
    }
}
