/*
 * Abstract base for a random-access list of primitive doubles. Subclasses supply removal by index
 * and appending, and the j_2 constructor always receives false.
 */
package app.messages;

import java.util.RandomAccess;

public abstract class AbstractDoubleList extends ads_mobile_sdk.j_2 implements RandomAccess, IndexedList {
    public abstract void removeAt(int index);

    public abstract void addDouble(double value);

    protected AbstractDoubleList() {
        super(false);
    }
}
