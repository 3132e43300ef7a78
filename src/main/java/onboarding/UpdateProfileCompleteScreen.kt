/*
 * Draws the screen shown after the profile update and routes its one action. The public overload
 * gets the view model from Koin, collects its state and listens to its effects, then passes the
 * state and the view model, as event handler, to the internal overload. That overload lays out an
 * onboarding scaffold whose button calls onContinueClicked. The view model answers by sending
 * Complete, which the listener turns into an onComplete call. The avatar image is picked from
 * uiState.showMaleAvatar.
 */
package onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.theme4.dimensionsLocal
import app.theme4.typographyLocal
import app.ui.onboarding.OnboardingDefaults
import com.caltevex.compose2.columnSpacerWeight
import org.koin.androidx.compose.koinViewModel

@Composable
fun UpdateProfileCompleteScreen(
    onComplete: () -> Unit,
    illustrationHeight: Float = 0f,
    viewModel: UpdateProfileCompleteViewModel = koinViewModel(),
) {
    // State is collected only while the lifecycle is at least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Restarts the loop when effects or onComplete changes, and cancels it when the screen leaves
    // composition.
    LaunchedEffect(viewModel.effects, onComplete) {
        for (sideEffect in viewModel.effects) {
            when (sideEffect) {
                UpdateProfileCompleteEffect.Complete -> {
                    onComplete.invoke()
                }
            }
        }
    }

    UpdateProfileCompleteScreen(
        uiState = uiState,
        eventHandler = viewModel,
        illustrationHeight = illustrationHeight,
    )
}

@Composable
internal fun UpdateProfileCompleteScreen(
    uiState: UpdateProfileCompleteUiState,
    eventHandler: UpdateProfileCompleteEventHandler,
    illustrationHeight: Float = 0f,
) {
    val onContinueClick = eventHandler::onContinueClicked
    // illustrationHeight goes to the scaffold as pageOffset and does not size the image.
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = illustrationHeight,
        title = stringResource(StringRes.updateProfileCompleteTitle),
        onNextClick = onContinueClick,
        buttonText = stringResource(StringRes.updateProfileCompleteButton)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = dimensionsLocal.current.horizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            columnSpacerWeight(1f)

            // The null description marks the image as decorative, and the size sets both width and
            // height to 300 dp.
            Image(
                painter = painterResource(
                    if (uiState.showMaleAvatar) DrawableIds.avatarMale else DrawableIds.avatarOther
                ),
                contentDescription = null,
                modifier = Modifier.size(CompleteScreenDefaults.illustrationHeight)
            )

            columnSpacerWeight(1f)

            Text(
                text = stringResource(StringRes.updateProfileCompleteMessage),
                textAlign = TextAlign.Center,
                style = typographyLocal.current.headlineMedium
            )

            columnSpacerWeight(1f)
        }
    }
}
