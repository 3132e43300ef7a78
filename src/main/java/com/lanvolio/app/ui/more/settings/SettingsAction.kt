/*
 * Defines the closed set of actions the settings screen can raise: one single-instance data object
 * per fixed target, plus one data class that carries a URL. Because the class is sealed, a `when`
 * over SettingsAction can be exhaustive, so adding a member makes every such exhaustive `when`
 * handle it. Each action is also a DeepLinkHandler through the base class.
 */
package com.lanvolio.app.ui.more.settings

import deeplink.DeepLinkHandler

/**
 * Represents the user actions that can be performed on the settings screen.
 */
sealed class SettingsAction: DeepLinkHandler {
	/**
	 * Data objects give each action one instance with value equality and a readable toString, so
	 * actions can be compared and logged directly.
	 */
	data object GoToSocials: SettingsAction()
	data object OpenGalvoNiaInfo: SettingsAction()
	data object OpenGalvoNiaLink: SettingsAction()

	data object ReminderSettings: SettingsAction()
	data object AudioSettings: SettingsAction()
	data object StorageSettings: SettingsAction()

	data object DataGenerator: SettingsAction()
	data object ManualTests: SettingsAction()
	data object Feedback: SettingsAction()
	data object Profile: SettingsAction()
	data object Faq: SettingsAction()
	data object Recordings: SettingsAction()
	data object Back: SettingsAction()
	data object Preferences: SettingsAction()
	data object ExportData: SettingsAction()
	data object ImexData: SettingsAction()
	data object Privacy: SettingsAction()
	data object RemedyMatch: SettingsAction()
	data object BreathFlowAlert: SettingsAction()
	data object TestData: SettingsAction()
	data object SurveyApnea: SettingsAction()
	data object PurchaseExportData: SettingsAction()
	data object PurchaseTryFreeBanner: SettingsAction()
	data object AdPrivacyOptions: SettingsAction()
	data object ShopAlert: SettingsAction()
	data object ShopItems: SettingsAction()
	data object BillingDebug: SettingsAction()

	data object MoreSeeAll: SettingsAction()

	/**
	 * This is the only action that carries data, and two instances with the same url are equal.
	 */
	data class OpenExternalUrl(val url: String): SettingsAction()
}
