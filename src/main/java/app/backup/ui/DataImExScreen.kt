/*
 * Renders a Compose screen for exporting and importing app data. DataImExScreen shows a two-tab
 * row whose selection is read from and written back to uiState.progress: tab 0 shows BackupContent
 * and tab 1 shows RestoreContent. Both tabs read the same DataImExState and pass button taps to
 * DataImExCallbacks. Private builders fill each tab's LazyColumn, one item per selected file or
 * restore entry. While isImporting is true, a dimmed layer with a spinner is drawn over
 * everything.
 */
package app.backup.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.modifier.blockClickThrough
import java.util.Locale

@Composable
fun DataImExScreen(
    uiState: DataImExState,
    eventHandler: DataImExCallbacks
) {
    // The Box stacks its children, so the overlay declared after the Column is drawn on top of the
    // tabs and content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
            .background(MaterialTheme.colorScheme.background)
            .padding(vertical = DataImExScreenDefaults.Instance.padding)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The selected tab comes from uiState.progress, and a tab tap assigns its index
            // straight back to that field, so the state object holds the tab choice.
            TabRow(
                selectedTabIndex = uiState.progress,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The list is remembered so the same titles are reused across recompositions;
                // their order must match the branches below, index 0 Export and index 1 Import.
                remember { listOf("Export", "Import") }.forEachIndexed { index, title ->
                    Tab(
                        selected = uiState.progress == index,
                        onClick = { uiState.progress = index }
                    ) {
                        Text(title, modifier = Modifier.minimumInteractiveComponentSize())
                    }
                }
            }

            // There is no else branch, so any progress value other than 0 or 1 shows the tab row
            // with no content under it.
            when(uiState.progress) {
                0 -> BackupContent(uiState, eventHandler)

                1 -> RestoreContent(uiState, eventHandler)
            }
        }

        // The overlay fills the whole Box and uses blockClickThrough plus the dim colour, and it
        // is only composed while isImporting is true.
        if(uiState.isImporting) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .blockClickThrough()
                    .background(
                        color = DataImExScreenDefaults.Instance.dimColor
                    ),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

@Composable
fun BackupContent(
    state: DataImExState,
    eventHandler: DataImExCallbacks
) {
    val stateDefaults = DataImExScreenDefaults.Instance

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(modifier = Modifier.padding(horizontal = stateDefaults.padding)) {
            Button(
                onClick = eventHandler::onExportClicked,
                content = DataImExComposables.exportDataButton
            )
        }
        // The error block appears only when the message is non-null and non-empty, so both null
        // and an empty string hide the divider and the text.
        state.errorMessage?.let {
            if (it.isNotEmpty()) {
                HorizontalDivider(thickness = stateDefaults.smallPadding)
                // The text uses the monospace style, and its height is bounded by errorMaxHeight
                // through heightIn in the modifier chain.
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(horizontal = stateDefaults.padding)
                        .verticalScroll(rememberScrollState())
                        .heightIn(0.dp, stateDefaults.errorMaxHeight)
                    ,
                    style = stateDefaults.monospaceStyle
                )
            }
        }
        HorizontalDivider(thickness = stateDefaults.smallPadding)

        // weight(1f) gives the list whatever height the Column has left after the button and error
        // block; the lambda hands its LazyListScope receiver to the builder.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxSize(), content = { buildBackupList(state, stateDefaults, this) })
    }
}

@Composable
fun RestoreContent(
    state: DataImExState,
    eventHandler: DataImExCallbacks
) {
    val stateDefaults = DataImExScreenDefaults.Instance

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = stateDefaults.padding)
                .align(Alignment.CenterHorizontally)
        ) {
            Button(
                onClick = eventHandler::onPickBackup,
                content = DataImExComposables.pickBackupButton
            )
            // Import stays disabled until pendingUri is non-null.
            Button(
                onClick = eventHandler::onImportClicked,
                content = DataImExComposables.importOverwriteButton,
                enabled = state.pendingUri != null,
            )
        }
        Row(
            modifier = Modifier
                .padding(horizontal = stateDefaults.padding)
                .align(Alignment.CenterHorizontally)
        ) {
            // This button is enabled only while state.isRunning is true.
            Button(
                onClick = eventHandler::onRestart,
                content = DataImExComposables.killToRestartButton,
                enabled = state.isRunning
            )
        }
        state.errorMessage?.let {
            if(it.isNotEmpty()) {
                HorizontalDivider(thickness = stateDefaults.smallPadding)
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(horizontal = stateDefaults.padding)
                        .verticalScroll(rememberScrollState())
                        .heightIn(0.dp, stateDefaults.errorMaxHeight)
                    ,
                    style = stateDefaults.monospaceStyle
                )
            }
        }

        // The pending Uri is shown as its toString form under a "Uri:" label, only when one is
        // set.
        if(state.pendingUri != null) {
            HorizontalDivider(thickness = stateDefaults.smallPadding)

            Column(modifier = Modifier.padding(stateDefaults.itemPadding)) {
                Text("Uri:")
                Text(text = state.pendingUri.toString(), style = stateDefaults.monospaceStyle)
            }
        }

        HorizontalDivider(thickness = stateDefaults.smallPadding)

        // With entries null no list is composed at all, while an empty list composes an empty
        // LazyColumn.
        state.entries?.let {
            LazyColumn(modifier = Modifier.weight(1f).fillMaxSize(), content = { buildRestoreList(it, stateDefaults, this) })
        }
    }
}

/**
 * Adds one lazy item per element of selectedFiles, looked up by index, showing the absolute path
 * and either the size or "Doesn't exist".
 */
private fun buildBackupList(
    state: DataImExState,
    defaults: DataImExScreenDefaults,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        items(state.selectedFiles.size) { index ->
            val file = state.selectedFiles[index]

            Column(modifier = Modifier
                .padding(horizontal = defaults.padding)
                .fillMaxSize()) {
                // This path uses the current text style with a monospace font rather than the
                // defaults' monospaceStyle.
                Text(text = file.absolutePath, style = LocalTextStyle.current.copy(fontFamily = FontFamily.Monospace))
                if(file.exists()) {
                    // Divides the byte length by 1024 and formats it to two decimals with
                    // Locale.UK, so the decimal separator is a dot whatever the device locale; for
                    // example, 1536 bytes gives "Length:1.50kB".
                    Text(text = "Length:" + "%.2f".format(Locale.UK, file.length() / 1024f) + "kB")
                } else {
                    Text(text = "Doesn't exist")
                }
            }
            HorizontalDivider()
        }
    }
}

/**
 * Each Pair is split into its first value, shown as plain text, and its second value, shown in the
 * monospace style, with a divider after every entry.
 */
private fun buildRestoreList(
    entries: List<Pair<String, String>>,
    defaults: DataImExScreenDefaults,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        items(entries.size) { index ->
            val (type, path) = entries[index]
            Column(modifier = Modifier
                .padding(defaults.itemPadding)
                .fillMaxSize()) {
                Text(text = type)
                Text(text = path, style = defaults.monospaceStyle)
            }
            HorizontalDivider()
        }
    }
}
