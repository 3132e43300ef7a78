/*
 * Abstract base for a random-access list of primitive floats. Subclasses supply removal by index
 * and appending, and the j_2 constructor always receives false.
 */
package app.messages;

import java.util.RandomAccess;

public abstract class AbstractFloatList extends ads_mobile_sdk.j_2 implements RandomAccess, IndexedList {
    public abstract void removeAt(int index);

    public abstract void addFloat(float value);

    protected AbstractFloatList() {
        super(false);
    }
}
