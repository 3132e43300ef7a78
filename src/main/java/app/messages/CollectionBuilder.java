/*
 * Builder over do_ that appends co_2 items and exposes them as a read-only list.
 */
package app.messages;

import ads_mobile_sdk.co_2;
import ads_mobile_sdk.do_;
import ads_mobile_sdk.j_2;
import ads_mobile_sdk.pp0;

import java.util.Collections;
import java.util.List;

public final class CollectionBuilder extends pp0 {
    public CollectionBuilder() {
        super(do_.O());
    }

    public final void addItem(co_2 value) {
        b();
        do_ message = (do_) this.b_5;
        message.getClass();
        ProtoList items = do_.o(message);
        // A list whose j_2 flag a is false is swapped for ListScaler.scaleList(items, 2), then
        // re-read before the add.
        if (!((j_2) items).a) {
            do_.p(message, ListScaler.scaleList(items, 2));
        }
        do_.o(message).add(value);
    }

    public final List getItems() {
        return Collections.unmodifiableList(do_.o((do_) this.b_5));
    }
}
