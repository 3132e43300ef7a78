/*
 * Turns a handler into a no-argument click callback for the maybe-later button.
 */
package app.ui.verifyemail

internal class MaybeLaterAdapter(
    private val eventHandler: VerifyEmailEventHandler
) : Function0<Unit> {

    override fun invoke() {
        clickMaybeLater()
    }

    private fun clickMaybeLater() {
        eventHandler.onVerifyEmailMaybeLaterClicked()
    }
}
