/*
 * Coroutine-style callback that receives an Android Bundle and returns a result.
 */
package app.messages;

import android.os.Bundle;

import coroutines.Continuation;

public interface BundleHandler {
    Object handleBundle(Bundle bundle, Continuation continuation);
}
