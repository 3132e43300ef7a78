/*
 * Consumes the upload queue one item at a time on a single background thread. Each item waits
 * until the network fits the Wi-Fi setting, then is uploaded or deleted through the uploader, or,
 * for a sync marker, triggers a Firestore update broadcast. initialise must run first: it starts
 * one subscription that records the latest connectivity and one that feeds queue items through
 * processQueueItem in order. dispose ends both.
 */
package app.cloud.audio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.storage.AppBroadcasts
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.lanvolio.app.AppConfig
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.service.AppSettings
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

/**
 * Monitors the queue and uses [AudioSampleUploader] to upload each item.
 * Purposefully synchronises the upload operations to be sequential.
 */
class AudioQueueProcessor(
    private val context: Context,
    private val settings: AppSettings,
    private val audioUploadQueue: AudioUploadQueue,
    private val audioSampleUploader: AudioSampleUploader,
    private val signInStatusRepository: AuthStateRepository,
) {

    /**
     * Backs both the Rx scheduler and the coroutine dispatcher, so queue steps and uploader calls
     * share one thread and never overlap.
     */
    private val singleBackgroundThreadExecutor = Executors.newSingleThreadExecutor()
    /**
     * Holds the two subscriptions from initialise; a non-zero size is how initialise detects an
     * earlier run.
     */
    private val disposables = CompositeDisposable()
    /**
     * Written on the connectivity subscription's thread and read on the background executor, hence
     * volatile.
     */
    @Volatile
    private var latestNetworkState: Connectivity? = null

    fun dispose() {
        disposables.dispose()
    }

    private fun currentNetworkState(): Single<Connectivity> = Single.just(latestNetworkState)

    private fun uploadWhenNetworkOk(
        requiresWifi: Boolean,
        queueItem: AudioUploadQueueItem,
        ns: Connectivity
    ): Single<AudioUploadQueueItem> {

        val networkOk = isNetworkSuitable(requiresWifi, ns)

        // When unsuitable, the returned Single emits nothing until a suitable event arrives, and
        // concatMap holds every later item behind it.
        if (networkOk) {
            // Network ok, upload now
            return Single.just(queueItem)
        } else {
            // Wait for network and then try upload when OK
            Timber.tag("AudioQueueProcessor").d("Waiting for acceptable network conditions.")
            return waitForNetwork(queueItem, settings.isSyncViaWifiOnly)
        }
    }

    /**
     * Example: connected mobile data gives false with requiresWifi true and true with it false;
     * any state other than CONNECTED gives false.
     */
    private fun isNetworkSuitable(
        requiresWifi: Boolean,
        ns: Connectivity
    ) = ns.state() == NetworkInfo.State.CONNECTED &&
            (!requiresWifi || ns.type() == ConnectivityManager.TYPE_WIFI)

    /**
     * Listen for network events until ok
     */
    fun waitForNetwork(
        queueItem: AudioUploadQueueItem,
        requiresWifi: Boolean
    ): Single<AudioUploadQueueItem> {
        // Emits the item on the first suitable connectivity event; firstOrError fails the Single
        // if the stream completes without one, and that error ends the queue subscription.
        return ReactiveNetwork.observeNetworkConnectivity(context)
            .filter { ns -> isNetworkSuitable(requiresWifi, ns) }
            .firstOrError()
            .flatMap { ns -> justQueueItem(queueItem, ns) }
    }

    /**
     * Check network conditions before upload
     */
    fun uploadQueueItem(
        queueItem: AudioUploadQueueItem,
        requiresWifi: Boolean

    ): Single<AudioUploadQueueItem> {

        // Uses the value last stored by the initialise subscription instead of subscribing afresh.
        return currentNetworkState()
            .flatMap { ns -> uploadWhenNetworkOk(requiresWifi, queueItem, ns) }
    }

    private fun justQueueItem(
        queueItem: AudioUploadQueueItem,
        it: Connectivity
    ): Single<AudioUploadQueueItem> {
        return Single.just(queueItem)
    }

    /**
     * Processes a single queue item on the background executor
     */
    private fun processQueueItem(queueItem: AudioUploadQueueItem): Observable<Boolean> {
        // The filter re-reads the sync setting per item; when it is off the item is dropped,
        // nothing is emitted, and concatMap moves to the next item.
        return Observable.just(queueItem)
            .subscribeOn(Schedulers.from(singleBackgroundThreadExecutor))
            .doOnNext { logProcessingItem(queueItem, it) }
            .flatMapSingle { awaitNetworkAndUpload(it) }
            .filter { shouldSyncAudio(it) }
            .flatMapSingle { handleQueueItem(queueItem, it) }
    }

    private fun awaitNetworkAndUpload(qItem: AudioUploadQueueItem): Single<AudioUploadQueueItem> {
        return uploadQueueItem(qItem, settings.isSyncViaWifiOnly)
    }

    private fun logProcessingItem(
        queueItem: AudioUploadQueueItem,
        it: AudioUploadQueueItem?
    ) {
        Timber.tag("AudioQueueProcessor").d("Processing audio queue item: ${queueItem.sessionUid}/${queueItem.timestamp}")
    }

    private fun logUploadFailure(e: Throwable) {
        Timber.tag("AudioQueueProcessor").i("Queue item failed: $e")
    }

    private fun logUploadSuccess(success: Boolean) {
        Timber.tag("AudioQueueProcessor").d("Audio queue item success = $success")
    }

    private fun handleQueueItem(
        queueItem: AudioUploadQueueItem, it: AudioUploadQueueItem
    ): Single<Boolean> {
        // Sync markers only broadcast and report success; the uploader is never called for them.
        if (queueItem.syncFirestore) {
            Timber.tag("AudioQueueProcessor").d("Updating pending firestore sessions")
            AppBroadcasts.sendStartFirestoreUpdate(context)
            return Single.just(true)
        } else {
            // Runs the suspending upload or delete on the same executor; its Boolean is the value
            // later logged on the main thread.
            return rxSingle(singleBackgroundThreadExecutor.asCoroutineDispatcher()) {
                audioSampleUploader.uploadOrDeleteFile(queueItem)
            }
        }
    }

    private fun shouldSyncAudio(it: AudioUploadQueueItem?): Boolean {
        return settings.isSyncAudioEnabled
    }

    fun initialise() {
        // abort if already initialised
        val alreadyInit = disposables.size() != 0
        val firestoreEnabled = AppConfig.firebaseConfig.firestoreEnabled
        val syncAudioEnabled = settings.isSyncAudioEnabled
        val signedAuthenticated = signInStatusRepository.refreshUser().hasUser
        // Processing starts only with Firestore on, audio sync on and a signed-in user, and only
        // once.
        val shouldSkipInit = alreadyInit ||
                !(firestoreEnabled && syncAudioEnabled && signedAuthenticated)

        Timber.tag("AudioQueueProcessor").i(
            "shouldSkipInit:$shouldSkipInit, firestoreEnabled:$firestoreEnabled, syncAudioEnabled:$syncAudioEnabled" +
                    ", signedAuthenticated:$signedAuthenticated, alreadyInit:$alreadyInit"
        )

        // Returning here leaves disposables empty, so a later call re-checks all the conditions.
        if (shouldSkipInit) return

        // subscribe and queue processor
        disposables.add(ReactiveNetwork.observeNetworkConnectivity(context).subscribe { ns ->
            this.latestNetworkState = ns
        })
        // concatMap runs one item chain at a time, in queue order, so a session's sync marker follows its
        // uploads; any error ends this subscription and later items are no longer consumed.
        disposables.add(audioUploadQueue.items
            .concatMap { processQueueItem(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success -> logUploadSuccess(success) },
                { err -> logUploadFailure(err) }))
    }
}
