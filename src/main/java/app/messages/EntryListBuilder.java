/*
 * Builder over ao2 that appends yn2 items and returns them as an unmodifiable view.
 */
package app.messages;

import ads_mobile_sdk.ao2;
import ads_mobile_sdk.j_2;
import ads_mobile_sdk.pp0;
import ads_mobile_sdk.yn2;

import java.util.Collections;
import java.util.List;

public final class EntryListBuilder extends pp0 {
    public EntryListBuilder() {
        super(ao2.O());
    }

    public final void addItem(yn2 value) {
        b();
        ao2 message = (ao2) this.b_5;
        message.getClass();
        ProtoList items = ao2.o(message);
        // If the j_2 flag a is false, the list is replaced with ListScaler.scaleList(items, 2) and
        // re-read before the add.
        if (!((j_2) items).a) {
            ao2.p(message, ListScaler.scaleList(items, 2));
        }
        ao2.o(message).add(value);
    }

    public final List getItems() {
        return Collections.unmodifiableList(ao2.o((ao2) this.b_5));
    }
}
