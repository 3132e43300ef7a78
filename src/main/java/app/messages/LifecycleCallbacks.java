/*
 * Start, stop and destroy hooks in coroutine style; each default returns Unit.INSTANCE at once, so
 * implementers override only what they need.
 */
package app.messages;

import coroutines.Continuation;
import kotlin.Unit;

public interface LifecycleCallbacks {
    default Object onStarted(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Unit onStopped(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Unit onDestroyed(Continuation continuation) {
        return Unit.INSTANCE;
    }
}
