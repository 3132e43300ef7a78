package app.monthlysummary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.monthlysummary3.GetMonthlySummaryUseCase
import app.result.Result2
import events.ClickEvent
import events.DismissEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mvi.MviStore
import mvi.createMviStore
import timber.log.Timber

/**
 * ViewModel that owns monthly summary presentation state. It adapts the
 * `GetMonthlySummaryUseCase` flow to the `MviStore` contract and
 * surfaces immutable UI state and dismissals to the UI layer.
 */
class MonthlySummaryViewModel(
    private val getMonthlySummaryUseCase: GetMonthlySummaryUseCase,
) : ViewModel(), MviStore<MonthlySummaryState, ClickEvent, DismissEvent> by createMviStore(MonthlySummaryState.Loading) {

    /**
     * State starts as MonthlySummaryState.Loading and changes only when the use case emits
     * Content. Results that are neither Content nor Error leave the state as it is.
     */
    init {
        // Start collecting the use case results and update state via the store
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            getMonthlySummaryUseCase.invoke(Unit)
                .collect { result ->
                    when (result) {
                        is Result2.Content -> updateState { result.data }
                        is Result2.Error -> {
                            Timber.tag("MonthlySummaryVM").d(result.error.throwable, "Unable to load the monthly summary")
                            // Rethrowing ends this collection. After an error no later result
                            // reaches the state, which keeps its last value.
                            throw result.error.throwable
                        }
                        else -> Unit
                    }
                }
        }
    }

    /**
     * UI event handler for user interactions.
     */
    fun onAction(action: ClickEvent) {
        when (action) {
            ClickEvent.CloseClicked -> sendEvent(DismissEvent.Close)
        }
    }

    companion object

}
