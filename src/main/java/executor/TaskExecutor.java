package executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Singleton executor that forwards all tasks to a replaceable delegate.
 */
public class TaskExecutor extends TaskExecutorBase {

    /**
     * volatile so the unlocked read in getInstance sees a fully constructed object.
     */
    public static volatile TaskExecutor instance;

    @NonNull
    public final TaskExecutorBase defaultDelegate;

    @NonNull
    public TaskExecutorBase delegate;

    /**
     * Looks up the instance on each call, so tasks go to whichever delegate is current when
     * submitted.
     */
    @NonNull
    public static final Executor diskIOExecutor = (runnable) ->
            TaskExecutor.getInstance().executeOnDiskIO(runnable);

    @NonNull
    public static final Executor mainThreadExecutor = runnable ->
            TaskExecutor.getInstance().postToMainThread(runnable);

    @NonNull
    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    /**
     * Get an instance of this class
     */
    @NonNull
    public static TaskExecutor getInstance() {
        // Fast path without locking; the second null check under the lock keeps two threads from
        // each creating an instance.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
            return instance;
        }
    }

    /**
     * Get an disk I/O executor.
     */
    @NonNull
    public static Executor getDiskIOExecutor() {
        return diskIOExecutor;
    }

    /**
     * Creates a new instance of {@link TaskExecutor}, using the default delegate.
     */
    public TaskExecutor() {
        defaultDelegate = new DefaultTaskExecutor();
        delegate = defaultDelegate;
    }

    /**
     * Post a runnable to the main thread.
     *
     * @param runnable the runnable to post
     */
    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    /**
     * Returns whether the delegate reports the current thread as the main thread.
     */
    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    /**
     * Hand a runnable to the delegate's disk I/O execution.
     *
     * @param runnable the runnable to be executed
     */
    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

}
