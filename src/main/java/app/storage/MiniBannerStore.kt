/*
 * Declares the storage contract for mini banner state: the id, the history map, the skip-until
 * session, session counts, and a reset of all stored state.
 */
package app.storage

import com.lanvolio.app.storage.MiniBannerHistory
import kotlinx.coroutines.flow.StateFlow

interface MiniBannerStore {

    fun getSkipUntilSession(): Int
    fun setHistory(history: Map<String, MiniBannerHistory>)
    fun setSkipUntilSession(skipUntilSession: Int)
    fun setMiniBannerId(miniBannerId: String?)
    fun getSessionCount(): Int
    fun getSessionCountFlow(): StateFlow<Int>
    fun getMiniBannerId2(): String?
    fun getHistory(): Map<String, MiniBannerHistory>
    fun reset()

}
