/*
 * Draws the account screen from an AccountScreenState and reports each tap to AccountCallbacks.
 * The only thing it writes back is the showSettings flag, set in a SideEffect. An empty email is
 * the signed-out case and shows the sign-in button. Any other email shows that address, logout,
 * the two setting switches and delete. Upgrade, subscription and privacy show in both cases. A
 * non-null authError adds a Dialog after the scrolling column.
 */
package account.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringRes
import app.theme4.AppTheme
import app.widget.Dialog
import com.lanvolio.app.R

/**
 * The account screen: the signed-in email (or sign-in when there is none) and the account's
 * actions, each reported to [callbacks].
 */
@Composable
fun AccountScreen(accountState: AccountScreenState, callbacks: AccountCallbacks) {
    // A dark ground of its own: on the window's colour the Material links and buttons could not be read.
    Column(
        modifier = Modifier.fillMaxSize().background(AppTheme.Colors.panelBackground)
            .verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The icon has no content description, so the button offers no spoken label of its own.
        IconButton(onClick = callbacks::onBackClicked) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        // This test and the later isNotEmpty tests must agree, or a signed-in user could see
        // sign-in and the settings together.
        if (accountState.email.isEmpty()) {
            Button(onClick = callbacks::onSignInClicked, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(StringRes.accountPrimaryButton))
            }
        } else {
            Text(accountState.email, style = MaterialTheme.typography.titleMedium)
            // Logout is disabled while isSubmitting is true, so it can't be sent again before the
            // pending one ends.
            OutlinedButton(
                onClick = callbacks::onLogoutClicked,
                enabled = !accountState.isSubmitting,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(StringRes.accountSecondaryButton)) }
        }
        // Upgrade, subscription and privacy sit outside the email test, so they show whether or
        // not a user is signed in.
        Button(onClick = callbacks::onUpgradeClicked, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(StringRes.accountPrimaryButtonAlt))
        }
        TextButton(onClick = callbacks::onSubscriptionClicked) { Text(stringResource(StringRes.manageSubscription)) }
        TextButton(onClick = callbacks::onPrivacyClicked) { Text(stringResource(StringRes.privacyPolicy)) }
        // The data-sharing settings show while a user is signed in; the view model writes them when the screen closes.
        SideEffect { accountState.showSettings = accountState.email.isNotEmpty() }
        // This is the same condition the SideEffect stores in showSettings, so the flag always
        // describes what this block shows.
        if (accountState.email.isNotEmpty()) {
            // Each switch shows the state's value and does not flip by itself. It changes only
            // once the callback updates accountState and the screen recomposes.
            SettingSwitch(stringResource(R.string.account_data_sharing_consent), accountState.isDataSharingConsentAccepted, callbacks::onDataSharingToggled)
            SettingSwitch(stringResource(R.string.account_sync_wifi_only), accountState.isSyncViaWifiOnly, callbacks::onReminderToggled)
            // Delete is disabled while isDeletePending is true and is drawn in the theme's error
            // colour.
            TextButton(onClick = callbacks::onDeleteAccountClicked, enabled = !accountState.isDeletePending) {
                Text(stringResource(StringRes.accountDeleteButton), color = MaterialTheme.colorScheme.error)
            }
        }
    }
    // The logout and delete questions and their errors; a button hands its token back.
    accountState.authError?.let { Dialog(callbacks::onTokenReceived, it, onDismiss = callbacks::onDialogDismissed) }
}

/**
 * Draws a label and a switch in one row. The label takes the free width, so the switch sits at the
 * row's end.
 */
@Composable
private fun SettingSwitch(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
