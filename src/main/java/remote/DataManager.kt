package remote

/**
 * The app's access to its remote data, on behalf of the user that getUserId names.
 */
interface DataManager {
    fun getUserId(): String
}
