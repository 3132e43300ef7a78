package app.backup.ui

/**
 * Callback interface for Data Import / Export UI.
 */
interface ImExCallbacks {

    fun onBack()

    /**
     * Has an empty default, so implementers only need onBack.
     */
    fun onShare() {}

    companion object {
        /**
         * Used when no callbacks are registered.
         */
        val NoOp: ImExCallbacks = object : ImExCallbacks {
            override fun onBack() {}
        }
    }
}
