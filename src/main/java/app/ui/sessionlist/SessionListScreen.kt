/*
 * Draws a list of sessions under a header with a select-mode toggle, plus a round delete button
 * that floats at the bottom end. The stateful overload gets its view model from Koin and collects
 * its UI state. It also reads navigation events from the view model in a coroutine and draws a
 * dialog whenever the state holds one. The stateless overload builds the layout from a
 * SessionListUiState and sends user actions to SessionListCallbacks. The delete button's measured
 * height becomes the list's bottom padding, so the last rows can still scroll into view above it.
 */
package app.ui.sessionlist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.analytics.AnalyticsScreenName
import app.analytics.ScreenAnalytics
import app.navigation.rememberNavController as rememberAppNavController
import app.resources4.StringRes
import app.theme4.AppTheme
import app.theme4.spacingLocal
import app.theme4.colorsLocal
import app.theme4.typographyLocal
import buttons.buttonColors as appButtonColors
import app.widget.ContentWidth
import app.widget.Dialog
import app.widget.NavigationBar
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.PurchaseFeature
import compose.ext.intToDpComposable
import compose.spacers.rowSpacerWeight
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for navigation; onBack and onSessionSelect are invoked only when the view model
 * emits the matching event, never directly from a tap.
 */
@Composable
internal fun SessionListScreen(
    onBack: () -> Unit,
    onSessionSelect: (snoreSessionId: Long) -> Unit,
) {
    AppTheme {
        val viewModel = koinViewModel<SessionListViewModel>()
        val uiState by viewModel.uiState.collectAsState()
        val navController = rememberAppNavController()

        // The loop runs in the effect's coroutine, so it stops when the screen leaves composition;
        // a change to any key, including either callback, restarts it with the current lambdas.
        LaunchedEffect(viewModel, navController, onBack, onSessionSelect) {
            for (event in viewModel.events) {
                when (event) {
                    NavEvent.Back -> {
                        onBack()
                    }

                    // Purchase is routed through the app nav controller rather than a callback,
                    // tagged with the session-list origin and the feature that triggered it.
                    NavEvent.Purchase -> {
                        navController.navigate(
                            AppNavToken.Purchase(
                                PurchaseOrigin.sessionList(),
                                PurchaseFeature.SNORE_HISTORY_NEW
                            )
                        )
                    }

                    is NavEvent.OpenSession -> onSessionSelect(event.sessionId)
                }
            }
        }

        // The view model is passed as the SessionListCallbacks argument, so every action from the
        // stateless layout lands on it.
        SessionListScreen(
            uiState,
            viewModel,
        )

        // The dialog is shown only while uiState.dialog is non-null. Both its actions and a
        // dismissal by back press or outside tap go to onDialogAction, so the view model decides
        // when the dialog is cleared.
        uiState.dialog?.let {
            Dialog(
                onEvent = viewModel::onDialogAction,
                dialog = it,
                onDismiss = { viewModel.onDialogAction(DialogDismissed) },
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true,
                ),
            )
        }
    }
}

/**
 * Stateless layout that holds no view model, so it can be driven by any state and any callbacks.
 */
@Composable
internal fun SessionListScreen(
    uiState: SessionListUiState,
    eventHandler: SessionListCallbacks,
) {
    // Reports this screen under the analytics name results_list.
    AnalyticsScreenName(ScreenAnalytics("results_list"))

    Box(
        Modifier
            .fillMaxSize()
            .background(colorsLocal.current.background)
            .clickable(enabled = false) {},
    ) {
        // Measured height of the delete button, used to keep the list's last items above it
        var scrollPos by remember {
            // Starts at 0, so the list has no bottom padding until the button has been laid out
            // once.
            mutableIntStateOf(0)
        }

        // The system-bar inset padding keeps the header and list clear of the status and
        // navigation bars.
        Column(
            modifier = ContentWidth.constrained(
                Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars)
            ),
        ) {
            Header(
                selectMode = uiState.selectMode,
                onBack = eventHandler::onRefresh,
                onSelectToggle = eventHandler::onDismissDialog,
            )

            // weight(1f) gives the list all the height left below the header. A measured height of
            // 168 px, for example, is turned into Dp by intToDpComposable and added below the last
            // row.
            SessionList(
                uiState = uiState.sessionListUiState,
                onSessionClick = eventHandler::onSessionClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                onLockedClick = eventHandler::onBackPressed,
                onSelectionToggle = eventHandler::onSessionSelected,
                contentPadding = PaddingValues(bottom = scrollPos.intToDpComposable())
            )
        }

        // onGloballyPositioned sits outside the inset, tab bar and fabMargin paddings, so the
        // measured height includes the button, the system-bar inset, the tab bar and the margin.
        // That whole height becomes the list's bottom content padding.
        AnimatedVisibility(
            modifier = with(NavigationBar) { ContentWidth.constrained(
                Modifier
                    .align(Alignment.BottomEnd)
                    .onGloballyPositioned { scrollPos = it.size.height }
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .safeNavBarPadding()
            ) }.padding(spacingLocal.current.fabMargin),
            visible = uiState.hasSelectedSessions,
            enter = fadeIn() + slideInVertically { it },
            exit = fadeOut() + slideOutVertically { it },
        ) {
            // Circular button that shows only while uiState.hasSelectedSessions is true. The slide
            // lambdas return the full height, so it rises from just below its resting place and
            // sinks back while fading.
            Button(
                onClick = eventHandler::onDeleteClick,
                shape = CircleShape,
                colors = appButtonColors(colorsLocal.current.primaryButton),
                contentPadding = ButtonDefaults.ContentPadding,
            ) {
                // contentDescription is null, so screen readers get no label for this icon.
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        }
    }
}

/**
 * Back icon on the start side and a text button on the end side that switches selection mode.
 */
@Composable
private fun Header(
    selectMode: Boolean,
    onBack: () -> Unit,
    onSelectToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The row is at least SessionListDimens.headerMinHeight tall and is inset by the screen's
    // horizontal spacing.
    Row(
        modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = SessionListDimens.headerMinHeight)
            .padding(horizontal = spacingLocal.current.screenHorizontal),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            onClick = onBack,
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }

        // The weighted spacer takes all free width, which pushes the text button to the end of the
        // row.
        rowSpacerWeight(1f)

        TextButton(
            onClick = onSelectToggle
        ) {
            // The label follows selectMode: true shows the exit string and false shows the enter
            // string, so the one button both enters and leaves selection.
            Text(
                text = stringResource(
                    if (selectMode) {
                        StringRes.selectModeExit
                    } else {
                        StringRes.selectModeEnter
                    }
                ),
                color = colorsLocal.current.primaryText,
                style = typographyLocal.current.labelLarge,
            )
        }
    }
}
