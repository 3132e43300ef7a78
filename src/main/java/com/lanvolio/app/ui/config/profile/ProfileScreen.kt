/*
 * Draws the profile settings screen from a ProfileUiState and sends every user action to a single
 * ProfileEventHandler. Account, about-you, sleep and privacy sections render inside a scrolling
 * column, each row or switch bound to one handler callback. Below that column, the screen shows
 * whichever picker the state names and, when the state carries an insight, a dialog. Every edit
 * goes through the handler's updateProfile with a receiver lambda, which calls one of the private
 * with* helpers to return a copy of the current UserProfile with a single field changed.
 */
package com.lanvolio.app.ui.config.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.service.setting.DryMouth
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.NasalBlockage
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.setting.Tiredness
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.config.profile.ProfileUiState.Picker
import com.lanvolio.app.ui.config.profile.picker.ProfileAgePicker
import com.lanvolio.app.ui.config.profile.picker.ProfileDryMouthPicker
import com.lanvolio.app.ui.config.profile.picker.ProfileHeightPicker
import com.lanvolio.app.ui.config.profile.picker.ProfileNamePicker
import com.lanvolio.app.ui.config.profile.picker.ProfileNasalBlockagePicker
import com.lanvolio.app.ui.config.profile.picker.ProfileSexPicker
import com.lanvolio.app.ui.config.profile.picker.ProfileSleepingPositionPicker
import com.lanvolio.app.ui.config.profile.picker.ProfileTirednessPicker
import com.lanvolio.app.ui.config.profile.picker.ProfileWeightPicker
import troubleshooting.SettingsProfileTroubleshootingScreen as TroubleshootingScreen
import app.settings.SettingsDefaults.SettingsDivider as SettingsMenuDivider
import app.settings.SettingsDefaults.SettingsMenuItem
import app.settings.SettingsDefaults.SettingsMenuSection
import app.settings.SettingsDefaults.SwitchItem as SettingsMenuSwitch
import app.settings.SettingsDefaults.TopBar
import app.settings.SettingsDefaults.defaultContentPadding as contentPadding
import app.widget.Dialog
import app.widget.NavigationBar
import kotlin.Unit
import profile.UpdateProfileListener as ProfileEventHandler
import app.theme4.LocalAppColors
import app.theme4.LocalAppDimensions
import app.theme4.LocalAppTypography
import app.resources4.StringRes

/**
 * Holds no state of its own, so each recomposition reflects only the latest uiState. The screen
 * changes only when the handler produces a new state.
 */
@Composable
fun ProfileScreen(uiState: ProfileUiState, eventHandler: ProfileEventHandler) {
  // System back and the top bar's back arrow both call the same onLoaded reference, so the two
  // ways out behave the same.
  BackHandler(onBack = eventHandler::onLoaded)
  Column(
      modifier = Modifier
          .fillMaxSize()
          .background(LocalAppColors.current.background)
  ) {
    TopBar(title = stringResource(StringRes.profile_title), onBackClick = eventHandler::onLoaded)
    // The inner column does the scrolling and the navigation-bar insets, so the top bar stays
    // fixed above it. The two padding calls stack, screen padding outside and content padding
    // inside.
    Column(
        verticalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.sectionSpacing),
        modifier = with(NavigationBar) { Modifier.fillMaxSize().safeNavBarPadding() }
            .verticalScroll(rememberScrollState())
            .padding(LocalAppDimensions.current.screenPadding)
            .padding(contentPadding())
    ) {
      AccountSection(eventHandler)
      AboutSection(uiState, eventHandler)
      PrivacySection(uiState, eventHandler)
    }
    // Composed outside the scrolling column, so an open picker is not part of the scrolled
    // content.
    Pickers(uiState, eventHandler)
    // The dialog exists only while getInsights returns non-null. Dismissing it, by back press or
    // outside tap, calls the same onNextClicked as its button.
    uiState.getInsights()?.let { insight ->
      Dialog(
          onDismiss = eventHandler::onNextClicked,
          properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
          // Any action taken in the dialog just closes it.
          onButtonClick = { eventHandler.onNextClicked() },
          dialog = insight
      )
    }
  }
}

/**
 * Every row here uses showChevron = false and shows its current value as secondary-coloured text
 * on the right. Each row's click goes to its own handler reference.
 */
@Composable
private fun AboutSection(state: ProfileUiState, eventHandler: ProfileEventHandler) {
  SettingsMenuSection(title = stringResource(StringRes.About_You), modifier = Modifier.fillMaxWidth()) {
    SettingsMenuItem(text = stringResource(StringRes.perfil_Age), onClick = eventHandler::onContinueClicked, showChevron = false) {
      Text(text = state.getName(), color = LocalAppColors.current.textSecondary, style = LocalAppTypography.current.body)
    }
    SettingsMenuDivider()
    SettingsMenuItem(text = stringResource(StringRes.Gender_Select_Title), onClick = eventHandler::onSkipClicked, showChevron = false) {
      Text(
          text = state.getUserProfile()?.sex?.titleId?.let {
            stringResource(it)
          }.orEmpty(),
          color = LocalAppColors.current.textSecondary,
          style = LocalAppTypography.current.body
      )
    }
    SettingsMenuDivider()
    SettingsMenuItem(text = stringResource(StringRes.Height_v2), onClick = eventHandler::onResumed, showChevron = false) {
      Text(
          text = state.getEmail(),
          color = LocalAppColors.current.textSecondary,
          style = LocalAppTypography.current.body
      )
    }
    SettingsMenuDivider()
    SettingsMenuItem(text = stringResource(StringRes.Weight_v2), onClick = eventHandler::onScreenShown, showChevron = false) {
      Text(text = state.getSubtitle(), color = LocalAppColors.current.textSecondary, style = LocalAppTypography.current.body)
    }
    SettingsMenuDivider()
    // Reads the name straight from the profile rather than through a resource, so a null profile
    // or a null name shows as an empty string.
    SettingsMenuItem(text = stringResource(StringRes.Your_name), onClick = eventHandler::onBackPressed, showChevron = false) {
      Text(text = state.getUserProfile()?.name.orEmpty(), color = LocalAppColors.current.textSecondary, style = LocalAppTypography.current.body)
    }
  }
  // Each row in the sleep section resolves the enum's title resource in the same null-safe way, so
  // a value that has not been answered shows as blank.
  SettingsMenuSection(title = stringResource(StringRes.sleep_section_title), modifier = Modifier.fillMaxWidth()) {
    SettingsMenuItem(text = stringResource(StringRes.sleeping_position), onClick = eventHandler::onFinishClicked, showChevron = false) {
      Text(
          text = state.getUserProfile()?.sleepingPosition?.title?.let {
            stringResource(it)
          }.orEmpty(),
          color = LocalAppColors.current.textSecondary,
          style = LocalAppTypography.current.body
      )
    }
    SettingsMenuDivider()
    SettingsMenuItem(text = stringResource(StringRes.nasal_blockage), onClick = eventHandler::onDismissed, showChevron = false) {
      Text(
          text = state.getUserProfile()?.nasalBlockage?.title?.let {
            stringResource(it)
          }.orEmpty(),
          color = LocalAppColors.current.textSecondary,
          style = LocalAppTypography.current.body
      )
    }
    SettingsMenuDivider()
    SettingsMenuItem(text = stringResource(StringRes.dry_mouth), onClick = eventHandler::onPreviousClicked, showChevron = false) {
      Text(
          text = state.getUserProfile()?.dryMouth?.title?.let {
            stringResource(it)
          }.orEmpty(),
          color = LocalAppColors.current.textSecondary,
          style = LocalAppTypography.current.body
      )
    }
    SettingsMenuDivider()
    SettingsMenuItem(text = stringResource(StringRes.tiredness), onClick = eventHandler::onPageChanged, showChevron = false) {
      Text(
          text = state.getUserProfile()?.tiredness?.title?.let {
            stringResource(it)
          }.orEmpty(),
          color = LocalAppColors.current.textSecondary,
          style = LocalAppTypography.current.body
      )
    }
  }
}

/**
 * The three switches use positional arguments: the label, the checked value, the change callback,
 * and then one more handler reference. The last two rows are plain items with no trailing value.
 */
@Composable
private fun PrivacySection(state: ProfileUiState, eventHandler: ProfileEventHandler) {
  SettingsMenuSection(title = stringResource(StringRes.perfil_Privacy), modifier = Modifier.fillMaxWidth()) {
    SettingsMenuSwitch(
        stringResource(StringRes.personalisation),
        state.getUserProfile()?.permissionPersonalisation ?: true,
        { enabled -> eventHandler.updateProfile { withPersonalisation(enabled, this) } },
        eventHandler::onDebugClicked
    )
    SettingsMenuDivider()
    SettingsMenuSwitch(
        stringResource(StringRes.email_permission),
        state.getUserProfile()?.permissionEmail ?: false,
        eventHandler::setDebugEnabled,
        eventHandler::onKeyboardDismissed
    )
    SettingsMenuDivider()
    SettingsMenuSwitch(
        stringResource(StringRes.third_party_tracking),
        state.getUserProfile()?.permissionThirdPartyTracking ?: true,
        { enabled -> eventHandler.updateProfile { withThirdPartyTracking(enabled, this) } },
        eventHandler::onAgreed
    )
    SettingsMenuDivider()
    SettingsMenuItem(text = stringResource(StringRes.privacy_policy), onClick = eventHandler::onViewCreated, showChevron = false)
    SettingsMenuDivider()
    SettingsMenuItem(text = stringResource(StringRes.terms_of_service), onClick = eventHandler::onLoadFailed, showChevron = false)
  }
}

/**
 * Takes no state, so these rows never show a current value.
 */
@Composable
private fun AccountSection(eventHandler: ProfileEventHandler) {
  SettingsMenuSection(title = stringResource(StringRes.Account), modifier = Modifier.fillMaxWidth()) {
    SettingsMenuItem(text = stringResource(StringRes.subscription), onClick = eventHandler::onSaved, showChevron = false)
    SettingsMenuDivider()
    SettingsMenuItem(text = stringResource(StringRes.Log_Out_settings), onClick = eventHandler::onRetryClicked, showChevron = false)
    SettingsMenuDivider()
    // The embedded composable receives only the handler's handleEvent reference, so anything it
    // triggers enters through that one entry point.
    TroubleshootingScreen(eventHandler::handleEvent)
  }
}

/**
 * Shows at most one picker at a time, chosen by getPicker. Every picker's onDismiss is the same
 * onDestroyed reference.
 */
@Composable
private fun Pickers(state: ProfileUiState, eventHandler: ProfileEventHandler) {
  when (state.getPicker()) {
    // Each picker is seeded from the current profile field, which is null when no profile is
    // loaded. The picker's result is written back through updateProfile, where `this` is the
    // profile being replaced.
    Picker.HEIGHT -> ProfileHeightPicker(
        onDismiss = eventHandler::onDestroyed,
        onUpdate = { height -> eventHandler.updateProfile { withHeight(height,
            this) } },
        length = state.getUserProfile()?.height,
    )
    // The weight picker reports two values at once, and both are written in a single copy. The
    // tracking toggle starts off when the profile or its flag is absent.
    Picker.WEIGHT -> ProfileWeightPicker(
        onDismiss = eventHandler::onDestroyed,
        onWeightChange = { weight, weightEnabled -> eventHandler.updateProfile {
          withWeight(weight,
              weightEnabled, this) } },
        weight = state.getUserProfile()?.weight,
        isTrackingWeightButtonEnabled = state.getUserProfile()?.weightEnabled ?: false
    )
    Picker.SEX -> ProfileSexPicker(
        onDismiss = eventHandler::onDestroyed,
        onUpdate = { gender -> eventHandler.updateProfile { withGender(gender,
            this) } },
        gender = state.getUserProfile()?.sex
    )
    // The picker is seeded from yearOfBirth, and its result is stored back into yearOfBirth
    // unchanged by withAge. Both ends therefore work with the same number.
    Picker.AGE -> ProfileAgePicker(
        onDismiss = eventHandler::onDestroyed,
        onUpdate = { age -> eventHandler.updateProfile { withAge(age,
            this) } },
        initialAge = state.getUserProfile()?.yearOfBirth
    )
    Picker.NAME -> ProfileNamePicker(
        onDismiss = eventHandler::onDestroyed,
        onConfirm = { name -> eventHandler.updateProfile { withName(name,
            this) } },
        name = state.getUserProfile()?.name
    )
    Picker.SLEEPING_POSITION -> ProfileSleepingPositionPicker(
        onDismiss = eventHandler::onDestroyed,
        onUpdate = { sleepingPosition ->
          eventHandler.updateProfile {
            withSleepingPosition(
                sleepingPosition,
                this
            ) }
        },
        position = state.getUserProfile()?.sleepingPosition
    )
    Picker.NASAL_BLOCKAGE -> ProfileNasalBlockagePicker(
        onDismiss = eventHandler::onDestroyed,
        onUpdate = { nasalBlockage ->
          eventHandler.updateProfile { withNasalBlockage(nasalBlockage, this) }
        },
        blockage = state.getUserProfile()?.nasalBlockage
    )
    Picker.DRY_MOUTH -> ProfileDryMouthPicker(
        onDismiss = eventHandler::onDestroyed,
        onUpdate = { dryMouth ->
          eventHandler.updateProfile { withDryMouth(dryMouth, this) }
        },
        mouth = state.getUserProfile()?.dryMouth
    )
    Picker.TIREDNESS -> ProfileTirednessPicker(
        onDismiss = eventHandler::onDestroyed,
        onUpdate = { tiredness ->
          eventHandler.updateProfile { withTiredness(tiredness, this) }
        },
        tiredness = state.getUserProfile()?.tiredness
    )
    // When no picker is selected, nothing is composed.
    Picker.NONE -> Unit
  }
}

/**
 * Each with* helper relies on data-class copy, so only the named field changes and every other
 * field keeps its value. Passing null clears the field, for example a picker returning a null
 * height sets height to null.
 */
private fun withHeight(height: Length?, profile: UserProfile) = profile.copy(height = height)

/**
 * Weight and its enabled flag are set together, so the two values can't be saved from separate
 * edits.
 */
private fun withWeight(weight: Weight?, weightEnabled: Boolean, profile: UserProfile) =
    profile.copy(weight = weight, weightEnabled = weightEnabled)

private fun withPersonalisation(enabled: Boolean, profile: UserProfile) =
    profile.copy(permissionPersonalisation = enabled)

private fun withThirdPartyTracking(enabled: Boolean, profile: UserProfile) =
    profile.copy(permissionThirdPartyTracking = enabled)

private fun withGender(gender: Gender?, profile: UserProfile) = profile.copy(sex = gender)

/**
 * The age parameter lands in yearOfBirth with no conversion: a picker returning 1990 stores 1990.
 */
private fun withAge(age: Int?, profile: UserProfile) = profile.copy(yearOfBirth = age)

/**
 * The name is stored as given, so whatever string the name picker confirms, including an empty
 * one, is what the profile holds.
 */
private fun withName(name: String?, profile: UserProfile) = profile.copy(name = name)

private fun withSleepingPosition(sleepingPosition: SleepingPosition?, profile: UserProfile) =
    profile.copy(sleepingPosition = sleepingPosition)

private fun withNasalBlockage(nasalBlockage: NasalBlockage?, profile: UserProfile) =
    profile.copy(nasalBlockage = nasalBlockage)

private fun withDryMouth(dryMouth: DryMouth?, profile: UserProfile) =
    profile.copy(dryMouth = dryMouth)

private fun withTiredness(tiredness: Tiredness?, profile: UserProfile) =
    profile.copy(tiredness = tiredness)
