package algorithm

/**
 * The detection algorithm's versions, by the code stored in the settings. The _A variants run on
 * devices without unprocessed audio input.
 */
enum class AndroidVersion(@JvmField val code: Int) {
    BASE(1),
    V8(8),
    V9(9),
    V9_A(10),
    V12(12),
    V12_A(13);

    companion object {
        /** An unknown code falls back to BASE. */
        @JvmStatic
        fun fromCode(code: Int): AndroidVersion = entries.firstOrNull { it.code == code } ?: BASE
    }
}
