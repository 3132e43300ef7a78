/*
 * Shows a modal bottom sheet that lists the sessions chosen by a filter, with the title taking the
 * place of the drag handle. A Koin view model, built with the filter, supplies the UI state. That
 * state is collected once here and handed on as a State, so the title and the list each read its
 * value themselves. Tapping a session calls the view model, and the loop here turns each
 * OpenSession event it emits into navigation to the results tab for that session id.
 */
package app.trends2.list

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.lanvolio.app.navigation.AppNavToken
import app.navigation.currentNavController
import app.theme4.LocalAppDimensions
import app.theme4.LocalAppTypography
import app.ui.text.AppText
import app.widget.setSystemBarsColor
import app.ui.sessionlist.SessionList
import app.ui.sessionlist.SessionListDefaults
import app.viewmodel.rememberComposeViewModelStoreOwner
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrendsSessionListBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    filter: TrendsSessionListViewModel.Filter = TrendsSessionListViewModel.Filter.DataSourceFilter
) {
    // With skipPartiallyExpanded false, the sheet can stop at a partially expanded height before
    // it opens fully.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // The filter is passed as a Koin parameter, and the store owner comes from
    // rememberComposeViewModelStoreOwner instead of the default owner.
    val viewModel = koinViewModel<TrendsSessionListViewModel>(
        viewModelStoreOwner = rememberComposeViewModelStoreOwner(),
        parameters = { parametersOf(filter) }
    )
    val state = viewModel.state.collectAsState()
    val navController = currentNavController()

    // Keyed on the view model, so the loop restarts only when the view model instance changes, and
    // it handles events one at a time in order.
    LaunchedEffect(viewModel) {
        for (event in viewModel.events) {
            when (event) {
                is SessionListAction.OpenSession -> {
                    navController.navigate(
                        AppNavToken.ResultsTab(
                            sessionId = event.sessionId
                        )
                    )
                }
            }
        }
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        dragHandle = { TitleContent(state = state) },
    ) {
        SheetContent(onDismissRequest, viewModel, state)
    }
}

@Composable
private fun TitleContent(state: State<TrendsSessionListUiState>) {
    AppText(
        text = state.value.title.string(),
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = SessionListDefaults.headerHeight)
            .padding(horizontal = LocalAppDimensions.current.horizontalPadding)
            .wrapContentHeight(Alignment.CenterVertically),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = LocalAppTypography.current.titleLarge,
    )
}

@Composable
private fun SheetContent(
    onDismissRequest: () -> Unit,
    viewModel: TrendsSessionListViewModel,
    state: State<TrendsSessionListUiState>,
) {
    // Runs on every composition of the sheet content.
    setSystemBarsColor(Color.Transparent)
    // A back press goes to the caller's onDismissRequest, so the caller decides whether the sheet
    // closes.
    BackHandler { onDismissRequest.invoke() }
    // Keeps one callback instance per view model, so SessionList gets the same parameter on every
    // recomposition.
    val onSessionClick = remember(viewModel) {
        viewModel::onSessionSelected
    }
    SessionList(
        onSessionClick = onSessionClick,
        uiState = state.value.sessionListUiState,
        modifier = Modifier.fillMaxSize(),
    )
}
