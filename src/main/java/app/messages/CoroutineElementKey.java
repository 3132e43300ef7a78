/*
 * Key type for coroutine context lookups; it declares no members.
 */
package app.messages;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineElementKey implements CoroutineContext.Key {
}
