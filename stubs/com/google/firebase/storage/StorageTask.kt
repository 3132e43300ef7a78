// Stand-in for com.google.firebase.storage.StorageTask (firebase-storage is not served by Maven
// Central): a Task that hands every call to the task doing the work.
package com.google.firebase.storage

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/**
 * Forwards each listener, state and result call to the wrapped task. Calls it does not override,
 * such as continueWith or addOnCanceledListener, fall to Task's defaults, which throw
 * UnsupportedOperationException, while Firebase's StorageTask supports them.
 */
abstract class StorageTask<T> internal constructor(private val task: Task<T>) : Task<T>() {
    override fun addOnFailureListener(listener: OnFailureListener) = apply { task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = apply { task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = apply { task.addOnFailureListener(executor, listener) }
    override fun addOnSuccessListener(listener: OnSuccessListener<in T>) = apply { task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in T>) = apply { task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in T>) = apply { task.addOnSuccessListener(executor, listener) }
    override fun addOnCompleteListener(listener: OnCompleteListener<T>) = apply { task.addOnCompleteListener { listener.onComplete(this) } }
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<T>) = apply { task.addOnCompleteListener(executor) { listener.onComplete(this) } }
    override fun getException(): Exception? = task.exception
    override fun getResult(): T = task.result
    override fun <X : Throwable> getResult(type: Class<X>): T = task.getResult(type)
    override fun isCanceled() = task.isCanceled
    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful
    /** Only an unfinished task can be cancelled; the stand-in's transfers finish at once. */
    fun cancel(): Boolean = !task.isComplete
}
