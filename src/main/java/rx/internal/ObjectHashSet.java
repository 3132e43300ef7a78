/*
 * Hash set using open addressing with linear probing over a power-of-two array: a value's home
 * slot is its mixed hash masked to the table size, and collisions step to the next slot, wrapping
 * around. add doubles the table once size reaches threshold, and remove shifts later entries back
 * into the gap, so every probe can stop at the first empty slot. Null values are not accepted,
 * since hashCode is called on them.
 */
package rx.internal;

public final class ObjectHashSet<T> {

    public T[] table;

    /**
     * Table length minus one; idx & mask wraps any index into range.
     */
    public int mask;

    public int size;

    public int threshold;

    public final float loadFactor;

    @SuppressWarnings("unchecked")
    public ObjectHashSet() {
        this(16, 0.75f);
    }

    @SuppressWarnings("unchecked")
    public ObjectHashSet(int initialCapacity, float loadFactor) {
        this.loadFactor = loadFactor;
        int c = PowerOfTwo.nextPowerOfTwo(initialCapacity);
        mask = c - 1;
        // With the defaults, 16 slots give threshold 12, so the 12th add doubles the table to 32
        // with threshold 24.
        threshold = (int)(c * loadFactor);
        table = (T[])new Object[c];
    }

    public static int mixHash(int x) {
        int h = x * -1640531527;
        // Folding the upper half into the lower makes masked indices depend on every bit of the
        // product.
        return h ^ h >>> 16;
    }

    @SuppressWarnings("unchecked")
    public boolean add(T value) {
        T[] tab = table;
        int m = mask;

        int idx = mixHash(value.hashCode()) & m;

        T o = tab[idx];
        if (o == null) {
            tab[idx] = value;
        } else {
            if (o.equals(value)) {
                return false;
            }
            for (; ; ) {
                idx = idx + 1 & m;
                o = tab[idx];
                if (o == null) {
                    break;
                }
                if (o.equals(value)) {
                    return false;
                }
            }
            tab[idx] = value;
        }
        if (++size >= threshold) {
            rehash();
        }
        return true;
    }

    public Object[] toArray() {
        // Returns the backing table itself, empty slots included.
        return table;
    }

    @SuppressWarnings("unchecked")
    public void rehash() {
        T[] a = table;
        int len = a.length;
        int nlen = len << 1;

        int m = nlen - 1;

        T[] b = (T[])new Object[nlen];

        // Moves exactly size entries, scanning down from the end and skipping empty slots, so size
        // must equal the number of stored entries.
        for (int j = size; j-- != 0; ) {
            while ((a[--len] == null)) ;
            int pos = mixHash(a[len].hashCode()) & m;
            if (b[pos] != null) {
                do {
                    pos = pos + 1 & m;
                } while (b[pos] != null);
            }
            b[pos] = a[len];
        }
        mask = m;
        threshold = (int)(nlen * loadFactor);
        table = b;
    }

    public boolean remove(T value) {
        T[] tab = table;
        int m = mask;

        int idx = mixHash(value.hashCode()) & m;

        T o = tab[idx];

        if (o == null) {
            // not present
            return false;
        } else if (o.equals(value)) {
            return shiftBackDelete(idx, tab, m);
        }

        for (; ; ) {
            idx = idx + 1 & m;
            o = tab[idx];
            if (o == null) {
                return false;
            }
            if (o.equals(value)) {
                return shiftBackDelete(idx, tab, m);
            }
        }
    }

    public boolean shiftBackDelete(int idx, T[] tab, int m) {
        size--;
        for (; ; ) {
            int nxt = idx + 1;
            for (; ; ) {
                nxt &= m;
                T o = tab[nxt];

                if (o == null) {
                    tab[idx] = null;
                    return true;
                }
                int way = mixHash(o.hashCode()) & m;

                // An entry at nxt may move into the hole at idx only if its home slot is not
                // cyclically within (idx, nxt]; the else branch handles a run that wrapped past
                // the end.
                if (idx <= nxt) {
                    if (idx >= way || way > nxt) {
                        // Example with mask 7: A at home 3, B at 4 with home 3, C at 5 with home
                        // 4. Removing A moves B to 3, then C to 4, then clears slot 5.
                        tab[idx] = o;
                        idx = nxt;
                        break;
                    }
                } else {
                    if (idx >= way && way > nxt) {
                        tab[idx] = o;
                        idx = nxt;
                        break;
                    }
                }
                nxt++;
            }
        }
    }

    public int getSize() {
        return size;
    }
}
