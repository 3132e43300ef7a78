/*
 * Builder for vb3 messages with setters for two long fields, bulk appenders for two lists, and
 * read-only views of those lists. Each mutation calls b() before touching b_5.
 */
package app.messages;

import ads_mobile_sdk.pp0;
import ads_mobile_sdk.vb3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LongListBuilder extends pp0 {
    public LongListBuilder() {
        super(vb3.O());
    }

    public final void setStartTime(long time) {
        b();
        vb3.q((vb3) b_5, time);
    }

    public final void addAllValues(ArrayList values) {
        b();
        vb3 message = (vb3) this.b_5;
        ProtoList value;
        ProtoList valueCopy = value = vb3.o(message);
        // If the j_2 field a of the current list is false, the list is first swapped for
        // ListScaler.scaleList(list, 2) through vb3.r.
        if (!((ads_mobile_sdk.j_2) value).a) {
            vb3.r(message, ListScaler.scaleList(valueCopy, 2));
        }
        // The list is read again here so the items go into the swapped-in list, not the old one.
        CollectionUtils.addAll(values, vb3.o(message));
    }

    public final void setOffset(long offset) {
        b();
        vb3.s((vb3) b_5, offset);
    }

    public final void addAllExtras(ArrayList extras) {
        b();
        vb3 message = (vb3) this.b_5;
        ProtoList value;
        ProtoList valueCopy = value = vb3.p(message);
        if (!((ads_mobile_sdk.j_2) value).a) {
            vb3.t(message, ListScaler.scaleList(valueCopy, 2));
        }
        CollectionUtils.addAll(extras, vb3.p(message));
    }

    /**
     * Callers cannot change the list through the returned wrapper.
     */
    public final List getValues() {
        return Collections.unmodifiableList(vb3.o((vb3) b_5));
    }

    public final List getExtras() {
        return Collections.unmodifiableList(vb3.p((vb3) b_5));
    }
}
