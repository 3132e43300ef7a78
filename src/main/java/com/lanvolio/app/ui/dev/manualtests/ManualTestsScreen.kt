/*
 * Shows a developer-only screen of buttons grouped into titled sections, where each button calls
 * one method on the ManualTestsController it is given. The screen reads a few values from the
 * controller while composing: billingState, whether playStoreBillingDataSource is present, the
 * shared-premium state from the settings repository, and a LogCat flag that it collects from the
 * purchase store as Compose state. Section lays out each group under a divider and a title, and
 * TextButton draws every button in the same flat, rectangular style.
 */
package com.lanvolio.app.ui.dev.manualtests

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import clicks.clickableItem
import com.lanvolio.app.AppConfig
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DeepLink
import com.lanvolio.app.ui.advertisement.AdOrigin
import com.lanvolio.app.ui.dev.manualtests.ManualTestsController.Alerts
import app.flow.FlowSettings.Companion.stateFlowOf
import app.widget.NavigationBar
import screen.ScreenStyle.Companion.screenStyle
import components.WeightSpacer as ColumnWeightSpacer
import components.WeightSpacer as RowWeightSpacer
import com.caltevex.compose2.VerticalSpacer
import theme.LocalAppSpacing
import theme.LocalAppTypography

@Composable
internal fun ManualTestsScreen(
    controller: ManualTestsController,
) {
    // The insets padding comes before verticalScroll, so the horizontal safe-drawing inset stays
    // fixed while the content scrolls. Only the horizontal sides are inset here; the bottom is kept
    // above the tab bar, so the last rows can be scrolled clear of it.
    Column(
        modifier = with(NavigationBar) { Modifier
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal))
            .safeNavBarPadding() }
            .verticalScroll(rememberScrollState())
            .screenStyle()
            .fillMaxSize()
    ) {
        // The billing caption appears only when billingState is non-null. When it is null, the
        // column starts directly with the first section.
        if (controller.billingState != null) {
            Text(
                text = "LatestBillingSync:'${controller.billingState}",
                style = LocalAppTypography.current.caption,
            )
        }

        Section("Screens") {
            // This button goes through the controller's navController with a fixed
            // AdOrigin.SessionBlocked, unlike its neighbours, which call dedicated controller
            // methods.
            TextButton(onClick = { controller.navController.navigate(AppNavToken.Advertisement(AdOrigin.SessionBlocked)) }, text = "Advertisement")

            TextButton(onClick = { controller.showRemedyMatch() }, text = "CalviLorQuestions")

            TextButton(onClick = controller::showApneaQuestionnaire, text = "ApneaQstnr")

            TextButton(onClick = controller::showNewInsights, text = "NewInsights")

            TextButton(onClick = controller::showMonthlySummary, text = "MonthlySummary")

            TextButton(onClick = controller::showShopTab, text = "Shop")

            TextButton(onClick = controller::showPreSleepChecklistFragment, text = "DevicePlacement")

            TextButton(onClick = controller::showBreathFlowAlert, text = "Breathflow Alert")

            TextButton(onClick = controller::showHomeTab, text = "Shop Alert")

            TextButton(onClick = controller::showOnboarding, text = "Launch onboarding")

            TextButton(onClick = controller::showUpdateProfile, text = "Launch Update Profile")

            // The boolean passed to showPurchaseSuccess is the only difference between the "Full"
            // button (true) and the "Cloud" button (false).
            TextButton(onClick = { controller.showPurchaseSuccess(true) }, text = "Purchase Succ Full")

            TextButton(onClick = { controller.showPurchaseSuccess(false) }, text = "Purchase Succ Cloud")

            TextButton(onClick = controller::showGymReminderOn, text = "Galvonia(Alert)")

            TextButton(onClick = controller::showGymReminderOff, text = "Galvonia(Legacy)")

            TextButton(onClick = controller::showSocialMedia, text = "SocMediaAlert")

            TextButton(onClick = controller::showNutraCheck, text = "NutraCheck")

            TextButton(onClick = controller::openOnboarding, text = "AlgorithmUpdate")

            TextButton(onClick = controller::showPurchaseFreshPremium, text = "Calvafen (eligible)")

            TextButton(onClick = controller::showPurchaseExpiredPremium, text = "Calvafen (expired)")

            TextButton(onClick = controller::showPurchaseActivePremium, text = "Calvafen (used)")

            TextButton(onClick = controller::showCalvafenNeverPaid, text = "Calvafen (never paid)")
        }
        Section("Tooltips") {
            TextButton(onClick = controller::openSecondWrappedScreen, text = "Tooltips arrow test")
            TextButton(onClick = controller::showResultsTab, text = "Results Tooltips")
        }
        Section("Alerts") {
            // One button is made for each Alerts entry, in declaration order, labelled with the
            // entry's name. Each entry's action receives the controller, so adding an entry adds a
            // button without editing this screen.
            Alerts.entries.forEach { alert ->
                TextButton(onClick = { alert.action.invoke(controller) }, text = alert.name)
            }
        }

        // The same components.WeightSpacer is imported under two aliases. This one is called
        // inside the Column, and the Row alias is called inside the bottom Row.
        ColumnWeightSpacer(1f)

        Section("DeepLinks") {
            // Each deep link is labelled with its first path. This assumes every DeepLink entry
            // has at least one path, because first() throws on an empty collection.
            DeepLink.entries.forEach { link ->
                TextButton(onClick = { controller.openDeepLink(link) }, text = link.paths.first())
            }
        }

        Section("Misc") {
            TextButton(onClick = controller::openWrappedScreen, text = "RemoteConfig")

            TextButton(onClick = controller::resetSyncState, text = "Reset RatingDialog")

            TextButton(onClick = controller::openBatteryOptimization, text = "Battery optim.")

            TextButton(onClick = controller::resetVpState, text = "Reset Home pills")

            TextButton(onClick = controller::analyticsBulkUpload, text = "Analytics sleep_tracking")
        }

        Section("Dialogs") {
            TextButton(onClick = controller::showUpdateAppDialog, text = "UpdateApp")

            TextButton(onClick = controller::showRatingDialog, text = "Rating")
        }

        Section("Billing") {
            TextButton(onClick = controller::openMarketOrWeb, text = "Services")

            TextButton(onClick = controller::openAppSettings, text = "Settings")

            // RefreshBilling can be pressed only when playStoreBillingDataSource is non-null. The
            // SharedPremium section below appears only when it is null, so the screen shows
            // exactly one of the two.
            TextButton(onClick = controller::refreshBillingApi, text = "RefreshBilling", enabled = controller.playStoreBillingDataSource != null)
        }

        if (controller.playStoreBillingDataSource == null) {
            // The shared-premium state supplies the userId shown in the section title. Its
            // isEnabled flag enables or disables the Enable and Remove buttons together.
            val uiState = controller
                    .getSettingsRepository()
                    .getSharedPremium()

            Section("SharedPremium UserId:'${uiState.userId}'") {
                // Both debug flags are read while composing. If both are off, the section shows
                // only its divider and title.
                if (AppConfig.debugFlags().showSharedPremium) {
                    TextButton(onClick = { controller.updateRemotePremiumFlag(true) }, text = "Enable", enabled = uiState.isEnabled)

                    TextButton(onClick = { controller.updateRemotePremiumFlag(false) }, text = "Remove", enabled = uiState.isEnabled)
                }

                if (AppConfig.debugFlags().showSignIn) {
                    TextButton(onClick = controller::showSignIn, text = "SignIn")
                }
            }
        }

        HorizontalDivider()

        Row {
            // The flow built from isDebugLogCatEnabled() is collected as Compose state, so the
            // checkbox and the row click both read its latest value.
            val logCatEnabled by controller.getPurchaseStore()
                .stateFlowOf { isDebugLogCatEnabled() }
                .collectAsState()

            // Clicking anywhere on the row writes the negation of the collected value. The
            // checkbox only displays logCatEnabled, so its tick changes once the store's flow
            // emits the new value.
            Row(
                modifier = Modifier.clickableItem(onClick = { controller.setDebugLogCatEnabled(!logCatEnabled) }),
                horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.itemSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onCheckedChange forwards the requested value to the same setter as the row
                // click, so both routes change the flag in one place.
                Checkbox(
                    checked = logCatEnabled,
                    onCheckedChange = { controller.setDebugLogCatEnabled(it) })

                Text(
                    text = "DebugUi/LogCat",
                )
            }

            RowWeightSpacer(1f)

            // Crashes the app on purpose to test crash reporting.
            TextButton(onClick = { throw IllegalStateException("Manual test for AppCrash") }, text = "Crash", modifier = Modifier)
        }
    }
}

/**
 * Wraps a group of controls in a full-width column that is padded by screenPadding on both sides.
 * It draws a divider and the title, each set off by itemSpacing gaps, then places the content in a
 * FlowRow. The FlowRow wraps buttons onto new lines instead of clipping them, spacing buttons in a
 * line by itemSpacing and leaving no gap between lines.
 */
@Composable
fun Section(
    title: String,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalAppSpacing.current.screenPadding)
    ) {
        // The spacers on both sides of the divider keep each section apart from whatever was
        // composed before it, including the previous section's last line of buttons.
        VerticalSpacer(LocalAppSpacing.current.itemSpacing)
        HorizontalDivider()
        VerticalSpacer(LocalAppSpacing.current.itemSpacing)
        Text(text = title)

        VerticalSpacer(LocalAppSpacing.current.itemSpacing)

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.itemSpacing),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
        ) {
            content()
        }
    }
}

/**
 * Because material3's TextButton is not imported, every TextButton call in this file resolves to
 * this function. It draws a filled Material3 Button with square corners, and its content padding
 * is itemSpacing horizontally and zero vertically. enabled defaults to true, so only callers that
 * pass it, such as RefreshBilling, Enable and Remove, can be greyed out.
 */
@Composable
fun TextButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RectangleShape,
        contentPadding = PaddingValues(horizontal = LocalAppSpacing.current.itemSpacing),
    ) {
        // The label uses the app's button typography from LocalAppTypography.
        Text(text = text, style = LocalAppTypography.current.button)
    }
}
