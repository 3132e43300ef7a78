/*
 * Builder for wh1 messages with one list: addAllItems appends a collection and getItems returns an
 * unmodifiable wrapper.
 */
package app.messages;

import ads_mobile_sdk.pp0;
import ads_mobile_sdk.wh1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ValueListBuilder extends pp0 {
    public ValueListBuilder() {
        super(wh1.O());
    }

    public final void addAllItems(ArrayList items) {
        b();
        wh1 message = (wh1) this.b_5;
        ProtoList value;
        ProtoList valueCopy = value = wh1.o(message);
        // When the j_2 field a of the list is false, it is replaced by ListScaler.scaleList(list,
        // 2), and the getter is read again below.
        if (!((ads_mobile_sdk.j_2) value).a) {
            wh1.p(message, ListScaler.scaleList(valueCopy, 2));
        }
        CollectionUtils.addAll(items, wh1.o(message));
    }

    public final List getItems() {
        return Collections.unmodifiableList(wh1.o((wh1) b_5));
    }
}
