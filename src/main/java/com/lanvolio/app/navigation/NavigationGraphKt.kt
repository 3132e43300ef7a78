/*
 * Assembles the app's single navigation graph on a NavController's navigator provider. It also
 * keeps a shared lookup from each destination id to the NavToken class used as that destination's
 * route. buildNavGraph creates one NavGraphBuilder, then for each token builds a fragment, dialog
 * or activity destination whose type-safe route is the token class. It writes that builder's id
 * into the module-level map and adds the destination to the graph. Two extension helpers append
 * further destinations before the graph is built. The map is filled only as a side effect of
 * calling buildNavGraph, so readers of registeredTokenClasses find it empty until that call has
 * run.
 */
package com.lanvolio.app.navigation

import account.ui.AccountFragment
import app.algorithm.AlgorithmUpdateBottomSheet
import android.content.Context
import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.get
import alarm.ui.AddAlarmFragment
import alarm.ui.AlarmFragment
import apnea.questionnaire.ui.ApneaQuestionnaireFragment
import app.dalsafen.BreathFlowAlertFragment
import com.lanvolio.app.ui.advertisement.AdvertisementFragment
import com.lanvolio.app.ui.auth.SignInFragment
import com.lanvolio.app.ui.config.profile.ProfileFragment
import com.lanvolio.app.ui.config.subscription.SubscriptionFragment
import com.lanvolio.app.ui.home.HomeFragment
import com.lanvolio.app.ui.main.MainActivity
import com.lanvolio.app.ui.more.audiostorage.SettingsStorageActivity
import com.lanvolio.app.ui.more.faq.FaqActivity
import com.lanvolio.app.ui.more.preferences.SettingsPreferencesActivity
import com.lanvolio.app.ui.more.settings.SettingsFragment
import com.lanvolio.app.ui.more.galvonia.LinkToGalvoNiaActivity
import com.lanvolio.app.ui.more.galvonia.GalvoNiaInfoActivity
import com.lanvolio.app.ui.onboarding.OnboardingActivity
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.recordingslist.SelectedRecordingsActivity
import com.lanvolio.app.ui.recordingslist.SessionRecordingsActivity
import com.lanvolio.app.ui.reminders.RemindersActivity
import com.lanvolio.app.ui.results.details.sleepinfluence.SleepInfluenceActivity
import com.lanvolio.app.ui.settings.SettingsExportActivity
import com.lanvolio.app.ui.snoregymreminder.GalvoNiaReminderActivity
import datagen.DataGeneratorFragment
import app.backup.ui.DataImExFragment
import dialog.DialogDestinationBuilder
import dialog.DialogNavigator
import app.ui.discover.DiscoverFragment
import app.importaudio.ImportAudioFragment
import vw.addInfluenceDestinations
import ui.dev.manualtests.ManualTestsFragment
import app.messaging.MessagingTemplateFragment
import app.monthlysummary.registerMonthlySummaryDestination
import app.ui.nutracheck.NutracheckFragment
import app.webview.PostDetailFragment
import app.ui.dialogs.BatteryOptimizationDialogFragment
import app.ui.dialogs.RatingDialogFragment
import deeplink.PurchaseOriginArgType
import app.purchase.success.PurchaseSuccessFragment
import app.rating.RatingDialog
import app.calvilor.RemedyMatchFragment
import app.results.ResultsFragment
import app.settings.audio.SettingsAudioFragment
import app.settings.cardlist.SettingsCardListFragment
import app.shop.list.ShopListFragment
import ui.shop.alert.ShopAlertFragment
import renlefen.SleepNotesFragment
import mivilor.SocialMediaBottomSheet
import timetosleep.TimeToSleepFragment
import app.navigation.NavToken
import app.trends.TrendsFragment
import app.sessionevents.TrendsTopLevelFragment
import app.ui.onboarding3.UpdateProfileFragment
import update.UpdateAppDialog
import kotlin.reflect.KClass

/**
 * Lives at module level and is never cleared, so every buildNavGraph call writes into this same
 * instance. A second call replaces entries with equal ids and leaves all other entries in place.
 * Keys are destination ids, so if two tokens produced the same id, only the class written later
 * would remain.
 */
private val tokenToClassMap = mutableMapOf<Int, KClass<out NavToken>>()
/**
 * Exposes the very same map object under a public name, not a copy. Code holding this reference
 * sees every write made in buildNavGraph, and any change it makes alters what the graph code
 * stored.
 */
val registeredTokenClasses: MutableMap<Int, KClass<out NavToken>> = tokenToClassMap

/**
 * Builds the navigation graph, recording for each destination id the token class it was registered with.
 *
 * @return The constructed NavGraph
 */
fun NavController.buildNavGraph(context: Context): NavGraph {
    // AppNavToken.Home is passed as an instance and becomes the start destination, while the null
    // route means the graph itself has no route. navigatorProvider must already hold
    // FragmentNavigator, DialogNavigator and ActivityNavigator, because each provider[...] lookup
    // below fails when a navigator of that class was never added.
    val builder = NavGraphBuilder(navigatorProvider, AppNavToken.Home, null, emptyMap())

    // Fragment destinations
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.Home::class, emptyMap(), HomeFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.Home::class; builder.destination(dest) }
    // Every entry follows one pattern: the token class is the route, and the empty map means no
    // custom NavType is supplied for the route's arguments. The map write happens before
    // builder.destination, so the id recorded is the builder's id, which the library derives from
    // the route class. The Home entry just above must stay, because it is the node that matches
    // the start destination given to NavGraphBuilder.
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.ResultsTab::class, emptyMap(), ResultsFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.ResultsTab::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.SleepNotesEditor::class, emptyMap(), SleepNotesFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.SleepNotesEditor::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.ShopTab::class, emptyMap(), ShopListFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.ShopTab::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.TrendsLegacyTab::class, emptyMap(), TrendsTopLevelFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.TrendsLegacyTab::class; builder.destination(dest) }
    // TrendsLegacyTab and TrendsTab are separate tokens bound to separate fragments, so both stay
    // reachable in the same graph and each gets its own id in the map.
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.TrendsTab::class, emptyMap(), TrendsFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.TrendsTab::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.PostDetail::class, emptyMap(), PostDetailFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.PostDetail::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.Discover::class, emptyMap(), DiscoverFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.Discover::class; builder.destination(dest) }

    // Registration order does not decide which screen opens first, because only the start
    // destination does that. New fragment entries can therefore go anywhere in this block.
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.ApneaQuestionnaire::class, emptyMap(), ApneaQuestionnaireFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.ApneaQuestionnaire::class; builder.destination(dest) }

    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.RemedyMatch::class, emptyMap(), RemedyMatchFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.RemedyMatch::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.DataImEx::class, emptyMap(), DataImExFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.DataImEx::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.UpdateProfile::class, emptyMap(), UpdateProfileFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.UpdateProfile::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.ManualTests::class, emptyMap(), ManualTestsFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.ManualTests::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.PurchaseSuccess::class, emptyMap(), PurchaseSuccessFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.PurchaseSuccess::class; builder.destination(dest) }

    // Register each token class once per graph. A second builder with the same route would get the
    // same id, and the destination added later would replace the earlier one both in the built
    // graph and in tokenToClassMap.
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.Settings::class, emptyMap(), SettingsFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.Settings::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.SettingsCardList::class, emptyMap(), SettingsCardListFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.SettingsCardList::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.SignIn::class, emptyMap(), SignInFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.SignIn::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.BreathFlowAlert::class, emptyMap(), BreathFlowAlertFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.BreathFlowAlert::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.ShopAlert::class, emptyMap(), ShopAlertFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.ShopAlert::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.TimeToSleep::class, emptyMap(), TimeToSleepFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.TimeToSleep::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.AudioSettings::class, emptyMap(), SettingsAudioFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.AudioSettings::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.Alarm::class, emptyMap(), AlarmFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.Alarm::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.AddAlarm::class, emptyMap(), AddAlarmFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.AddAlarm::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.Account::class, emptyMap(), AccountFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.Account::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.Profile::class, emptyMap(), ProfileFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.Profile::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.Subscription::class, emptyMap(), SubscriptionFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.Subscription::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.ImportAudio::class, emptyMap(), ImportAudioFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.ImportAudio::class; builder.destination(dest) }
    FragmentNavigatorDestinationBuilder(builder.provider[FragmentNavigator::class], AppNavToken.DataGenerator::class, emptyMap(), DataGeneratorFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.DataGenerator::class; builder.destination(dest) }

    // Dialog destinations
    DialogDestinationBuilder(builder.provider[DialogNavigator::class], AppNavToken.AlgorithmUpdate::class, emptyMap(), AlgorithmUpdateBottomSheet::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.AlgorithmUpdate::class; builder.destination(dest) }
    // Dialog entries take their navigator and builder from the dialog package rather than the
    // AndroidX fragment types, but they keep the same argument order: navigator, route class, type
    // map, then the class to show.
    DialogDestinationBuilder(builder.provider[DialogNavigator::class], AppNavToken.BatteryOptimization::class, emptyMap(), BatteryOptimizationDialogFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.BatteryOptimization::class; builder.destination(dest) }
    DialogDestinationBuilder(builder.provider[DialogNavigator::class], AppNavToken.SocialMedia::class, emptyMap(), SocialMediaBottomSheet::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.SocialMedia::class; builder.destination(dest) }
    // RatingDialog and RatingDialogFragment are two distinct tokens mapped to two distinct
    // classes, so navigating to one never opens the other, and each keeps its own entry in the
    // map.
    DialogDestinationBuilder(builder.provider[DialogNavigator::class], AppNavToken.RatingDialog::class, emptyMap(), RatingDialog::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.RatingDialog::class; builder.destination(dest) }
    DialogDestinationBuilder(builder.provider[DialogNavigator::class], AppNavToken.RatingDialogFragment::class, emptyMap(), RatingDialogFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.RatingDialogFragment::class; builder.destination(dest) }
    DialogDestinationBuilder(builder.provider[DialogNavigator::class], AppNavToken.MessageAlert::class, emptyMap(), MessagingTemplateFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.MessageAlert::class; builder.destination(dest) }
    DialogDestinationBuilder(builder.provider[DialogNavigator::class], AppNavToken.Nutracheck::class, emptyMap(), NutracheckFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.Nutracheck::class; builder.destination(dest) }
    DialogDestinationBuilder(builder.provider[DialogNavigator::class], AppNavToken.Advertisement::class, emptyMap(), AdvertisementFragment::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.Advertisement::class; builder.destination(dest) }
    DialogDestinationBuilder(builder.provider[DialogNavigator::class], AppNavToken.UpdateAppDialog::class, emptyMap(), UpdateAppDialog::class).let { dest -> tokenToClassMap[dest.id] = AppNavToken.UpdateAppDialog::class; builder.destination(dest) }

    // Activity destinations
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.Main::class, emptyMap()).apply {
        // activityClass is set inside apply, before the builder reaches builder.destination. That
        // call builds the destination, and the component the launch Intent targets is taken from
        // this property at build time, so setting it afterwards would have no effect. The same
        // order holds for every activity entry below.
        activityClass = MainActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.Main::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.LinkToGalvoNia::class, emptyMap()).apply {
        activityClass = LinkToGalvoNiaActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.LinkToGalvoNia::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.Reminders::class, emptyMap()).apply {
        activityClass = RemindersActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.Reminders::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.GalvoNiaInfo::class, emptyMap()).apply {
        activityClass = GalvoNiaInfoActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.GalvoNiaInfo::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.SessionRecordings::class, emptyMap()).apply {
        activityClass = SessionRecordingsActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.SessionRecordings::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.StorageSettings::class, emptyMap()).apply {
        activityClass = SettingsStorageActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.StorageSettings::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.Preferences::class, emptyMap()).apply {
        activityClass = SettingsPreferencesActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.Preferences::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.SelectedRecordings::class, emptyMap()).apply {
        activityClass = SelectedRecordingsActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.SelectedRecordings::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.ExportData::class, emptyMap()).apply { activityClass = SettingsExportActivity::class }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.ExportData::class; builder.destination(dest) }
    // Built exactly like the multi-line entries, only written on one line. TestDataActivity is
    // named by its full package path because it is not among the imports at the top.
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.TestData::class, emptyMap()).apply { activityClass = com.lanvolio.app.ui.test.TestDataActivity::class }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.TestData::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.SleepInfluenceEditor::class, emptyMap()).apply {
        activityClass = SleepInfluenceActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.SleepInfluenceEditor::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.Faq::class, emptyMap()).apply {
        activityClass = FaqActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.Faq::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.GalvoNiaReminder::class, emptyMap()).apply {
        activityClass = GalvoNiaReminderActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.GalvoNiaReminder::class; builder.destination(dest) }
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.Onboarding::class, emptyMap()).apply {
        activityClass = OnboardingActivity::class
    }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.Onboarding::class; builder.destination(dest) }
    // Purchase is the only entry here with a non-empty type map. PurchaseOriginArgType.typeMap
    // supplies the NavType for route properties of that custom type, so AppNavToken.Purchase can
    // carry such an argument. Every other entry passes an empty map, so any argument types on
    // those tokens must be ones the library handles without a map.
    ActivityNavigatorDestinationBuilder(builder.provider[ActivityNavigator::class], AppNavToken.Purchase::class, PurchaseOriginArgType.typeMap).apply { activityClass = PurchaseActivity::class }.let { dest -> tokenToClassMap[dest.id] = AppNavToken.Purchase::class; builder.destination(dest) }

    // Influence navigation
    builder.addInfluenceDestinations()
    // Both helpers run on the same builder after all entries above and before build, so the
    // destinations they add end up in this same graph.
    builder.registerMonthlySummaryDestination()

    // build() turns every collected builder into a node of one NavGraph and sets Home as its
    // start. The controller's current graph is not touched here, so the returned graph takes
    // effect only once it is assigned to a NavController.
    return builder.build()
}
