/*
 * Keeps a signed-in user's Firestore data and analytics identity in step with app state by
 * launching long-lived flow collectors in its own main-thread scope. start() is the only entry
 * point: it launches four observers: user identity, the profile document listener,
 * last-active-date updates and subscription data. Each one pushes changes to FirestoreRepository
 * or passes remote changes to the data-changed use case. The scope uses a SupervisorJob, so a
 * failure in one collector does not cancel the others.
 */
package app.firestore

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvolio.app.AppConfig
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.FirestoreRepository
import com.lanvolio.app.usecase.ValvoNorMessaging
import com.lanvolio.app.usecase.OnFirestoreUserDataChangedUseCase
import com.lanvolio.app.usecase.SubscriptionDataUseCase
import com.lanvolio.app.usecase.UserIdResolver
import app.firestore.mapping.UserProfileMapper
import app.flow.FlowSettings
import app.prefs.SettingsStore
import app.startup.AppLifecycleProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import time.duration.GlobalTimeSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger2

class FirestoreSynchronization(
    private val context: Context,
    private val signInStatus: AuthStateRepository,
    override val firestore: FirebaseFirestore,
    private val onUserDataChanged: OnFirestoreUserDataChangedUseCase,
    private val settings: SettingsStore,
    private val firestoreRepository: FirestoreRepository,
    private val signInStatusRepository: AuthStateRepository,
    private val getUserIdUseCase: UserIdResolver,
    private val updateUserProfileForSubscription: SubscriptionDataUseCase,
    private val pushNotifications: ValvoNorMessaging,
    private val appLifecycleProvider: AppLifecycleProvider,
) : FirestoreProvider, UserProfileMapper, CoroutineScope {

    private val scope = Dispatchers.Main
    override val coroutineContext: CoroutineContext = scope + SupervisorJob()

    /**
     * The getter builds a fresh mapped flow on each access, and it yields null when there is no
     * registered user.
     */
    private val registeredUserId: Flow<String?>
        get() = signInStatus.userStateFlow.map { it.getRegisteredUserId() }

    private fun launchFirebaseSubscriptionObserver() {
        // distinctUntilChanged drops repeated values, and debounce then waits for one quiet
        // second, so a burst of changes leads to a single repository update with the last value.
        updateUserProfileForSubscription
            .flowSubscriptionData()
            .distinctUntilChanged()
            .debounce(1.seconds)
            .onEach(firestoreRepository::updateOnSubscriptionDataChange)
            .launchIn(this)
    }

    /**
     * Crashlytics, Analytics and push messaging are told about every distinct id at once, but the
     * Firestore update sits behind the debounce. Wrapping each SDK call in runCatching lets a
     * failure be logged without stopping the remaining calls.
     */
    private fun launchFirebaseUserIdObserver() {
        signInStatus
            .userStateFlow
            .map { getUserIdUseCase.resolveUserId() }
            .distinctUntilChanged()
            .onEach { userId ->
                runCatching {
                    FirebaseCrashlytics.getInstance().setUserId(userId)
                }.onFailure {
                    Logger2.instance.logError(it, "FirebaseCrashlytics.setUserId")
                }

                runCatching {
                    FirebaseAnalytics.getInstance(context).setUserId(userId)
                }.onFailure {
                    Logger2.instance.logError(it, "FirebaseAnalytics.setUserId")
                }

                pushNotifications.identifyUser(userId)
            }
            .debounce(1.seconds)
            .onEach {
                firestoreRepository.updateOnUserIdChange()
            }
            .launchIn(this)
    }

    private fun launchLastActiveDateSync() {
        // combine emits nothing until all three flows have emitted at least once. After that, any
        // emission from any of them triggers an update. The third flow is satisfied by a
        // not-first-run setting or by a registered user.
        combine(
            flow = appLifecycleProvider.restartTriggers(),
            flow2 = signInStatusRepository.userStateFlow.filter { it.hasUser },
            flow3 =
                merge(
                    with(FlowSettings) { settings.stateFlowOf { isFirstRun } }.filter { !it },
                    signInStatusRepository.userStateFlow
                        .filter { it.isRegisteredUser },
                ),
        ) { _, _, _ ->
            GlobalTimeSource.currentTimeMillis()
        }
            .debounce(1.seconds)
            .onEach {
                firestoreRepository.updateLastActiveDate()
            }
            .launchIn(this)
    }

    /**
     * flatMapLatest cancels the previous document listener whenever the id changes, and a null id
     * stops listening entirely.
     */
    private fun launchProfileChangesObserver() {
        registeredUserId
            .distinctUntilChanged()
            .flatMapLatest { userId ->
                when (userId) {
                    null -> emptyFlow()
                    else -> userDocument(userId).snapshots()
                }
            }
            .onEach { result ->
                result
                    .onSuccess { document -> onUserDataChanged(document.toUserRecord()) }
                    .onFailure { Logger2.instance.logException(it) }
            }
            .launchIn(this)
    }

    fun start() {
        // When sync is disabled in the build config, no observers are launched at all.
        if (!AppConfig.buildInfo.isSyncEnabled) {
            return
        }

        launchFirebaseUserIdObserver()
        launchProfileChangesObserver()
        launchLastActiveDateSync()
        launchFirebaseSubscriptionObserver()
    }
}
