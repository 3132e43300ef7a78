package analytics

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's analytics. setFlag records a flag of this install's configuration under its key; a
 * later value replaces the earlier one. One instance serves the whole app (getInstance); Koin hands
 * out the same one.
 */
class Analytics private constructor() {
    private val flags = ConcurrentHashMap<String, Any>()

    fun setFlag(key: String, value: Any) {
        flags[key] = value
    }

    companion object {
        private val shared by lazy { Analytics() }

        @JvmStatic
        fun getInstance(): Analytics = shared
    }
}
