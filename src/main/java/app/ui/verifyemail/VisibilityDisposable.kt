/*
 * Effect cleanup that tells the handler the screen is no longer visible once it is disposed.
 */
package app.ui.verifyemail

import androidx.compose.runtime.DisposableEffectResult

internal class VisibilityDisposable(private val eventHandler: VerifyEmailEventHandler) : DisposableEffectResult {

    override fun dispose() {
        eventHandler.onVisibilityChanged(false)
    }
}
