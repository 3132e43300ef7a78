/*
 * Handles the rest rating prompt's actions. Skip and dismiss only close the dialog, and
 * don't-ask-again first turns off the show setting. A rating is saved for the session on the IO
 * dispatcher before the dialog closes. Closing sends DeepLinkHandler.Default on events, which the
 * dialog collects.
 */
package app.pridatro

import androidx.lifecycle.ViewModel
import app.events.EventChannels
import app.util2.SuspendableUserActions
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.AppSettings
import deeplink.DeepLinkHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestRatingPromptViewModel(
    private val args: RestRatingPromptArgs,
    private val settings: AppSettings,
    private val sessionRepository: SessionRepository,
): ViewModel(), RestRatingPromptEventHandler {

    private val actions = SuspendableUserActions()
    val events = EventChannels.create<DeepLinkHandler>()

    private fun closeDialog() {
        events.send(DeepLinkHandler.Default)
    }

    override fun onDismissRequested() {
        closeDialog()
    }

    override fun onSkipClicked() {
        closeDialog()
    }

    override fun onDontAskAgainClicked() {
        settings.isShowRestRatingDialog = false
        closeDialog()
    }

    override fun onDialogButtonClicked(rating: Int) {
        // The task runs through the shared SuspendableUserActions runner, and the Boolean that
        // launchTask returns is not used here.
        launchTask("onDialogButtonClicked") {
            withContext(Dispatchers.IO) {
                sessionRepository.setRatingBySessionId(args.sessionId, rating)
            }
            // Sent only after withContext returns, so the dialog closes once the rating write has
            // finished.
            closeDialog()
        }
    }

    // Starts the action under the given key through the shared user-action runner
    fun ViewModel.launchTask(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean = actions.tryStart(this, key, action)
}
