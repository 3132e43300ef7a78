/*
 * Builder seeded with fg1.O() that adds no setters of its own.
 */
package app.messages;

import ads_mobile_sdk.fg1;
import ads_mobile_sdk.pp0;

public final class ExtraBuilder extends pp0 {
    public ExtraBuilder() {
        super(fg1.O());
    }
}
