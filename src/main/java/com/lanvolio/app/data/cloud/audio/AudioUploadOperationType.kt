/*
 * Lists three kinds of cloud audio operations, including a Firestore session sync.
 */
package com.lanvolio.app.data.cloud.audio

enum class AudioUploadOperationType{
    UPLOAD,
    DELETE,
    SYNC_FIRESTORE_SESSION,
    ;
}
