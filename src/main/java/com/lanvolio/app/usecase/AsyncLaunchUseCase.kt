package com.lanvolio.app.usecase

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface AsyncLaunchUseCase {

    /**
     * Launch an async operation, performing it in the background (within the lifecycleScope of
     * the given lifecycle owner), and call back to onCompleted or onError on the main thread
     * when it's finished.
     */
    fun AsyncLaunchUseCase.launch(
        owner: LifecycleOwner,
        action: suspend () -> Unit,
        onCompleted: () -> Unit,
        onError: (Throwable) -> Unit = {},
    ) {
        // Runs in the owner's lifecycleScope, so the work is cancelled with the owner and
        // callbacks then do not run.
        owner.lifecycleScope.launch(Dispatchers.IO) {
            // Every Throwable from action is caught, so failures go to onError instead of the
            // scope.
            val result = runCatching { action() }
            withContext(Dispatchers.Main) {
                if (result.isSuccess) {
                    onCompleted()
                } else {
                    onError(result.exceptionOrNull() ?: NullPointerException("NPE from result ?!"))
                }
            }
        }
    }
}
