/*
 * Routes every analytics call in the app through one object that implements many feature-specific
 * tracking interfaces. Its constructor takes an event logger, a settings store and a consent
 * object, and exposes them through the properties those interfaces declare. Each overridden method
 * forwards its arguments, unchanged and in the same order, to the default body of one named
 * supertype using Kotlin's super<Type> syntax. No state is kept here beyond the three constructor
 * values, and no call needs to happen before another. The companion object lists the same
 * supertypes so other code can read them as one array.
 */
package com.lanvolio.app.analytics

import account.ui.AccountDeletionTracker
import app.ads3.Ad
import app.analytics.AnalyticsConsent
import app.analytics.InstallEventTracker
import app.analytics.ScreenAlertAnalytics
import app.analytics.ScreenAnalytics
import app.analytics.SessionOutcome
import app.analytics.TellAFriendTracker
import app.analytics.TrackingAnalytics
import billing.BillingState
import com.lanvolio.app.data.Session2
import com.lanvolio.app.net.PostAnalyticsIds
import com.lanvolio.app.service.AppEventLogger
import com.lanvolio.app.service.setting.DryMouth
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.NasalBlockage
import com.lanvolio.app.service.setting.SleepingPosition
import com.lanvolio.app.service.setting.Tiredness
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.settings.LanvoLioMotivation
import com.lanvolio.app.ui.PurchaseFeature
import com.lanvolio.app.ui.advertisement.AdOrigin
import com.lanvolio.app.ui.advertisement.AdvertisementAnalytics
import com.lanvolio.app.ui.breahflowalert.BreathFlowAlertAnalytics
import com.lanvolio.app.ui.home.MiniBannerAction
import com.lanvolio.app.ui.more.settings.cards.SettingsCardItem
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import com.lanvolio.app.ui.questionnaire.Questionnaire
import com.lanvolio.app.ui.questionnaire.QuestionnaireAnalytics
import com.lanvolio.app.ui.shop.ShopAnalytics
import com.lanvolio.app.ui.shop.alert.ShopAlertAnalytics
import app.ui.discover.ContentStateHolder
import app.ui.discover.DiscoverAnalytics
import app.ui.discover.PostItem
import app.ui.discover.PostsGroup
import app.ui.home.HomeScreenAnalytics
import analytics.insights.InsightsAnalytics
import app.torrator.MiniBannerEntity
import app.prefs.SettingsStore
import app.shop.ShopItem
import app.results.ResultsEvents
import app.settings.SettingsAnalytics
import app.shop.list.ShopListViewModel
import app.trends.TrendsAnalyticsEvent
import kotlin.reflect.KClass

/**
 * Implements 21 interfaces. When two or more of them supply a default body for the same signature,
 * Kotlin rejects the class unless it overrides that member and names the body to use. Every
 * override below does only that, so behavior comes from the interface bodies. Because the
 * overrides are virtual, a caller that holds this object as any one of its interfaces still
 * reaches the body picked here.
 */
class AnalyticsTrackerImpl(
    private val eventLogger: AppEventLogger,
    private val settings: SettingsStore,
    private val remoteConfig: AnalyticsConsent
) :
    AnalyticsTracker,
    AdvertisementAnalytics,
    AccountDeletionTracker,
    DiscoverAnalytics,
    EliLillyAnalytics,
    ScreenAlertAnalytics,
    HomeScreenAnalytics,
    InsightsAnalytics,
    TellAFriendTracker,
    ShopAnalytics,
    ShopAlertAnalytics,
    BreathFlowAlertAnalytics,
    OnboardingAnalytics,
    PurchaseAnalytics,
    ResultsEvents,
    RatingAnalytics,
    QuestionnaireAnalytics,
    InstallEventTracker,
    SettingsAnalytics,
    TrackingAnalytics,
    TrendsAnalyticsEvent {
    /**
     * Exposes the constructor's event logger under the name the supertypes declare. Changing what
     * it returns changes which logger is visible to every supertype that reads this property.
     */
    override val logger: AppEventLogger
        get() = eventLogger

    /**
     * Exposes the constructor's settings store under the property name a supertype declares. The
     * getter returns the same reference on every read and never makes a copy or a new instance.
     */
    override val preferences: SettingsStore
        get() = settings

    /**
     * Returns remoteConfig, typed AnalyticsConsent, under the name screenLogger. The getter and
     * the constructor parameter must keep the same type, or the override stops compiling.
     */
    override val screenLogger: AnalyticsConsent
        get() = remoteConfig

    /**
     * The diagnostic and user-property methods, together with logScreen just below, use
     * AnalyticsTracker's body. Changing the qualifier to another supertype that declares the same
     * member would change the behavior for every caller at once.
     */
    override fun logDebug(message: String) {
        super<AnalyticsTracker>.logDebug(message)
    }

    override fun logWarning(message: String, err: Throwable?) {
        super<AnalyticsTracker>.logWarning(message, err)
    }

    override fun setUserProperty(key: String, value: String) {
        super<AnalyticsTracker>.setUserProperty(key, value)
    }

    /**
     * Takes a ScreenAnalytics and passes it to AnalyticsTracker. The alert methods below take the
     * same ScreenAnalytics type but go to ScreenAlertAnalytics instead.
     */
    override fun logScreen(screen: ScreenAnalytics) {
        super<AnalyticsTracker>.logScreen(screen)
    }

    /**
     * The three alert events pass alertName through unchanged. Only logAlertShown also carries the
     * screen, so tap and dismiss events are keyed by alert name alone.
     */
    override fun logAlertShown(screen: ScreenAnalytics, alertName: String) {
        super<ScreenAlertAnalytics>.logAlertShown(screen, alertName)
    }

    override fun logAlertCtaTapped(alertName: String) {
        super<ScreenAlertAnalytics>.logAlertCtaTapped(alertName)
    }

    override fun logAlertDismissed(alertName: String) {
        super<ScreenAlertAnalytics>.logAlertDismissed(alertName)
    }

    /**
     * The home-screen events go to HomeScreenAnalytics. The pill tap passes the whole
     * MiniBannerEntity. The mini-banner events take a nullable pillId and a mic flag, and both are
     * forwarded as they are, null included.
     */
    override fun logHomePillTapped(miniBanner: MiniBannerEntity) {
        super<HomeScreenAnalytics>.logHomePillTapped(miniBanner)
    }

    override fun logHomeFactorsTapped() {
        super<HomeScreenAnalytics>.logHomeFactorsTapped()
    }

    override fun logHomeRemediesTapped() {
        super<HomeScreenAnalytics>.logHomeRemediesTapped()
    }

    override fun logMiniBannerShown(pillId: String?, isMicOn: Boolean) {
        super<HomeScreenAnalytics>.logMiniBannerShown(pillId, isMicOn)
    }

    override fun logMiniBannerAction(action: MiniBannerAction, pillId: String?, isMicOn: Boolean) {
        super<HomeScreenAnalytics>.logMiniBannerAction(action, pillId, isMicOn)
    }

    /**
     * The post-tap and touchpoint events both take an Origin nested in the same interface they
     * forward to. So the set of origins these events can report comes from that interface.
     */
    override fun onPostTapped(itemId: String, origin: EliLillyAnalytics.Origin) {
        super<EliLillyAnalytics>.onPostTapped(itemId, origin)
    }

    override fun trackTouchpointTapped(origin: EliLillyAnalytics.Origin) {
        super<EliLillyAnalytics>.trackTouchpointTapped(origin)
    }

    /**
     * The insights events forward a nullable pillId or a PostItem to InsightsAnalytics. A null
     * pillId is passed on as null, and this class gives no fallback value.
     */
    override fun trackInsightsSeen(pillId: String?) {
        super<InsightsAnalytics>.trackInsightsSeen(pillId)
    }

    override fun trackInsightItemTapped(item: PostItem) {
        super<InsightsAnalytics>.trackInsightItemTapped(item)
    }

    override fun trackInsightsTapped(pillId: String?) {
        super<InsightsAnalytics>.trackInsightsTapped(pillId)
    }

    /**
     * These three main-screen events take no arguments. Their names are general, but the qualifier
     * ties them to BreathFlowAlertAnalytics, so any supertype member of the same name is not what
     * runs here.
     */
    override fun trackMainScreenViewed() {
        super<BreathFlowAlertAnalytics>.trackMainScreenViewed()
    }

    override fun trackMainScreenImpression() {
        super<BreathFlowAlertAnalytics>.trackMainScreenImpression()
    }

    override fun trackMainScreenAction() {
        super<BreathFlowAlertAnalytics>.trackMainScreenAction()
    }

    /**
     * The shop events pass the selected item, its position and its title in that order.
     * trackShopState hands over the whole ShopListUiState instance without reading it.
     */
    override fun trackSeeAllTapped() {
        super<ShopAnalytics>.trackSeeAllTapped()
    }

    override fun trackItemSelected(itemType: ShopItem, position: Int, title: String) {
        super<ShopAnalytics>.trackItemSelected(itemType, position, title)
    }

    override fun trackShopState(currentState: ShopListViewModel.ShopListUiState) {
        super<ShopAnalytics>.trackShopState(currentState)
    }

    /**
     * These screen events are tied to ShopAlertAnalytics. Renaming or moving one of them in that
     * interface means this qualifier must change too, or compilation fails.
     */
    override fun trackScreenViewed() {
        super<ShopAlertAnalytics>.trackScreenViewed()
    }

    override fun logScreenShown() {
        super<ShopAlertAnalytics>.logScreenShown()
    }

    override fun trackScreenClicked() {
        super<ShopAlertAnalytics>.trackScreenClicked()
    }

    /**
     * The onboarding lifecycle events pass the source string untouched. A start and a completion
     * sent with the same source value will share that value in the logged events.
     */
    override fun logOnboardingStarted(source: String) {
        super<OnboardingAnalytics>.logOnboardingStarted(source)
    }

    override fun logOnboardingComplete(source: String) {
        super<OnboardingAnalytics>.logOnboardingComplete(source)
    }

    override fun logFrameViewed(screenName: String, stepNumber: Int) {
        super<OnboardingAnalytics>.logFrameViewed(screenName, stepNumber)
    }

    /**
     * Receives the BMI as a Float despite the parameter's name. No rounding or formatting happens
     * here, so a value such as 23.456 reaches OnboardingAnalytics exactly as given.
     */
    override fun logBmi(bmiValueString: Float) {
        super<OnboardingAnalytics>.logBmi(bmiValueString)
    }

    /**
     * Each onboarding profile answer is nullable, and null is forwarded as is. What a null
     * produces in the logged event depends only on the OnboardingAnalytics body.
     */
    override fun logAge(age: Int?) {
        super<OnboardingAnalytics>.logAge(age)
    }

    override fun logGender(gender: Gender?) {
        super<OnboardingAnalytics>.logGender(gender)
    }

    override fun logWeight(weight: Weight?) {
        super<OnboardingAnalytics>.logWeight(weight)
    }

    override fun logHeight(height: Length?) {
        super<OnboardingAnalytics>.logHeight(height)
    }

    override fun logSleepingPosition(sleepingPosition: SleepingPosition?) {
        super<OnboardingAnalytics>.logSleepingPosition(sleepingPosition)
    }

    override fun logNasalBlockage(nasalBlockage: NasalBlockage?) {
        super<OnboardingAnalytics>.logNasalBlockage(nasalBlockage)
    }

    override fun logDryMouth(dryMouth: DryMouth?) {
        super<OnboardingAnalytics>.logDryMouth(dryMouth)
    }

    override fun logTiredness(tiredness: Tiredness?) {
        super<OnboardingAnalytics>.logTiredness(tiredness)
    }

    /**
     * Passes the chosen answer together with the full list of motivations. An empty list is
     * forwarded without change.
     */
    override fun logSurveyAnswered(answer: String, answers: List<LanvoLioMotivation>) {
        super<OnboardingAnalytics>.logSurveyAnswered(answer, answers)
    }

    override fun logMicPermission(isGranted: Boolean) {
        super<OnboardingAnalytics>.logMicPermission(isGranted)
    }

    override fun logProfilePromptShown(isProfilePromptShown: Boolean) {
        super<OnboardingAnalytics>.logProfilePromptShown(isProfilePromptShown)
    }

    override fun logPrivacyAnswered(question: String, answerYes: Boolean, isOptional: Boolean) {
        super<OnboardingAnalytics>.logPrivacyAnswered(question, answerYes, isOptional)
    }

    /**
     * A nullable hour and a list of day strings go with the reminder action. A reminder with no
     * hour and no days still reaches the interface as null and an empty list.
     */
    override fun logReminderSet(
        action: OnboardingAnalytics.OnboardingReminderAction,
        hour: Int?,
        days: List<String>
    ) {
        super<OnboardingAnalytics>.logReminderSet(action, hour, days)
    }

    /**
     * The install events are tied to InstallEventTracker. trackInstall accepts a nullable
     * ReferralOrigin, and trackInstallSource accepts a nullable analytics id; neither null is
     * replaced here.
     */
    override fun trackInstall(source: InstallSource, origin: ReferralOrigin?) {
        super<InstallEventTracker>.trackInstall(source, origin)
    }

    override fun trackInstallSource(installId: String, analyticsId: String?) {
        super<InstallEventTracker>.trackInstallSource(installId, analyticsId)
    }

    /**
     * The session and recording events forward to TrackingAnalytics. logSessionComplete passes the
     * Session2 object itself, and logSessionFinished passes only the save flag.
     */
    override fun logSessionComplete(session: Session2) {
        super<TrackingAnalytics>.logSessionComplete(session)
    }

    override fun logLastSleepSession() {
        super<TrackingAnalytics>.logLastSleepSession()
    }

    override fun logSessionFinished(save: Boolean) {
        super<TrackingAnalytics>.logSessionFinished(save)
    }

    /**
     * plugged is nullable here but not nullable in trackTrackingStart below. A caller with an
     * unknown charging state can only report it through this event.
     */
    override fun trackRecordingStarted(remaining: String, plugged: Boolean?, batteryLevel: Int) {
        super<TrackingAnalytics>.trackRecordingStarted(remaining, plugged, batteryLevel)
    }

    override fun trackTrackingStart(remaining: String, plugged: Boolean, level: Int, snoreCount: Int) {
        super<TrackingAnalytics>.trackTrackingStart(remaining, plugged, level, snoreCount)
    }

    /**
     * remaining, stopped and plugged are passed by position, and stopped and plugged are both
     * Boolean. Swapping them at a call site would still compile but would log each value under the
     * other's meaning.
     */
    override fun trackTrackingComplete(
        remaining: String,
        stopped: Boolean,
        plugged: Boolean,
        durationSeconds: Int,
        outcome: SessionOutcome
    ) {
        super<TrackingAnalytics>.trackTrackingComplete(remaining, stopped, plugged, durationSeconds, outcome)
    }

    override fun trackResumeRecordingNotice(channelId: String, isForeground: Boolean) {
        super<TrackingAnalytics>.trackResumeRecordingNotice(channelId, isForeground)
    }

    override fun trackAlarmAudioIssue(alarmId: Int, alarmName: String, isScheduled: Boolean) {
        super<TrackingAnalytics>.trackAlarmAudioIssue(alarmId, alarmName, isScheduled)
    }

    /**
     * The alarm events use Int ids except trackAlarmMissed, which takes a Long. No conversion
     * happens in between, so each caller must supply the declared width.
     */
    override fun trackAlarmFired(id: Int, channelMs: Long, timestamp: String) {
        super<TrackingAnalytics>.trackAlarmFired(id, channelMs, timestamp)
    }

    override fun trackAlarmScheduled(id: Int, alarmsAvailable: Boolean, notifChannel: Long) {
        super<TrackingAnalytics>.trackAlarmScheduled(id, alarmsAvailable, notifChannel)
    }

    override fun trackAlarmMissed(alarmId: Long) {
        super<TrackingAnalytics>.trackAlarmMissed(alarmId)
    }

    override fun trackAlarmDismissed(alarmId: Int, alarmName: String, androidId: String) {
        super<TrackingAnalytics>.trackAlarmDismissed(alarmId, alarmName, androidId)
    }

    override fun trackAlarmSchedulingFailed(mediaId: Int, hasUri: Boolean, payloadMs: String) {
        super<TrackingAnalytics>.trackAlarmSchedulingFailed(mediaId, hasUri, payloadMs)
    }

    /**
     * retryId and winner are both Strings, and windowTimeId is nullable. The order of these
     * arguments must match the TrackingAnalytics declaration exactly, since a mix-up would not
     * show as a compile error.
     */
    override fun trackTrackingRecovery(
        triggerRaw: Int,
        windowTimeId: String?,
        retryId: String,
        winner: String,
        restartsWithinBoot: Int
    ) {
        super<TrackingAnalytics>.trackTrackingRecovery(triggerRaw, windowTimeId, retryId, winner, restartsWithinBoot)
    }

    /**
     * The settings events go to SettingsAnalytics. logCardTapped forwards the card item, its
     * position and its id, and the other four take no arguments.
     */
    override fun logCardTapped(type: SettingsCardItem, position: Int, id: String) {
        super<SettingsAnalytics>.logCardTapped(type, position, id)
    }

    override fun logLikeOnFacebook() {
        super<SettingsAnalytics>.logLikeOnFacebook()
    }

    override fun logFollowOnTwitter() {
        super<SettingsAnalytics>.logFollowOnTwitter()
    }

    override fun logBecomeBetaTester() {
        super<SettingsAnalytics>.logBecomeBetaTester()
    }

    override fun logExportData() {
        super<SettingsAnalytics>.logExportData()
    }

    /**
     * The sharing events take the ReferralOrigin type that trackInstall also uses, so origins
     * recorded at share time and at install time come from the same type.
     */
    override fun trackShared(via: String, method: ReferralOrigin) {
        super<TellAFriendTracker>.trackShared(via, method)
    }

    override fun trackClicked(method: ReferralOrigin) {
        super<TellAFriendTracker>.trackClicked(method)
    }

    /**
     * Each purchase event accepts one specific BillingState subtype: successful, error or
     * cancelled. As a result, the compiler decides which event a given billing state can feed. The
     * logCompletedPurchase flag is passed through, not acted on here.
     */
    override fun logPurchase(
        billingResult: BillingState.PurchaseSuccessful,
        logCompletedPurchase: Boolean,
        origin: PurchaseOrigin
    ) {
        super<PurchaseAnalytics>.logPurchase(billingResult, logCompletedPurchase, origin)
    }

    override fun logFeatureEvent(
        billingError: BillingState.PurchaseError,
        category: PurchaseFeature?
    ) {
        // Passes a nullable PurchaseFeature category along with the error. A failure with no
        // feature attached is forwarded as null.
        super<PurchaseAnalytics>.logFeatureEvent(billingError, category)
    }

    override fun logSubscriptionEvent(result: BillingState.PurchaseCancelled) {
        super<PurchaseAnalytics>.logSubscriptionEvent(result)
    }

    override fun logUpgradeView(origin: PurchaseOrigin) {
        super<PurchaseAnalytics>.logUpgradeView(origin)
    }

    override fun logUpgradeScreenDismissed() {
        super<PurchaseAnalytics>.logUpgradeScreenDismissed()
    }

    override fun logPurchaseComplete(subscription: String?) {
        super<PurchaseAnalytics>.logPurchaseComplete(subscription)
    }

    override fun logSubscriptionStatusView(status: String) {
        super<PurchaseAnalytics>.logSubscriptionStatusView(status)
    }

    /**
     * The results-screen events take no arguments. What each one records comes entirely from the
     * ResultsEvents body.
     */
    override fun logDeleteSession() {
        super<ResultsEvents>.logDeleteSession()
    }

    override fun logExportSessionAudio() {
        super<ResultsEvents>.logExportSessionAudio()
    }

    override fun logTooltipsResultsStarted() {
        super<ResultsEvents>.logTooltipsResultsStarted()
    }

    override fun logTooltipsResultsComplete() {
        super<ResultsEvents>.logTooltipsResultsComplete()
    }

    override fun logTooltipsResultsClosed() {
        super<ResultsEvents>.logTooltipsResultsClosed()
    }

    override fun logBreathingTabDisplayed() {
        super<ResultsEvents>.logBreathingTabDisplayed()
    }

    /**
     * The rating events forward a RatingOrigin with each report. triggerPermission is nullable and
     * reaches RatingAnalytics as given.
     */
    override fun reportNudgeShown(triggerPermission: Boolean?, origin: RatingOrigin) {
        super<RatingAnalytics>.reportNudgeShown(triggerPermission, origin)
    }

    /**
     * The parameter names origin and destination here do not match those of the neighboring rating
     * methods. The values are forwarded by position, so the first is the RatingPrompt and the
     * second is the RatingOrigin.
     */
    override fun reportPromptShown(origin: RatingAnalytics.RatingPrompt, destination: RatingOrigin) {
        super<RatingAnalytics>.reportPromptShown(origin, destination)
    }

    override fun reportPromptDismissed(promptDismissed: RatingAnalytics.RatingPrompt, origin: RatingOrigin) {
        super<RatingAnalytics>.reportPromptDismissed(promptDismissed, origin)
    }

    override fun reportRateTapped(rateRequested: RatingAnalytics.RatingItem, origin: RatingOrigin) {
        super<RatingAnalytics>.reportRateTapped(rateRequested, origin)
    }

    override fun reportFeedbackOpened(feedbackOpened: RatingAnalytics.RatingFeedback, origin: RatingOrigin) {
        super<RatingAnalytics>.reportFeedbackOpened(feedbackOpened, origin)
    }

    override fun trackRatingScreen(screenName: RatingAnalytics.RatingScreen) {
        super<RatingAnalytics>.trackRatingScreen(screenName)
    }

    /**
     * The questionnaire events tie answers to Questionnaire.QuestionId. BMI answers arrive as
     * Float, and counts and scores arrive as Int, all forwarded without checks or limits.
     */
    override fun logRemedyAnswer(q: Questionnaire.QuestionId, answer: String) {
        super<QuestionnaireAnalytics>.logRemedyAnswer(q, answer)
    }

    override fun logApneaBmiAnswer(bmi: Float) {
        super<QuestionnaireAnalytics>.logApneaBmiAnswer(bmi)
    }

    override fun logRemedyBmiAnswer(bmi: Float) {
        super<QuestionnaireAnalytics>.logRemedyBmiAnswer(bmi)
    }

    override fun logApneaRiskAnswer(q: Questionnaire.QuestionId, answer: String) {
        super<QuestionnaireAnalytics>.logApneaRiskAnswer(q, answer)
    }

    override fun logApneaRiskStarted() {
        super<QuestionnaireAnalytics>.logApneaRiskStarted()
    }

    override fun logRemedyMatchStarted() {
        super<QuestionnaireAnalytics>.logRemedyMatchStarted()
    }

    override fun logRemedyMatchCompleted(remedies: Int) {
        super<QuestionnaireAnalytics>.logRemedyMatchCompleted(remedies)
    }

    override fun logRemedyBreakdownTapped(remedy: String) {
        super<QuestionnaireAnalytics>.logRemedyBreakdownTapped(remedy)
    }

    override fun logRemedyResultTapped(action: QuestionnaireAnalytics.RemedyMatchAction) {
        super<QuestionnaireAnalytics>.logRemedyResultTapped(action)
    }

    override fun logRemedyResultsRevisited() {
        super<QuestionnaireAnalytics>.logRemedyResultsRevisited()
    }

    override fun logApneaRiskCompleted(score: Int) {
        super<QuestionnaireAnalytics>.logApneaRiskCompleted(score)
    }

    override fun logApneaBreakdownTapped(stopBang: Questionnaire.QuestionId) {
        super<QuestionnaireAnalytics>.logApneaBreakdownTapped(stopBang)
    }

    override fun logApneaResultTapped(action: QuestionnaireAnalytics.ApneaAction) {
        super<QuestionnaireAnalytics>.logApneaResultTapped(action)
    }

    /**
     * Forwards the ad, its origin and the action to AdvertisementAnalytics in that order. Nothing
     * is read or changed here.
     */
    override fun logAdShown(
        ad: Ad,
        adOrigin: AdOrigin,
        action: AdvertisementAnalytics.AdAction
    ) {
        super<AdvertisementAnalytics>.logAdShown(ad, adOrigin, action)
    }

    /**
     * Takes no arguments, so whatever the account-deletion event records is left to
     * AccountDeletionTracker's body.
     */
    override fun trackAccountDeleted() {
        super<AccountDeletionTracker>.trackAccountDeleted()
    }

    /**
     * The discover events forward the whole PostsUiState, a PostItem with its legacy flag, a
     * PostAnalyticsIds or a PostsGroup to DiscoverAnalytics.
     */
    override fun trackPostsContent(postsUiState: ContentStateHolder.PostsUiState) {
        super<DiscoverAnalytics>.trackPostsContent(postsUiState)
    }

    override fun onArticleTapped(article: PostItem, legacy: Boolean) {
        super<DiscoverAnalytics>.onArticleTapped(article, legacy)
    }

    override fun onArticleItemTapped(
        item: PostAnalyticsIds
    ) {
        super<DiscoverAnalytics>.onArticleItemTapped(item)
    }

    override fun onSeeAllTapped(group: PostsGroup) {
        super<DiscoverAnalytics>.onSeeAllTapped(group)
    }

    /**
     * Because this companion is named, boundTypes can be reached as
     * AnalyticsTrackerImpl.boundTypes or as AnalyticsTrackerImpl.CompanionObject.boundTypes. The
     * array holds 22 entries: the 21 supertypes in the same order as the class header, then the
     * class itself. Adding or removing a supertype in the header without making the same change
     * here would leave the list incomplete or stale.
     */
    companion object CompanionObject {
        // Every type this tracker implements, including the tracker class itself.
        val boundTypes: Array<KClass<out Any>> = arrayOf(
            AnalyticsTracker::class,
            AdvertisementAnalytics::class,
            AccountDeletionTracker::class,
            DiscoverAnalytics::class,
            EliLillyAnalytics::class,
            ScreenAlertAnalytics::class,
            HomeScreenAnalytics::class,
            InsightsAnalytics::class,
            TellAFriendTracker::class,
            ShopAnalytics::class,
            ShopAlertAnalytics::class,
            BreathFlowAlertAnalytics::class,
            OnboardingAnalytics::class,
            PurchaseAnalytics::class,
            ResultsEvents::class,
            RatingAnalytics::class,
            QuestionnaireAnalytics::class,
            InstallEventTracker::class,
            SettingsAnalytics::class,
            TrackingAnalytics::class,
            TrendsAnalyticsEvent::class,
            AnalyticsTrackerImpl::class
        )
    }
}
