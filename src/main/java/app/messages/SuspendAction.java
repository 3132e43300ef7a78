package app.messages;

import coroutines.Continuation;

/**
 * An action with a suspending entry point.
 */
public interface SuspendAction {
    /**
     * Runs the action's suspending work.
     *
     * @param continuation The continuation of the suspending call.
     */
    Object fetch(Continuation continuation);
}
