/*
 * Abstract factory that makes a Task from an index, a long key and an exception.
 */
package app.messages;

import com.google.android.gms.tasks.Task;

public abstract class TaskFactory {
    public abstract Task createTask(int index, long key, Exception e);
}
