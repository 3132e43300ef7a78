/*
 * Iterator over bytes that adds nextByte as a primitive alternative to the boxed next.
 */
package app.messages;

import java.util.Iterator;

public interface ByteIterator extends Iterator {
    byte nextByte();
}
