/*
 * Draws the consent page from the view model's consents state and routes every tap through the
 * view model. Navigation comes back as events that an effect maps to the caller's three callbacks.
 * Each checkbox reports only the consent it changed, by name, to onCheckChanged. Continue stays
 * disabled until consents.isReady.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.onboarding.OnboardingDefaults
import buttons.PrimaryButton
import com.lanvolio.app.R
import com.lanvolio.app.remoteconfig.OnboardingVariant
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The onboarding consent page: personalisation, terms and privacy, and email consents as
 * checkboxes, links to the privacy policy and the terms, accept all, and continue once both
 * required consents are given.
 */
@Composable
fun OnboardingPrivacyPage(
    variant: OnboardingVariant,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onContinueClick: () -> Unit,
    pageOffset: Float,
    viewModel: OnboardingPrivacyViewModel = koinViewModel { parametersOf(variant) },
) {
    // Restarts the loop if the view model or any of the three callbacks changes; each event type
    // maps to exactly one callback.
    LaunchedEffect(viewModel, onPrivacyPolicyClick, onTermsClick, onContinueClick) {
        for (event in viewModel.navigationEvents) {
            when (event) {
                OnboardingNavigationEvent.GoToNext -> onContinueClick()
                OnboardingNavigationEvent.GoPrivacyPolicy -> onPrivacyPolicyClick()
                OnboardingNavigationEvent.GoTermsOfService -> onTermsClick()
            }
        }
    }
    // Read on every composition, so each consent change redraws the checkboxes and the continue
    // button's enabled state.
    val consents = viewModel.consents
    // Continue calls onAccept and can only be pressed while consents.isReady is true.
    OnboardingDefaults.OnboardingScaffold(
        pageOffset = pageOffset,
        title = stringResource(R.string.privacy_promise),
        nextButton = {
            PrimaryButton(
                onClick = viewModel::onAccept,
                text = stringResource(R.string.continueButton),
                modifier = Modifier.fillMaxWidth(),
                enabled = consents.isReady,
            )
        },
        footer = {
            with(OnboardingDefaults) {
                // The accept-all button calls onClose; this page sets no checkbox itself.
                SkipButton(onClick = viewModel::onClose, text = stringResource(R.string.onboarding_privacy_accept_all))
            }
        },
        content = {
            Column {
                // Shows firstStepDone and sends the new value as personalization; the next row
                // does the same with secondStepDone as termsAndPrivacy.
                ConsentRow(stringResource(R.string.onboarding_consent_personalization), consents.firstStepDone) {
                    viewModel.onCheckChanged(personalization = it)
                }
                ConsentRow(stringResource(R.string.onboarding_consent_terms_privacy), consents.secondStepDone) {
                    viewModel.onCheckChanged(termsAndPrivacy = it)
                }
                // The email row is drawn only while isEnabled is true, with hasSkipped as its
                // checked state.
                if (consents.isEnabled) {
                    ConsentRow(stringResource(R.string.onboarding_consent_email), consents.hasSkipped) {
                        viewModel.onCheckChanged(email = it)
                    }
                }
                // The privacy policy link calls onDecline and the terms link calls onLater;
                // navigation happens only through the events the effect above reads.
                OnboardingDefaults.OnboardingTextButton(viewModel::onDecline, stringResource(R.string.privacy_policy))
                OnboardingDefaults.OnboardingTextButton(viewModel::onLater, stringResource(R.string.terms_of_service))
            }
        },
    )
}

/**
 * Only the checkbox reacts to taps; the label beside it has no click handler, so tapping the text
 * does not change the consent.
 */
@Composable
private fun ConsentRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(text)
    }
}
