/*
 * Abstract random-access IndexedList over j_2, built with false; subclasses must implement
 * setSorted.
 */
package app.messages;

import ads_mobile_sdk.j_2;

import java.util.RandomAccess;

public abstract class ImmutableArrayList extends j_2 implements RandomAccess, IndexedList {
    public abstract void setSorted(boolean sorted);

    protected ImmutableArrayList() {
        super(false);
    }
}
