/*
 * Shows a sheet that lists sleep-note entities and sends the user's actions back to a view model.
 * The stateful SleepNotesSheet gets SleepNotesSheetViewModel from Koin and collects its state. It
 * passes that state, with the view model as the listener, to the stateless overload. It also loops
 * over viewModel.events inside a LaunchedEffect and turns each event into a navigation call. The
 * stateless overload draws a scaffold with a back-arrow header and a LazyColumn of rows; system
 * back and the header button both end in onDismiss.
 */
package renlefen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import featureflags.FeatureFlags
import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import app.modifier.clickable as rippleClickable
import util.isNotLastIndex
import app.ext.plus
import app.widget.SleepNoteIcon as EntityIcon
import app.listitems.Notes
import app.results.ResultsScreenDefaults
import app.results.SegmentedControlSheetScaffold
import app.results.SegmentedControlSheetScaffoldDefaults
import org.koin.compose.viewmodel.koinViewModel
import app.theme4.LocalSpacing
import app.theme4.LocalTypography
import app.navigation.currentNavController
import app.resources4.DrawableIds
import app.resources4.StringRes

/**
 * Stateful entry point: the LaunchedEffect is keyed on both the event source and the nav
 * controller, so it restarts if either one changes.
 */
@Composable
fun SleepNotesSheet(
    modifier: Modifier = Modifier,
) {
    val viewModel = koinViewModel<SleepNotesSheetViewModel>()
    val uiState by viewModel.state.collectAsState()
    val navController = currentNavController()
    // Navigates in response to the one-off events sent by the view model.
    LaunchedEffect(viewModel.events, navController) {
        // The loop runs inside the effect, so events are handled only while this composable is in
        // composition; leaving composition cancels the effect.
        for (event in viewModel.events) {
            when (event) {
                is SleepNotesEvent.SleepInfluenceEditor -> navController.navigate(
                    if (FeatureFlags.isSleepNotesEditorEnabled()) {
                        AppNavToken.SleepNotesEditor(event.sessionId)
                    } else {
                        AppNavToken.SleepInfluenceEditor(event.sessionId, false)
                    }
                )
                is SleepNotesEvent.TrendsTab -> navController.navigate(
                    AppNavToken.TrendsTab(event.sleepInfluence.id)
                )
            }
        }
    }
    // The view model is passed as the SleepNoteListener, so every row, back-press and header
    // action reaches it.
    SleepNotesSheet(uiState = uiState, eventHandler = viewModel, modifier = modifier)
}

/**
 * Stateless overload: it depends only on the state and the listener passed in, so any
 * SleepNoteListener implementation can drive it.
 */
@Composable
fun SleepNotesSheet(
    uiState: SleepNotesUiState,
    eventHandler: SleepNoteListener,
    modifier: Modifier = Modifier,
) {
    // While this sheet is composed, system back calls onDismiss instead of the default back
    // behaviour.
    BackHandler {
        eventHandler.onDismiss()
    }
    SegmentedControlSheetScaffold(
        segmentedControlContent = { SheetHeader(eventHandler) },
        modifier = modifier,
    ) { paddingValues ->
        val contentPadding = paddingValues + PaddingValues(vertical = LocalSpacing.current.listPadding)
        LazyColumn(
            contentPadding = contentPadding,
        ) {
            SleepNotesList(uiState = uiState, eventHandler = eventHandler)
        }
    }
}

/**
 * Declared on LazyListScope so its items go straight into the enclosing LazyColumn rather than
 * into a nested list.
 */
private fun LazyListScope.SleepNotesList(
    uiState: SleepNotesUiState,
    eventHandler: SleepNoteListener,
) {
    val sleepNotes = uiState.sleepNotes
    // Items are created by count and looked up by index; a divider follows a row only when
    // isNotLastIndex holds for that index.
    items(sleepNotes.size) { index ->
        val sleepNote = sleepNotes[index]
        // A row click calls onSleepNoteDeleted and the trailing button calls onSleepNoteSaved,
        // both with the same entity.
        SleepNote(
            onClick = { eventHandler.onSleepNoteDeleted(sleepNote) },
            onSelect = { eventHandler.onSleepNoteSaved(sleepNote) },
            sleepNote = sleepNote,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalSpacing.current.itemHorizontalPadding),
        )
        if (sleepNotes.isNotLastIndex(index)) {
            ResultsScreenDefaults.ResultsHorizontalDivider()
        }
    }
}

@Composable
fun SleepNote(
    onClick: () -> Unit,
    onSelect: () -> Unit,
    sleepNote: BaseIconEntity,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters: clip comes before the clickable, so the ripple stays inside the
    // rounded corners. The padding comes after it, so the padded area is still part of the touch
    // target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(LocalSpacing.current.cornerRadius))
            .rippleClickable(onClick = onClick)
            .padding(
                PaddingValues(
                    horizontal = LocalSpacing.current.listPadding,
                    vertical = LocalSpacing.current.rowVerticalPadding,
                )
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.rowSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        EntityIcon(sleepNote)
        val context = LocalContext.current
        // A null title shows as "?". weight(1f) gives the title all the width left over, which
        // pushes the trailing button to the end, and long titles stop at two lines.
        Text(
            text = sleepNote.getTitle(context) ?: "?",
            modifier = Modifier.weight(1f),
            maxLines = 2,
            style = LocalTypography.current.listItemTitle,
        )
        // Notes rows have no select button and respond only to the row click.
        if (sleepNote !is Notes) {
            IconButton(onClick = onSelect) {
                SleepNoteIcon(sleepNote = sleepNote)
            }
        }
    }
}

@Composable
private fun SleepNoteIcon(
    sleepNote: BaseIconEntity,
) {
    // RestRating is checked first. A SleepInfluence shows the snore gym icon only when
    // `isGalvoNia()` is true. Every other entity gets the default note icon.
    val noteIcon = when {
        sleepNote is RestRating -> DrawableIds.restRating
        sleepNote is SleepInfluence && sleepNote.isGalvoNia() -> DrawableIds.galvoNia
        else -> DrawableIds.sleepNote
    }
    // With a null contentDescription, accessibility services get no label for this icon.
    Icon(painterResource(noteIcon), contentDescription = null)
}

@Composable
private fun SheetHeader(eventHandler: SleepNoteListener) {
    TopBar(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = LocalSpacing.current.headerPadding),
        onClose = eventHandler::onDismiss,
    )
}

/**
 * Box with centered content: the back button is aligned to the start edge and overlays the title
 * area.
 */
@Composable
fun TopBar(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        SegmentedControlSheetScaffoldDefaults.IconButton(
            onClick = onClose,
            painter = rememberVectorPainter(Icons.AutoMirrored.Default.ArrowBack),
            contentDescription = stringResource(StringRes.close),
            modifier = Modifier.align(Alignment.CenterStart),
        )
        // titlePadding keeps the text clear of the button on both sides. fillMaxWidth followed by
        // wrapContentSize(Center) centers the text within the remaining width.
        Text(stringResource(StringRes.renleFen), modifier = Modifier
            .padding(horizontal = LocalSpacing.current.titlePadding)
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center))
    }
}
