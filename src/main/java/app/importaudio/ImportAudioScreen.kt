/*
 * Renders a list of audio files that the user can tick for import, with select-all, import and
 * back controls, and overlays a dismissible message and a Stop button. All data comes from
 * ImportAudioState, and every action goes to ImportAudioActions. The only direct write here is
 * clearing the message. The isExpanded flag drives several things at once: it keeps the screen on,
 * swallows the back gesture, makes the message undismissable and shows Stop.
 */
package app.importaudio

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import app.debug.ui.TextCheckBox
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import theme.LocalAppColors
import theme.LocalAppDimens
import util.f1
import app.widget.NavigationBar
import app.widget.ProgressBox

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ImportAudioScreen(
    uiState: ImportAudioState,
    eventHandler: ImportAudioActions,
) {
    // This is assigned on every recomposition, so the screen-on flag follows isExpanded as soon as
    // it changes.
    LocalView.current.keepScreenOn = uiState.isExpanded

    // The empty lambda consumes back presses while isExpanded is true; when it is false the
    // handler is disabled and back falls through to normal handling.
    BackHandler(enabled = uiState.isExpanded) {}

    val permissions =
        remember {
            // READ_EXTERNAL_STORAGE is always requested, and READ_MEDIA_AUDIO only on API 33
            // (TIRAMISU) and up; remember keeps the same list across recompositions so the
            // permission state is not rebuilt.
            buildList {
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    add(Manifest.permission.READ_MEDIA_AUDIO)
                }
            }
        }
    val permissionsState = rememberMultiplePermissionsState(permissions)
    // Request read access once when the screen enters composition.
    LaunchedEffect(Unit) {
        // The result is not inspected here; the request is simply launched, and the list shows
        // whatever uiState.files holds.
        permissionsState.launchMultiplePermissionRequest()
    }

    Box {
        ProgressBox(uiState) {
            Column(
                modifier =
                    with(NavigationBar) { Modifier.statusBarsPadding().safeNavBarPadding() }
                        .padding(vertical = LocalAppDimens.current.contentPadding)
                        .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(LocalAppDimens.current.itemSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title doubles as the select-all toggle; clip comes before clickable so the
                // ripple stays inside the rounded corners.
                Text(
                    "Files",
                    modifier =
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(LocalAppDimens.current.cornerRadius))
                            .clickable(onClick = eventHandler::toggleSelectAll)
                            .padding(
                                horizontal = LocalAppDimens.current.itemSpacing,
                                vertical = LocalAppDimens.current.innerSpacing,
                            ),
                )
                // weight(1f) lets the list take the space left after the title and button row, so
                // the buttons stay visible however many files there are.
                LazyColumn(
                    Modifier.weight(1f),
                    contentPadding = PaddingValues(horizontal = LocalAppDimens.current.contentPadding),
                ) {
                    items(uiState.files.size) { index ->
                        val file = uiState.files[index]
                        // Membership uses File equality, which compares paths, and scans the
                        // selected list once per row.
                        val isChecked = uiState.selectedFiles.contains(file)
                        val text =
                            remember(file) {
                                // Bytes are divided by 1024 twice, so a 3,145,728-byte file gives
                                // 3.0 before f1 formats it; the text is keyed on the file, so a
                                // size change on disk for the same File is not reflected.
                                file.name + "\n" + (file.length() / 1024f / 1024f).f1() + "MiB"
                            }
                        TextCheckBox(
                            { eventHandler.setFileChecked(file, it) },
                            isChecked,
                            text,
                            Modifier.fillMaxWidth(),
                        )
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(LocalAppDimens.current.innerSpacing)) {
                    Button(
                        onClick = eventHandler::onBack,
                    ) {
                        Text("Get content")
                    }
                    Button(
                        onClick = eventHandler::importSelected,
                        enabled = uiState.selectedFiles.isNotEmpty(),
                    ) {
                        Text("Import")
                    }
                }
            }
        }
        // This box is laid over the whole screen after the content, so the message and the Stop
        // button draw on top of the list.
        Box(
            with(NavigationBar) { Modifier.navigationBarsPadding().safeNavBarPadding() }
                .fillMaxSize()
                .padding(LocalAppDimens.current.contentPadding),
        ) {
            if (uiState.message.isNotEmpty()) {
                Text(
                    uiState.message,
                    modifier =
                        Modifier
                            .align(Alignment.TopCenter)
                            .clip(RoundedCornerShape(LocalAppDimens.current.cornerRadius))
                            .border(
                                1.dp,
                                LocalAppColors.current.borderColor,
                                RoundedCornerShape(LocalAppDimens.current.cornerRadius),
                            )
                            .background(LocalAppColors.current.backgroundColor)
                            .padding(LocalAppDimens.current.itemSpacing)
                            .let {
                                if (uiState.isExpanded) {
                                    it
                                } else {
                                    // Clearing the message directly on the state removes this box
                                    // through the isNotEmpty check above; while isExpanded is true
                                    // the message cannot be dismissed.
                                    it.clickable { uiState.message = "" }
                                }
                            },
                    fontFamily = FontFamily.Monospace,
                    textAlign = TextAlign.Center,
                )
            }

            if (uiState.isExpanded) {
                Button(
                    onClick = eventHandler::cancelImport,
                    modifier = Modifier.align(Alignment.BottomCenter),
                ) {
                    Text("Stop")
                }
            }
        }
    }
}
