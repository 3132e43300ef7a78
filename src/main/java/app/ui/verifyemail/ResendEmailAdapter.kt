/*
 * Turns a handler into a no-argument click callback for the send-again button.
 */
package app.ui.verifyemail

internal class ResendEmailAdapter(
    private val eventHandler: VerifyEmailEventHandler
) : Function0<Unit> {

    override fun invoke() {
        sendAgain()
    }

    private fun sendAgain() {
        eventHandler.onSendAgainClicked()
    }
}
