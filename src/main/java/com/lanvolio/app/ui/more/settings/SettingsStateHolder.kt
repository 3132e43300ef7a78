/*
 * Holds the settings screen's UI state as Compose MutableState values. Each value is exposed
 * through a plain property whose getter reads and setter writes the backing state, so composables
 * that read a property recompose when it changes. The EditableDebugUiState members are delegated
 * to the object returned by EditableDebugUiState.create(). Loading can only be read from outside
 * and is changed through setLoading.
 */
package com.lanvolio.app.ui.more.settings

import com.lanvolio.app.AppConfig
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.debug.ui.DebugUiState
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem

/**
 * State holder for the [SettingsScreen].
 */
class SettingsStateHolder : DebugUiState.EditableDebugUiState by DebugUiState.EditableDebugUiState.create() {
	private val menuStateState: MutableState<HiddenSettingsUseCase.MenuState> =
		mutableStateOf(HiddenSettingsUseCase.MenuState.HIDDEN)
	/**
	 * Each pair couples an Int with the items of one menu section, and the list stays empty until
	 * a caller assigns menuSections.
	 */
	private val menuSectionsState: MutableState<List<Pair<Int, List<SettingsMenuItem>>>> =
		mutableStateOf(emptyList())
	private val showBannerState: MutableState<Boolean> = mutableStateOf(false)
	private val showDebugState: MutableState<Boolean> = mutableStateOf(false)
	private val showAdPrivacyState: MutableState<Boolean> = mutableStateOf(false)
	/**
	 * Starts as null, meaning no position has been stored yet.
	 */
	private val scrollPositionState: MutableState<Int?> = mutableStateOf(null)
	/**
	 * Takes the result of AppConfig.isAmazon() when the holder is constructed, and later
	 * assignments to premium replace it.
	 */
	private val premiumState: MutableState<Boolean> = mutableStateOf(AppConfig.isAmazon())
	private val cardsState: MutableState<List<SettingsCardItem>> = mutableStateOf(emptyList())
	private val loadingState: MutableState<Boolean> = mutableStateOf(false)


	var cards: List<SettingsCardItem>
		get() = cardsState.value
		set(value) {
			cardsState.value = value
		}

	val isLoading: Boolean
		get() = loadingState.value

	var menuState: HiddenSettingsUseCase.MenuState
		get() = menuStateState.value
		set(value) {
			menuStateState.value = value
		}

	var menuSections: List<Pair<Int, List<SettingsMenuItem>>>
		get() = menuSectionsState.value
		set(value) {
			menuSectionsState.value = value
		}

	var showAdPrivacy: Boolean
		get() = showAdPrivacyState.value
		set(value) {
			showAdPrivacyState.value = value
		}

	var showDebug: Boolean
		get() = showDebugState.value
		set(value) {
			showDebugState.value = value
		}

	var showBanner: Boolean
		get() = showBannerState.value
		set(value) {
			showBannerState.value = value
		}

	var premium: Boolean
		get() = premiumState.value
		set(value) {
			premiumState.value = value
		}

	var scrollPosition: Int?
		get() = scrollPositionState.value
		set(value) {
			scrollPositionState.value = value
		}

	/**
	 * This is the only writer of loadingState, since isLoading has no setter.
	 */
	fun setLoading(value: Boolean) {
		loadingState.value = value
	}
}
