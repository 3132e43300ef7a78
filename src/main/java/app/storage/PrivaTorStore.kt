package app.storage

import com.lanvolio.app.storage.PrivaTorHistory
import kotlinx.coroutines.flow.StateFlow

interface PrivaTorStore {

    fun getSkipUntilSession(): Int
    fun setHistory(history: Map<String, PrivaTorHistory>)
    fun setSkipUntilSession(skipUntilSession: Int)
    fun setPrivaTorId(privaTorId: String?)
    fun getSessionCount(): Int
    /**
     * Emits the session count as it changes, while getSessionCount returns only the current value.
     */
    fun getSessionCountFlow(): StateFlow<Int>
    fun getPrivaTorId2(): String?
    fun getHistory(): Map<String, PrivaTorHistory>
    fun reset()

}
