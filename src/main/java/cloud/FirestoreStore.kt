package cloud

/**
 * The user's data in the cloud.
 */
interface FirestoreStore {
    fun initialize()
}
