/*
 * Suspending source that reads or skips the given count of bytes.
 */
package app.messages;

import coroutines.Continuation;

public interface DataSource2 {

    Object readBytes(long count, Continuation continuation);

    Object skipBytes(long count, Continuation continuation);
}
