// Stand-in for com.google.firebase.storage.UploadTask (firebase-storage is not served by Maven Central).
package com.google.firebase.storage

import com.google.android.gms.tasks.Task

class UploadTask internal constructor(task: Task<TaskSnapshot>) : StorageTask<UploadTask.TaskSnapshot>(task) {
    class TaskSnapshot internal constructor()
}
