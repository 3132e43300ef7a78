package account.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringRes

/**
 * The account screen: the signed-in email (or sign-in when there is none) and the account's
 * actions, each reported to [callbacks].
 */
@Composable
fun AccountScreen(accountState: AccountScreenState, callbacks: AccountCallbacks) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        IconButton(onClick = callbacks::onBackClicked) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        if (accountState.email.isEmpty()) {
            Button(onClick = callbacks::onSignInClicked, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(StringRes.accountPrimaryButton))
            }
        } else {
            Text(accountState.email, style = MaterialTheme.typography.titleMedium)
            OutlinedButton(
                onClick = callbacks::onLogoutClicked,
                enabled = !accountState.isSubmitting,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(StringRes.accountSecondaryButton)) }
        }
        Button(onClick = callbacks::onUpgradeClicked, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(StringRes.accountPrimaryButtonAlt))
        }
        TextButton(onClick = callbacks::onSubscriptionClicked) { Text(stringResource(StringRes.manageSubscription)) }
        TextButton(onClick = callbacks::onPrivacyClicked) { Text(stringResource(StringRes.privacyPolicy)) }
        if (accountState.email.isNotEmpty()) {
            TextButton(onClick = callbacks::onDeleteAccountClicked, enabled = !accountState.isDeletePending) {
                Text(stringResource(StringRes.accountDeleteButton), color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
