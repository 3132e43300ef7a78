// Stand-in for com.google.firebase.storage.FileDownloadTask (firebase-storage is not served by Maven Central).
package com.google.firebase.storage

import com.google.android.gms.tasks.Task

class FileDownloadTask internal constructor(task: Task<TaskSnapshot>) : StorageTask<FileDownloadTask.TaskSnapshot>(task) {
    class TaskSnapshot internal constructor()
}
