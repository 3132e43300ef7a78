/*
 * Renders an onboarding page listing the stored profile and hands the user's choice back to the
 * caller. Taps go to the view model, which answers with a ProfileChoice on events; a
 * LaunchedEffect reads these and calls the matching callback. The scaffold frames four label and
 * value rows with a title, a main button and a skip footer.
 */
package onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.onboarding.OnboardingDefaults
import com.lanvolio.app.R
import org.koin.androidx.compose.koinViewModel
import kotlin.math.roundToInt

/**
 * Shows the profile as stored (year of birth, sex, height, weight) and offers to update it or to
 * skip. The view model's onBackClicked asks for the update, its onNextClicked skips.
 */
@Composable
fun UpdateProfileInfoScreen(
    onUpdateProfileClick: () -> Unit,
    onSkipClick: () -> Unit,
    pageOffset: Float = 0f,
    viewModel: OnboardingProfileViewModel = koinViewModel(),
) {
    // Keyed on the view model and both callbacks, so new callbacks restart the loop and later
    // choices reach the current ones.
    LaunchedEffect(viewModel, onUpdateProfileClick, onSkipClick) {
        for (choice in viewModel.events) {
            when (choice) {
                ProfileChoice.GoUpdateProfile -> onUpdateProfileClick()
                ProfileChoice.Skip -> onSkipClick()
            }
        }
    }
    // Collected as state so each new UiState recomposes the rows.
    val uiState by viewModel.uiState.collectAsState()
    // The primary button requests the update, so the scaffold's onNextClick is wired to
    // onBackClicked.
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = pageOffset,
        title = stringResource(R.string.update_profile_info_title),
        buttonText = stringResource(R.string.update_profile_info_button),
        onNextClick = viewModel::onBackClicked,
        footer = {
            with(OnboardingDefaults) {
                SkipButton(onClick = viewModel::onNextClicked, text = stringResource(R.string.onboarding_skip))
            }
        },
    ) {
        Column(Modifier.fillMaxWidth()) {
            // A missing year shows as an empty value.
            InfoRow(stringResource(R.string.perfil_Age), uiState.year.orEmpty())
            // sex holds a string resource id, resolved here; null gives an empty cell.
            InfoRow(stringResource(R.string.Gender_Select_Title), uiState.sex?.let { stringResource(it) }.orEmpty())
            // The value is rounded before the units, so 172.6 shows as 173 followed by the units
            // text.
            InfoRow(stringResource(R.string.Height_v2), uiState.height?.let { "${it.value.roundToInt()} ${it.units}" }.orEmpty())
            InfoRow(stringResource(R.string.Weight_v2), uiState.weight?.let { "${it.value.roundToInt()} ${it.units}" }.orEmpty())
        }
    }
}

@Composable
private fun InfoRow(label: String, value: String) {
    // The label takes all leftover width, pushing the value to the row's right end.
    Row(Modifier.fillMaxWidth()) {
        Text(text = label, modifier = Modifier.weight(1f))
        Text(text = value)
    }
}
