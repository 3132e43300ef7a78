/*
 * A debug overlay for the home screen that writes straight into HomeUiState and sends banner
 * events through the handler. The slider for layoutFraction and the expand checkbox are always
 * shown. Expanding adds controls that rebuild the primary buttons from the resume and ad flags,
 * cycle the top-left button, banners and pills, and open the advertisement screen. Those controls
 * are composed only while the overlay is expanded, so their remembered state is rebuilt each time
 * it is expanded again.
 */
package com.lanvolio.app.ui.home

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import banner.HomeBanner
import banner.OverlayDefaults
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.advertisement.AdOrigin
import components.WeightSpacer as FlexibleSpacer
import app.debug.ui.DebugDefaults as DebugColors
import app.debug.ui.DebugColumn
import modifiers.blockClickThrough
import navhost.appNavController
import navhost.navigateTo
import resources.R
import samples.DebugSamples
import samples.samplePills
import util.formatDecimal
import util.getCyclic

@Composable
fun HomeScreenDebugOverlay(
    uiState: HomeUiState,
    eventHandler: HomeEvents,
    modifier: Modifier = Modifier,
) {
    // This is the banner click counter. It is read only inside onClick, so changing it does not
    // cause a recomposition.
    var pillIndex by remember { mutableIntStateOf(0) }
    val isExpanded = remember { mutableStateOf(true) }
    val overlayColor =
        if (isExpanded.value)
            DebugColors.overlayColor
        else
            Color.Transparent

    // The caller's modifier is wrapped by blockClickThrough first, then by
    // OverlayDefaults.safeNavBarPadding.
    DebugColumn(
        uiState = uiState,
        modifier = OverlayDefaults.safeNavBarPadding(blockClickThrough(modifier)),
        backgroundColor = overlayColor,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = formatDecimal(uiState.layoutFraction))
            // The range is 0.1 to 0.9, and each move writes the value straight into uiState.
            Slider(
                value = uiState.layoutFraction.toFloat(),
                onValueChange = { uiState.layoutFraction = it },
                valueRange = 0.1f..0.9f,
                modifier = Modifier.weight(1f),
            )
        }
        if (isExpanded.value) {
            // With no keys, this reads primaryButtons only when the branch enters composition, so
            // collapsing and expanding again reads them afresh.
            val resumeUi = remember {
                ResumeSessionState(uiState.primaryButtons)
            }
            // Runs once on entering composition and again whenever either flag changes, replacing
            // primaryButtons with a set built from the current flags.
            LaunchedEffect(
                resumeUi.hasResumableSession,
                resumeUi.viewAdForSession,
            ) {
                uiState.primaryButtons = HomeUiTransformer.buildButtons(
                    shouldShowAdvertisement = resumeUi.viewAdForSession,
                    hasResumableSession = resumeUi.hasResumableSession,
                )
            }
            // Pairs the flag's name with its property reference, remembered so the same list is
            // reused on every recomposition.
            BooleanProperties(
                remember {
                    listOf(
                        resumeUi::hasResumableSession.name to resumeUi::hasResumableSession,
                    )
                },
            )
            val linkIds = remember {
                listOf(
                    R.string.banner_message_welcome,
                    R.string.banner_message_tips,
                    R.string.banner_message_remedies,
                    R.string.banner_message_trends,
                    R.string.banner_message_backup,
                    R.string.banner_message_premium,
                )
            }
            // Four fixed banners come first, then one Message per string id, ten entries in all.
            val allBanners = remember {
                listOf(
                    HomeBanner.Premium,
                    HomeBanner.Rating,
                    HomeBanner.Feedback,
                    HomeBanner.Backup,
                ) + linkIds.map { HomeBanner.Message(it) }
            }
            Button(onClick = {
                // 循环到下一个枚举值
                uiState.topLeftButton = HomeUiState.TopLeftButton.values().let { all ->
                    all[(all.indexOf(uiState.topLeftButton) + 1) % all.size]
                }
            }, modifier = Modifier.fillMaxWidth()) {
                Text("TopLeftButton: ${uiState.topLeftButton}")
            }
            // Post-increment passes the current counter and then advances it. The label shows
            // uiState.banner, not the value sent here.
            Button(onClick = {
                eventHandler.onBannerShown(
                    getCyclic(allBanners, pillIndex++),
                )
            }, modifier = Modifier.fillMaxWidth()) {
                Text("Banner: ${uiState.banner}")
            }
            // 无数据时使用示例胶囊
            val pillPool = uiState.pills.ifEmpty {
                samplePills(DebugSamples)
            }
            // Enabled only when the pool is non-empty, which keeps the modulo from dividing by
            // zero. From index -1 the first click gives 0, and with three pills index 2 wraps to
            // 0.
            Button(onClick = {
                uiState.selectedPillIndex = (uiState.selectedPillIndex + 1) % pillPool.size
                uiState.pill = pillPool.getOrNull(uiState.selectedPillIndex)
            }, modifier = Modifier.fillMaxWidth(), enabled = pillPool.isNotEmpty()) {
                // Falls back to uiState.pill when the index lies outside the pool, for example -1.
                val pill = pillPool.getOrNull(uiState.selectedPillIndex) ?: uiState.pill
                // Shown 1-based: index 0 prints 1, and a negative index prints a dash.
                val position = uiState.selectedPillIndex.takeIf { it >= 0 }?.let { it + 1 } ?: "-"
                // Empty when there is no pill or its text is null.
                val label = pill?.text?.let { "'$it' (p:${pill.priority.weight})" } ?: ""
                Text("Pill $position/${pillPool.size}: $label")
            }
            // Can be null when there is no activity, and then the button is disabled.
            val activity = LocalActivity.current
            Button(
                onClick = { launchAdvertisement(activity) },
                modifier = Modifier.fillMaxWidth(),
                enabled = activity != null,
            ) {
                Text("Show ad")
            }
        }
        FlexibleSpacer(1f)
        // Toggles expansion; this checkbox and the slider row stay visible when collapsed.
        Checkbox(
            checked = isExpanded.value,
            onCheckedChange = { isExpanded.value = it },
        )
    }
}

/**
 * Does nothing if the activity is null or appNavController returns null. Otherwise it navigates to
 * the advertisement route with the ResultsTabChanged origin.
 */
private fun launchAdvertisement(activity: Activity?) {
    activity?.let { act ->
        appNavController(act)?.let { nav ->
            navigateTo(nav, AppNavToken.Advertisement(origin = AdOrigin.ResultsTabChanged))
        }
    }
}
