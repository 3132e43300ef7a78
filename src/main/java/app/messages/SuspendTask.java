package app.messages;

import coroutines.Continuation;
import kotlin.Unit;

public interface SuspendTask extends BaseTask {

    /**
     * Returns the handler of this task.
     *
     * @return The task's handler.
     */
    TaskHandler getHandler();

    /**
     * Suspending hook; the default implementation returns {@code Unit} at once.
     *
     * @param continuation The continuation of the suspending call.
     */
    default Object initialize(Continuation continuation) {
        // Returning Unit rather than the suspended marker tells the caller the call finished
        // without suspending.
        return Unit.INSTANCE;
    }
}
