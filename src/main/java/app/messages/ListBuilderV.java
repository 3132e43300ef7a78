/*
 * Builder over x33 that appends v33 items and returns them as an unmodifiable view.
 */
package app.messages;

import ads_mobile_sdk.j_2;
import ads_mobile_sdk.pp0;
import ads_mobile_sdk.v33;
import ads_mobile_sdk.x33;

import java.util.Collections;
import java.util.List;

public final class ListBuilderV extends pp0 {
    public ListBuilderV() {
        super(x33.O());
    }

    public final void addItem(v33 value) {
        b();
        x33 message = (x33) this.b_5;
        message.getClass();
        ProtoList items = x33.o(message);
        // If the j_2 flag a is false, the list is replaced with ListScaler.scaleList(items, 2) and
        // re-read before the add.
        if (!((j_2) items).a) {
            x33.p(message, ListScaler.scaleList(items, 2));
        }
        x33.o(message).add(value);
    }

    public final List getItems() {
        return Collections.unmodifiableList(x33.o((x33) this.b_5));
    }
}
