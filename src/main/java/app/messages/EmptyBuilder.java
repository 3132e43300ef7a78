/*
 * Builder seeded with k20_2.O() that adds no setters of its own.
 */
package app.messages;

import ads_mobile_sdk.k20_2;
import ads_mobile_sdk.pp0;

public final class EmptyBuilder extends pp0 {
    public EmptyBuilder() {
        super(k20_2.O());
    }
}
