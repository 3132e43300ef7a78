/*
 * pp0 builder over a uu_2 message that appends su_2 values to the message's list and exposes that
 * list as an l51 view. Both add methods first swap in a replacement list when the current one's a
 * flag is false, then append through g51.b.
 */
package app.messages;

import ads_mobile_sdk.g51;
import ads_mobile_sdk.j_2;
import ads_mobile_sdk.l51;
import ads_mobile_sdk.pp0;
import ads_mobile_sdk.su_2;
import ads_mobile_sdk.uu_2;

import java.util.ArrayList;

public final class ListBuilder extends pp0 {
    public ListBuilder() {
        super(uu_2.O());
    }

    public final void addAllValues(ArrayList list) {
        b();
        uu_2 message = (uu_2) this.b_5;
        Object values = uu_2.o(message);
        // Grow the list to a mutable copy before appending
        if (!((j_2) values).a) {
            g51 current = (g51) values;
            // The replacement is created from twice current.c; for example, a current.c of 3 gives
            // an argument of 6.
            uu_2.p(message, current.a(current.c * 2));
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each element must be an su_2, or the cast throws ClassCastException. Only its
            // getNumber value goes into the list.
            su_2 value = (su_2) list.get(i);
            ((g51) uu_2.o(message)).b(value.getNumber());
        }
    }

    public final void addValue(su_2 value) {
        b();
        uu_2 message = (uu_2) this.b_5;
        message.getClass();
        Object values = uu_2.o(message);
        // This is the same swap-before-append step as in addAllValues, here for a single value.
        if (!((j_2) values).a) {
            g51 current = (g51) values;
            uu_2.p(message, current.a(current.c * 2));
        }
        ((g51) uu_2.o(message)).b(value.getNumber());
    }

    public final l51 getValues() {
        uu_2 message = (uu_2) this.b_5;
        message.getClass();
        // Builds a new l51 on each call from the message's current list and uu_2.P().
        return new l51(uu_2.o(message), uu_2.P());
    }
}
