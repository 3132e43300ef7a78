/*
 * Callback pair for show and hide; the companion's onShow() hands back one shared do-nothing
 * instance.
 */
package app.callback

interface Listener {
    fun onShow()

    companion object {
        private val NOOP: Listener = object : Listener {
            override fun onShow() {}

            override fun onHide() {}
        }

        fun onShow(): Listener = NOOP
    }

    fun onHide()
}
