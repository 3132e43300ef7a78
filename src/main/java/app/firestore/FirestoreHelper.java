/*
 * Keeps the app's local sleep sessions and custom tags in step with Firestore documents stored
 * under the signed-in user's id. Sync starts only for a non-anonymous user in a sync-enabled
 * build: the handler is built first, then the user paths are set, a local broadcast receiver is
 * registered and a per-device sender id is made sure of. Local changes reach the cloud through
 * those broadcasts, while remote changes arrive through snapshot listeners that start only when
 * the sender document names another device. Every write batch also stamps the sender document with
 * this device's sender, which is what lets each device tell its own writes from others'. Most
 * methods read the collection references that initPaths sets, and the debounced update needs the
 * handler that initHandler builds.
 */
package app.firestore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.lanvolio.app.AppConfig;
import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.data.Session2;
import com.lanvolio.app.data.SleepInfluenceManager;
import com.lanvolio.app.data.SnoreDatabaseHelper;
import com.lanvolio.app.repository.UserDataRepository;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.SessionManager;

import app.session.MessageSummary;
import app.storage.AppBroadcasts;
import app.storage.Callback;
import app.prefs.UserProfileStore;
import app.serialization.JsonProvider;
import app.valsavio.Cancellable;
import app.valsavio.SessionUploader;
import app.valsavio.UploadDataCollector;
import app.valsavio.UploadListener;

import app.sleep.labels.FirestoreDataConverter;

import com.google.firebase.Timestamp;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;

import com.google.firebase.auth.FirebaseUser;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import storage.alarm.SyncSessionDataUseCase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;

public class FirestoreHelper implements SessionUploader {

	/**
	 * Upper bound on sessions handed to one UploadDataCollector; uploadSessions splits, for
	 * example, 45 pending sessions into batches of 20, 20 and 5.
	 */
	private static final int SESSIONS_TO_UPLOAD_PER_BATCH = 20;
	public final String tag = "FirestoreHelper";

	/**
	 * Built on the main looper by initHandler; scheduleUpdate posts on it without a null check, so
	 * initHandler has to run first.
	 */
	public Handler handler;
	/**
	 * Set to false by stopSync.
	 */
	public boolean syncEnabled = true;
	/**
	 * Set by initPaths from the Firebase user id; every collection path below is built from it.
	 */
	public String uid;
	public BroadcastReceiver syncReceiver;
	public ListenerRegistration customTagListener;
	public ListenerRegistration sessionListener;
	public ListenerRegistration senderListener;
	/**
	 * Collection path "userData/users/<uid>"; the other user paths are built on top of it.
	 */
	public CollectionReference userDocument;
	public CollectionReference senderCollection;
	public CollectionReference sessionCollection;
	public DocumentReference profileDocument;
	public CollectionReference deletionTrigger;
	public CollectionReference customTagCollection;

	/**
	 * The running full download started by restartSessionSync; a new launch cancels it first, and
	 * startSessionListener reads whether it is still active.
	 */
	public Job sessionsTimer;
	/**
	 * Built by initHandler to send the Firestore-updates broadcast, and posted with a delay by
	 * scheduleUpdate.
	 */
	public Runnable updateRunnable;

	public final Context context;
	public final SnoreDatabaseHelper database;
	public final AppSettings preferences;
	public final UserProfileStore userProfileStore;
	public final SleepInfluenceManager customTagRepository;
	public final SessionManager sessionManager;

	public final FirebaseFirestore firestore;
	public final FirestoreDataConverter converter;
	public final SyncSessionDataUseCase sessionSync;
	/**
	 * Each uploadSessionBatch adds its collector here; cancelPendingUploads cancels every entry
	 * and empties the list.
	 */
	public final List<Cancellable> pendingUploads = new ArrayList<>();
	/**
	 * A fixed pool of four threads, wrapped as a coroutine dispatcher for the download and
	 * change-handling jobs of sessionSync.
	 */
	public final ExecutorCoroutineDispatcher executor = ExecutorsKt.from(Executors.newFixedThreadPool(4));
	public final UploadListener uploadListener = new UploadListener() {};


	public FirestoreHelper(
			Context context,
			SnoreDatabaseHelper database,
			AppSettings preferences,
			UserProfileStore userProfileStore,
			SleepInfluenceManager customTagRepository,
			SessionManager sessionManager,
			UserDataRepository userDataRepository,
			SyncSessionDataUseCase sessionSync,
			JsonProvider jsonProvider) {
		this.context = context;
		this.database = database;
		this.preferences = preferences;
		this.userProfileStore = userProfileStore;
		this.customTagRepository = customTagRepository;
		this.sessionManager = sessionManager;
		this.sessionSync = sessionSync;
		this.firestore = FirebaseFirestore.getInstance();
		this.converter = new FirestoreDataConverter(
				userProfileStore,
				customTagRepository,
				sessionManager,
				userDataRepository,
				jsonProvider);

		// Sync starts only when isSyncAllowed holds; otherwise no handler, paths or receiver exist
		// until restartSync or startSyncIfEnabled is called later.
		if (isSyncAllowed()) {
			startSyncIfEnabled();
		}
	}


	/**
	 * initHandler runs before fetchUidAndInit because the path it starts can reach scheduleUpdate,
	 * which needs the handler.
	 */
	public final void startSyncIfEnabled() {
		if (!AppConfig.getBuildInfo().isSyncEnabled()) return;

		initHandler();
		fetchUidAndInit();
	}

	/**
	 * Pushes every session and custom tag that the local database flags as needing sync; nothing
	 * is sent for anonymous or signed-out users.
	 */
	public void uploadAll() {
		if (isSyncAllowed()) {
			uploadSessions();
			uploadCustomTags();
		} else {
			timber.log.Timber.tag(tag).d("Not uploading data to firestore because user is not logged in or dissalowed to use");
		}
	}

	/**
	 * Needs customTagCollection, so it can only run after initPaths; each fetched tag whose uuid
	 * does not parse is given a new one.
	 */
	public void cleanUpCustomTags() {
		if (!AppConfig.getBuildInfo().isSyncEnabled()) return;
		customTagCollection.get()
				.addOnCompleteListener(task -> onCustomTagsCleanup(task));
	}

	/**
	 * Cancels the queued session uploads before stopSync takes down the receiver and listeners.
	 */
	public void destroySync() {
		if (!AppConfig.getBuildInfo().isSyncEnabled()) return;
		timber.log.Timber.tag(tag).d("Destroy sync");
		cancelPendingUploads();
		stopSync();
	}

	/**
	 * With the stored sender reset to 0, the restart makes ensureSender create and write a new
	 * sender id and start a full download, rather than resuming.
	 */
	public void restartSync() {
		if (isSyncAllowed()) {
			userProfileStore.setSender(0L);
			startSyncIfEnabled();
		}
	}


	/**
	 * The sender field holds the id of the device that last wrote a batch. If it matches the local
	 * one, the latest write was this device's own, so the incremental listeners are removed; if it
	 * differs, another device has written, so they are started.
	 */
	public final void handleSenderSnapshot(DocumentSnapshot doc) {
		long firebaseSender = (Long) doc.getData().get("sender");
		long localSender = userProfileStore.getSender();

		if (localSender != firebaseSender) {
			timber.log.Timber.tag(tag).d("Sender=" + firebaseSender + " is not equal to localSender=" + localSender);
			timber.log.Timber.tag(tag).d("Starting listeners.");
			startSnapshotListeners();
		} else {
			timber.log.Timber.tag(tag).d("Sender(" + firebaseSender + ") is equal to local one.");
			timber.log.Timber.tag(tag).d("Not starting listeners.");
			removeListeners();
		}
	}

	/**
	 * Removes only the tag and session listeners; the sender listener stays, so a later change of
	 * sender can start them again.
	 */
	public final void removeListeners() {
		if (sessionListener != null) sessionListener.remove();
		if (customTagListener != null) customTagListener.remove();
	}

	public final void startSnapshotListeners() {
		timber.log.Timber.tag(tag).d("Started snapshot listeners");

		startCustomTagListener();
		startSessionListener();
	}

	public final void fetchProfileTimestamp(Callback<Long> callback) {
		profileDocument.get()
				.addOnCompleteListener(task -> onProfileFetched(callback, task));
	}

	/**
	 * Asks only for tags newer than the latest known lastModifiedDate. When none is known (0), it
	 * filters on the sender field instead, excluding this device's own sender. Any previous
	 * listener is removed first so the same change is not delivered twice.
	 */
	public final void startCustomTagListener() {
		long localSender = userProfileStore.getSender();
		long mostRecentLastModifiedDate = getMostRecentCustomTagTime();

		timber.log.Timber.tag(tag).d("Custom Tag mostRecentLastModifiedDate=" + mostRecentLastModifiedDate);

		Query incrementalSync;
		if (mostRecentLastModifiedDate == 0) {
			// no known timestamp yet: query by sender
			incrementalSync = customTagCollection.whereGreaterThan("sender", localSender)
					.whereNotEqualTo("sender", localSender);
		} else {
			// query by last modification date
			incrementalSync = customTagCollection.whereGreaterThan("lastModifiedDate", new Date(mostRecentLastModifiedDate));
		}

		if (customTagListener != null) customTagListener.remove();
		customTagListener = incrementalSync.addSnapshotListener((snapshots, e) -> onCustomTagsListen(snapshots, e));
	}

	/**
	 * Does nothing until lastFirebaseUpdateTime is set, which the receiver does on each broadcast
	 * while sync is allowed. The query uses the same sender or lastModifiedDate choice as the tag
	 * listener, but wraps the date in a Timestamp.
	 */
	public final void startSessionListener() {
		Date downloadUpToDate = preferences.getLastFirebaseUpdateTime();

		if (downloadUpToDate == null) {
			boolean downloadInProgressFromAnotherDevice =
					sessionsTimer != null && sessionsTimer.isActive();
			timber.log.Timber.tag(tag).d("startSessionListener ignored, downloadAllActive:%s", downloadInProgressFromAnotherDevice);
			return;
		}

		long localSender = userProfileStore.getSender();
		long mostRecentLastModifiedDate = getMostRecentSessionTime();

		timber.log.Timber.tag(tag).d("Session mostRecentLastModifiedDate=" + mostRecentLastModifiedDate);

		Query incrementalSync;

		if (mostRecentLastModifiedDate == 0) {
			// no known timestamp yet: query by sender
			incrementalSync = sessionCollection.whereGreaterThan("sender", localSender)
					.whereNotEqualTo("sender", localSender);
		} else {
			// query by last modification date
			incrementalSync = sessionCollection.whereGreaterThan("lastModifiedDate", new Timestamp(new Date(mostRecentLastModifiedDate)));
		}

		if (sessionListener != null) sessionListener.remove();
		sessionListener = incrementalSync.addSnapshotListener((qs, e) -> onSessionsListen(qs, e));
	}

	/**
	 * Listens to the whole sender collection; each snapshot is checked by handleSenderSnapshot.
	 */
	public final void listenSenderDocument() {
		if (senderListener != null) senderListener.remove();
		senderListener = senderCollection.addSnapshotListener((snapshots, e) -> onSenderListen(snapshots, e));
	}

	/**
	 * Hard-deletes the remote tag document, unlike handleInfluenceDeleted, which leaves a
	 * soft-deleted document behind.
	 */
	public final void deleteCustomTag(String uuid) {
		customTagCollection.document(uuid)
				.delete()
				.addOnSuccessListener(r -> onCustomTagDeleted(r))
				.addOnFailureListener(e -> onCustomTagDeleteFailed(e));
	}

	public final void downloadCustomTags() {
		customTagCollection.get()
				.addOnCompleteListener(task -> onCustomTagsDownloaded(task));
	}

	/**
	 * A MODIFIED document carrying a deletionDate is treated as a deletion, matching the
	 * soft-delete fields that createDeletionFields writes. A REMOVED document is only logged and
	 * leaves the local tag in place.
	 */
	public final void handleCustomTagChange(DocumentChange change) {
		Map<String, Object> data = change.getDocument().getData();
		MessageSummary customTag = new MessageSummary(data);

		switch (change.getType()) {
			case ADDED:
				addCustomTag(customTag);
				break;

			case MODIFIED:
				if (customTag.deletionDate != null) {
					applyCustomTagRemoval(customTag);
					timber.log.Timber.tag(tag).d("Removed custom tag: " + customTag.uuid);
					showToast("↓ CustomTag removed");
				} else {
					updateCustomTag(customTag);
				}
				break;

			case REMOVED:
				timber.log.Timber.tag(tag).w("Custom tag disappeared from Firebase. " + "UUID=" + customTag.uuid);
				break;
		}
	}

	/**
	 * A tag with no uuid, or one already stored locally, is skipped; this makes repeated full
	 * downloads harmless. Each saved tag restarts the debounced update.
	 */
	public final void addCustomTag(MessageSummary dto) {
		String uuid = dto.uuid;

		if (uuid == null) {
			timber.log.Timber.tag(tag).d("Custom tag has no uuid. Skipping.");
			return;
		}

		SleepInfluence existing = database.getSleepInfluence(uuid);

		if (existing != null) {
			timber.log.Timber.tag(tag).d("Custom tag with uuid=" + uuid + " already exists. Skipping.");
			return;
		}

		SleepInfluence influence = converter.toSleepInfluence(dto);
		customTagRepository.save(influence);
		timber.log.Timber.tag(tag).d("New custom tag: " + uuid);
		showToast("↓ CustomTag added");

		scheduleUpdate();
	}

	/**
	 * Remote dates are in seconds, local ones in milliseconds. Remote 12 s gives 12000 ms, so a
	 * local 12000 counts as unchanged and is skipped, while a local 12500 differs and is
	 * overwritten.
	 */
	public final void updateCustomTag(MessageSummary dto) {
		SleepInfluence local = database.getSleepInfluence(dto.uuid);
		if (local == null) {
			timber.log.Timber.tag(tag).d("Can't find custom tag with uuid=" + dto.uuid);
			return;
		}

		if (dto.lastModifiedDate.getSeconds() * 1000L == local.getLastModifiedDate().longValue()) {
			timber.log.Timber.tag(tag).d("Nothing has changed in custom tag");
			return;
		}

		SleepInfluence influence = converter.toSleepInfluence(dto);
		customTagRepository.update(influence);
		timber.log.Timber.tag(tag).d("Modified custom tag: " + dto.uuid);
		showToast("↓ CustomTag modified");

		scheduleUpdate();
	}

	public final void applyCustomTagRemoval(MessageSummary dto) {
		customTagRepository.delete(dto.uuid);
		scheduleUpdate();
	}

	/**
	 * Returns the larger of the cached value and the database value, and stores the database value
	 * when it wins. With saved 5000 and database 4000 it returns 5000; with database 6000 it
	 * stores and returns 6000; with saved 0 the database value is always taken.
	 */
	public final long getMostRecentCustomTagTime() {
		long savedTimestamp = preferences.getMostRecentCustomTagLastModifiedDateFromAnotherSender();
		long locallySavedSender = userProfileStore.getSender();

		long timestamp = database.getLatestCustomInfluenceModifiedDate(locallySavedSender);
		if (savedTimestamp != 0 && timestamp <= savedTimestamp) {
			timber.log.Timber.tag(tag).d("Using cached most recent CustomTag lastModifiedDate");
			return savedTimestamp;
		} else {
			preferences.setMostRecentCustomTagLastModifiedDateFromAnotherSender(timestamp);
			return timestamp;
		}
	}

	/**
	 * Same caching rule as getMostRecentCustomTagTime, applied to sessions and their own
	 * preference key.
	 */
	public final long getMostRecentSessionTime() {
		long savedTimestamp = preferences.getMostRecentSessionLastModifiedDateFromAnotherSender();
		long locallySavedSender = userProfileStore.getSender();

		long timestamp = database.getLatestSessionModificationDate(locallySavedSender);
		if (savedTimestamp != 0 && timestamp <= savedTimestamp) {
			timber.log.Timber.tag(tag).d("Using cached most recent Session lastModifiedDate");
			return savedTimestamp;
		} else {
			preferences.setMostRecentSessionLastModifiedDateFromAnotherSender(timestamp);
			return timestamp;
		}
	}

	/**
	 * The extra carries the session's document name, not its numeric id.
	 */
	public final void handleSessionDeleted(Intent intent) {
		String uniqueIdentifier = intent.getStringExtra("extra_uniqueIdentifier");
		if (uniqueIdentifier != null) {
			deleteSession(uniqueIdentifier);
		} else {
			timber.log.Timber.tag(tag).w("Cant get session unique identifier from extras");
		}
	}

	/**
	 * The soft-delete merge and the sender stamp go in one batch, so either both are written or
	 * neither. Other devices then see a changed sender and a MODIFIED document with a
	 * deletionDate.
	 */
	public final void handleInfluenceDeleted(Intent intent) {
		String customTagUuid = intent.getStringExtra("extra_influence_id");
		if (customTagUuid != null) {
			Task<Void> deleteBatch = firestore.batch()
					.set(customTagCollection.document(customTagUuid), createDeletionFields(), SetOptions.merge())
					.update(senderCollection.document("senderDocument"), createSenderMap())
					.commit();

			deleteBatch.addOnCompleteListener(task -> onCustomTagDeleteResult(task));
		} else {
			timber.log.Timber.tag(tag).w("Can't get custom tag id from extras");
		}
	}

	/**
	 * set without merge replaces the whole remote document. Only on success is the local
	 * needs-sync flag cleared, so a failed upload is still listed by uploadCustomTags.
	 */
	public final void uploadCustomTag(MessageSummary customTag) {
		customTagCollection.document(customTag.uuid)
				.set(customTag.toMap())
				.addOnCompleteListener(task -> onCustomTagUploadResult(customTag, task));
	}

	public final void uploadInfluence(SleepInfluence influence) {
		MessageSummary tagSummary = converter.toFirestoreInfluence(influence);
		uploadCustomTag(tagSummary);
	}

	/**
	 * Every reference below depends on uid. registerReceiver runs before ensureSender so that
	 * local broadcasts are heard from then on.
	 */
	public final void initPaths(String uid) {
		this.uid = uid;

		userDocument = firestore.collection("userData/users/" + uid);
		senderCollection = firestore.collection(userDocument.getPath() + "/senderData/senderCollection");
		sessionCollection = firestore.collection(userDocument.getPath() + "/appData/sessions");
		profileDocument = firestore.document(userDocument.getPath() + "/profile");
		deletionTrigger = firestore.collection("deletionTrigger");
		customTagCollection = firestore.collection(userDocument.getPath() + "/appData/customTags");

		registerReceiver();
		ensureSender();
	}

	/**
	 * Clears the pending debounced update as well, so no Firestore-updates broadcast follows a
	 * stop.
	 */
	public final void stopSync() {
		timber.log.Timber.tag(tag).d("Stop sync");
		syncEnabled = false;
		unregisterReceiver();
		cancelScheduledUpdate();
		// A stopped sync hears no more changes: a listener left from this sign-in would import
		// beside the next sign-in's download.
		removeListeners();
		if (senderListener != null) senderListener.remove();
	}

	public final void fetchUidAndInit() {
		String uid = getUid();

		if (uid != null) {
			timber.log.Timber.tag(tag).d("Got uid: " + uid);
			initPaths(uid);
		} else {
			timber.log.Timber.tag(tag).e("Failed to get uid");
		}
	}

	/**
	 * With no stored sender, a new id is written to the remote sender document, and the rest of
	 * the start-up happens in onSenderCreated only once that write succeeds. With a sender already
	 * stored, pending data is uploaded and an interrupted download is resumed: for example 30 of
	 * 50 sessions saved triggers restartSessionSync.
	 */
	public final void ensureSender() {
		long syncTimestamp = userProfileStore.getSender();
		if (syncTimestamp == 0) {
			long newSender = userProfileStore.generateSenderId();
			Map<String, Object> senderMap = new HashMap<>();
			senderMap.put("sender", newSender);

			senderCollection.document("senderDocument")
					.set(senderMap)
					.addOnSuccessListener(r -> onSenderCreated(newSender, r))
					.addOnFailureListener(e -> onSenderWriteFailed(e));
		} else {
			listenSenderDocument();
			uploadAll();

			//check if sessions were interrupted: if the count of downloaded sessions is less than sessions available from firebase
			//then initiate restartSessionSync()
			int saved = preferences.getSessionDownloadCount();
			int total = preferences.getInitialSessionDownloadSize();
			if (saved < total) {
				timber.log.Timber.tag(tag).d("Total sessions available: " + total + ". Current synced session count = " + saved + ". Resuming cloud sync");
				if (isSyncAllowed()) {
					restartSessionSync();
				}
			}
		}
	}

	/**
	 * Target of updateRunnable; it only sends the broadcast.
	 */
	public final void clearSyncNotification() {
		AppBroadcasts.sendFirestoreUpdates(context);
	}

	public final void onCustomTagUploadResult(MessageSummary dto, Task<Void> task) {
		if (task.isSuccessful()) {
			database.setSleepInfluenceNeedsSync(dto.uuid, false);
			timber.log.Timber.tag(tag).d("Upload custom tag success");
			showToast("↑ CustomTag success");
		} else {
			timber.log.Timber.tag(tag).d("Upload custom tag error " + task.getException());
			showToast("↑ CustomTag failure");
		}
	}

	public final void onCustomTagDeleteResult(Task<Void> task) {
		if (task.isSuccessful()) {
			timber.log.Timber.tag(tag).d("Delete custom tag success");
			showToast("↑ Custom tag delete success");
		} else {
			timber.log.Timber.tag(tag).d("Delete custom tag batch error " + task.getException());
			showToast("↑ Custom tag delete failure");
		}
	}

	public final void onSessionDeleteResult(Task<Void> task) {
		if (task.isSuccessful()) {
			timber.log.Timber.tag(tag).d("Delete of session success");
			showToast("↑ Session delete success");
		} else {
			timber.log.Timber.tag(tag).d("Delete of session error " + task.getException());
			showToast("↑ Session delete failure");
		}
	}

	/**
	 * Debounce: each call drops the pending post and reposts 500 ms later, so three changes within
	 * half a second send one broadcast.
	 */
	public final void scheduleUpdate() {
		cancelScheduledUpdate();
		handler.postDelayed(updateRunnable, 500);
	}

	public final void cancelScheduledUpdate() {
		if (handler != null && updateRunnable != null) {
			handler.removeCallbacks(updateRunnable);
		}
	}

	/**
	 * Sends all pending sessions to one collector, without the batching that uploadSessions does.
	 */
	public final void uploadUnsyncedSessions() {
		List<Session2> sessionsToUpload = database.getSessionsNeedingSync();

		timber.log.Timber.tag(tag).d("Found " + sessionsToUpload.size() + " sessions that needs sync");

		uploadSessionBatch(sessionsToUpload);
	}

	public final void handleInfluenceUpdated(Intent intent) {
		String customTagUuid = intent.getStringExtra("extra_influence_id");
		if (customTagUuid != null) {
			SleepInfluence local = customTagRepository.getById(customTagUuid);
			uploadInfluence(local);
		} else {
			timber.log.Timber.tag(tag).w("Can't get influence id from extras");
		}
	}

	/**
	 * -1 is the default returned when the extra is absent. A session deleted locally before the
	 * broadcast is handled is skipped.
	 */
	public final void uploadSessionById(Intent intent) {
		long sessionId = intent.getLongExtra("extra_session_id", -1);
		if (sessionId == -1) {
			timber.log.Timber.tag(tag).w("Cant get session id from extras");
			return;
		}
		Session2 session = database.getSessionById(sessionId);
		if (session == null) {
			timber.log.Timber.tag(tag).w("Session id=" + sessionId + " no longer exists, skipping upload");
			return;
		}
		List<Session2> sessions = new ArrayList<>();
		sessions.add(session);
		uploadSessionBatch(sessions);
	}

	/**
	 * Still reached through the SESSION_DELETED broadcast. It soft-deletes by merging deletion
	 * fields, in the same batch as the sender stamp.
	 */
	@Deprecated
	public final void deleteSession(String sessionName) {
		timber.log.Timber.tag(tag).d("Removing firestore session " + sessionName);

		Task<Void> deleteBatch = firestore.batch()
				.set(sessionCollection.document(sessionName), createDeletionFields(), SetOptions.merge())
				.update(senderCollection.document("senderDocument"), createSenderMap())
				.commit();

		deleteBatch.addOnCompleteListener(task -> onSessionDeleteResult(task));
	}

	/**
	 * Fills a batch up to SESSIONS_TO_UPLOAD_PER_BATCH and flushes it before adding the next
	 * session. uploadSessionBatch hands the collector a copy, so clearing the reused list does not
	 * change a launched batch.
	 */
	public final void uploadSessions() {
		List<Session2> sessionsToUpload = database.getSessionsNeedingSync();

		timber.log.Timber.tag(tag).d("Need to upload " + sessionsToUpload.size() + " session(s)");

		List<Session2> sessionBatch = new ArrayList<>();

		for (int i = 0; i < sessionsToUpload.size(); i++) {
			if (sessionBatch.size() >= SESSIONS_TO_UPLOAD_PER_BATCH) {
				uploadSessionBatch(sessionBatch);
				sessionBatch.clear();
			}
			Session2 session = sessionsToUpload.get(i);
			sessionBatch.add(session);
		}

		//upload remainder of sessions
		if (sessionBatch.size() > 0) {
			uploadSessionBatch(sessionBatch);
			sessionBatch.clear();
		}
	}

	@Override
	public void uploadSession(String sessionName, Map<String, Object> sessionMap) {
		if (sessionMap == null) {
			timber.log.Timber.tag(tag).d("Not sending sessions because sessionMap is null");
			return;
		}

		long sender = userProfileStore.getSender();
		if (sender == 0) {
			timber.log.Timber.tag(tag).d("Not sending sessions because sender is not known.");
			return;
		}

		timber.log.Timber.tag(tag).d("Upload session data to firestore");

		DocumentReference session = sessionCollection.document(sessionName);
		session.get()
				.continueWith(task -> {
					if (!task.isSuccessful()) {
						timber.log.Timber.tag(tag).e(task.getException(), "Failed to get session " + sessionName);
						return null;
					}
					if (task.getResult().exists()) {
						updateSessionBatch(sessionName, sessionMap, createSenderMap());
					} else {
						createSessionBatch(sessionName, sessionMap, createSenderMap());
					}
					return null;
				});
	}

	/**
	 * update applies the map as field paths, so entries holding FieldValue.delete() remove those
	 * fields from the existing document.
	 */
	public final void updateSessionBatch(String sessionName, Map<String, Object> sessionMap, Map<String, Object> senderMap) {
		Task<Void> createSessionBatch = firestore.batch()
				.update(sessionCollection.document(sessionName), sessionMap)
				.update(senderCollection.document("senderDocument"), senderMap)
				.commit();

		createSessionBatch.addOnCompleteListener(task -> onSessionUpdateResult(sessionName, task));
	}

	/**
	 * Removes the delete markers from the caller's own map before writing it with a merge, then
	 * stamps the sender in the same batch.
	 */
	public final void createSessionBatch(String sessionName, Map<String, Object> sessionMap, Map<String, Object> senderMap) {
		// entries equal to FieldValue.delete() are left out of the new document
		for (Iterator<Map.Entry<String, Object>> it = sessionMap.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, Object> entry = it.next();
			Object value = entry.getValue();

			if (value.equals(FieldValue.delete())) {
				it.remove();
			}
		}

		Task<Void> createSessionBatch = firestore.batch()
				.set(sessionCollection.document(sessionName), sessionMap, SetOptions.merge())
				.update(senderCollection.document("senderDocument"), senderMap)
				.commit();

		createSessionBatch.addOnCompleteListener(task -> onSessionUploadResult(sessionName, task));
	}

	/**
	 * The session is marked synced only when the batch commits; on failure it keeps its local
	 * state.
	 */
	public final void onSessionUploadResult(String sessionName, Task<Void> task) {
		if (task.isSuccessful()) {
			database.markSessionSynced(sessionName);
			timber.log.Timber.tag(tag).d("Upload session batch success");
			showToast("↑ Session success");
		} else {
			timber.log.Timber.tag(tag).d("Upload session batch error " + task.getException());
			showToast("↑ Session failure");
		}
	}

	public final void onSessionUpdateResult(String sessionName, Task<Void> task) {
		if (task.isSuccessful()) {
			database.markSessionSynced(sessionName);
			timber.log.Timber.tag(tag).d("Update session batch success");
			showToast("↑ Session success");
		} else {
			timber.log.Timber.tag(tag).d("Update session batch error " + task.getException());
			showToast("↑ Session failure");
		}
	}

	/**
	 * Both dates come from the device clock through Timestamp.now(). Setting lastModifiedDate
	 * together with deletionDate lets the lastModifiedDate queries of other devices pick the
	 * deletion up.
	 */
	public final Map<String, Object> createDeletionFields() {
		Map<String, Object> map = new HashMap<>();
		Timestamp serverDate = Timestamp.now();
		map.put("deletionDate", serverDate);
		map.put("lastModifiedDate", serverDate);
		map.put("sender", userProfileStore.getSender());

		return map;
	}

	/**
	 * Written to the sender document by every batch, so other devices' sender listeners see this
	 * device as the last writer.
	 */
	public final Map<String, Object> createSenderMap() {
		Map<String, Object> data = new HashMap<>();
		data.put("sender", userProfileStore.getSender());

		return data;
	}

	/**
	 * Only one full download runs at a time: the previous job is cancelled before a new one is
	 * launched. Progress is reported through scheduleUpdate.
	 */
	public final void restartSessionSync() {
		String uid = getUid();

		if (uid == null) return;

		if (sessionsTimer != null) {
			sessionsTimer.cancel(new CancellationException("Manual cancel, starting again"));
		}

		sessionsTimer = sessionSync.launchDownloadAll(
				uid,
				executor,
				() -> scheduleUpdate());
	}

	/**
	 * Called once a new sender is stored. It starts a full session download and then fetches every
	 * remote tag.
	 */
	public final void startSync() {
		if (isSyncAllowed()) {
			restartSessionSync();
			downloadCustomTags();
		} else {
			timber.log.Timber.tag(tag).d("Not downloading data from firestore because user is not logged in or dissalowed to use");
		}
	}

	/**
	 * The handler uses the main looper, so the update broadcast is always sent from the main
	 * thread.
	 */
	public final void initHandler() {
		updateRunnable = () -> clearSyncNotification();
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * True only in a sync-enabled build with a signed-in user who is not anonymous.
	 */
	public final boolean isSyncAllowed() {
		boolean flavor = AppConfig.getBuildInfo().isSyncEnabled();
		if (!flavor) return false;

		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		boolean hasUser = user != null;

		boolean anonymous = hasUser && user.isAnonymous();

		return hasUser && !anonymous;
	}

	public final String getUid() {
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		return user != null ? user.getUid() : null;
	}

	/**
	 * The null check keeps a second call from registering twice, and unregisterReceiver resets it.
	 * Every broadcast first rechecks isSyncAllowed and stops sync if the user has signed out.
	 * Otherwise it records the time, which startSessionListener requires before it will listen.
	 */
	public final void registerReceiver() {
		if (syncReceiver != null) return;

		syncReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (!isSyncAllowed()) {
					stopSync();
					return;
				} else {
					preferences.setLastFirebaseUpdateTime(new Date());
				}

				switch (intent.getAction()) {
					case "com.lanvolio.app.action.ACTION_START_FIRESTORE_UPDATE":
						timber.log.Timber.tag(tag).d("Broadcast start firestore update");
						uploadUnsyncedSessions();
						break;
					case "com.lanvolio.app.action.SESSION_UPDATED":
						timber.log.Timber.tag(tag).d("Broadcast save/update session");
						uploadSessionById(intent);
						break;
					case "com.lanvolio.app.action.SESSION_DELETED":
						handleSessionDeleted(intent);
						break;
					case "com.lanvolio.app.action.INFLUENCE_UPDATED":
						handleInfluenceUpdated(intent);
						break;
					case "com.lanvolio.app.action.INFLUENCE_DELETED":
						handleInfluenceDeleted(intent);
						break;
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanvolio.app.action.SESSION_UPDATED");
		filter.addAction("com.lanvolio.app.action.SESSION_DELETED");
		filter.addAction("com.lanvolio.app.action.INFLUENCE_UPDATED");
		filter.addAction("com.lanvolio.app.action.INFLUENCE_DELETED");
		filter.addAction("com.lanvolio.app.action.ACTION_START_FIRESTORE_UPDATE");
		LocalBroadcastManager.getInstance(context).registerReceiver(syncReceiver, filter);
	}

	/**
	 * Resetting the field lets a later registerReceiver register again.
	 */
	public final void unregisterReceiver() {
		if (syncReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(syncReceiver);
			syncReceiver = null;
		}
	}

	/**
	 * Only logs the message; nothing is shown on screen.
	 */
	public final void showToast(String msg) {
		timber.log.Timber.tag(tag).d("Toast:%s", msg);
	}

	/**
	 * An error ends this delivery; otherwise every change in the snapshot is applied in order.
	 */
	public final void onCustomTagsListen(QuerySnapshot snapshots, FirebaseFirestoreException e) {
		if (e != null) {
			timber.log.Timber.tag(tag).w(e, "Listen of CustomTag(s) failed.");
			return;
		}

		for (DocumentChange dc : snapshots.getDocumentChanges()) {
			handleCustomTagChange(dc);
		}
	}

	/**
	 * Session changes are not applied here: the snapshot goes to sessionSync on the executor,
	 * which reports back through scheduleUpdate.
	 */
	public final void onSessionsListen(QuerySnapshot snapshots, FirebaseFirestoreException e) {
		if (e != null) {
			timber.log.Timber.tag(tag).w(e, "Listen of Session(s) failed.");
			return;
		}

		String uid = getUid();

		if (uid == null) return;

		sessionSync.launchOnDocumentChange(
				uid,
				snapshots,
				executor,
				() -> scheduleUpdate());
	}

	public final void onCustomTagDeleteFailed(Exception e) {
		timber.log.Timber.tag(tag).w(e, "Error deleting CustomTag");
	}

	public final void onCustomTagDeleted(Void r) {
		timber.log.Timber.tag(tag).d("CustomTag successfully deleted!");
	}

	public final Long timestampOf(Map<String, Object> data) {
		Timestamp timestamp = (Timestamp) data.get("lastModifiedDate");
		// A profile without lastModifiedDate counts as 0, as a missing profile does, so uploads
		// still proceed.
		return timestamp == null ? 0L : timestamp.toDate().getTime();
	}

	/**
	 * The callback gets null when the read failed and 0 when the profile is missing, so callers
	 * can tell a failure from an empty profile.
	 */
	public final void onProfileFetched(Callback<Long> callback, Task<DocumentSnapshot> task) {
		if (task.isSuccessful()) {
			DocumentSnapshot document = task.getResult();
			Long lastUpdate = 0L;

			if (document.exists() && document.getData() != null) {
				timber.log.Timber.tag(tag).d("Profile data: %s", document.getData());
				lastUpdate = timestampOf(document.getData());
			} else {
				timber.log.Timber.tag(tag).d("No such document");
			}

			callback.onResult(lastUpdate, null);
		} else {
			timber.log.Timber.tag(tag).e(task.getException(), "get failed with ");
			callback.onResult(null, null);
		}
	}

	/**
	 * Reads the whole collection; because addCustomTag skips known uuids, only tags missing
	 * locally are saved.
	 */
	public final void onCustomTagsDownloaded(Task<QuerySnapshot> task) {
		if (task.isSuccessful()) {
			for (DocumentSnapshot document : task.getResult()) {
				MessageSummary data = document.toObject(MessageSummary.class);
				addCustomTag(data);
			}
		} else {
			timber.log.Timber.tag(tag).e(task.getException(), "Error getting customTag: ");
		}
	}

	/**
	 * Only tags whose uuid is present but does not parse are replaced; a document that maps to
	 * null is skipped.
	 */
	public final void onCustomTagsCleanup(Task<QuerySnapshot> task) {
		if (task.isSuccessful()) {
			for (DocumentSnapshot document : task.getResult()) {
				MessageSummary data = document.toObject(MessageSummary.class);

				if (data != null && !isValidUuid(data)) {
					replaceInvalidUuid(data);
				}
			}
		} else {
			timber.log.Timber.tag(tag).e(task.getException(), "Error getting customTag: ");
		}
	}

	/**
	 * The order matters. The local record is given both ids first, then session references are
	 * rewritten, and only then is the remote document under the old id deleted.
	 */
	public final void replaceInvalidUuid(MessageSummary customTag) {
		String invalidUuid = customTag.uuid;
		if (invalidUuid == null) return;

		String newUuid = UUID.randomUUID().toString();

		database.markSleepInfluenceNeedsSyncById(invalidUuid, newUuid);
		replaceUuidInSessions(invalidUuid, newUuid);
		deleteCustomTag(invalidUuid);
	}

	/**
	 * A session that lists the old id as both a remedy and a factor is saved twice, once per list.
	 * The remote customTags field is rewritten only for sessions that changed.
	 */
	public final void replaceUuidInSessions(String invalidUuid, String newUuid) {
		List<Session2> sessions = database.getSessionsWithFactorsOrRemedies();

		for (Session2 session : sessions) {
			boolean found = false;

			if (session.remedyIds.contains(invalidUuid)) {
				session.remedyIds.remove(invalidUuid);
				session.remedyIds.add(newUuid);

				database.saveSessionWithTimestamp(session);
				found = true;
			}

			if (session.factorIds.contains(invalidUuid)) {
				session.factorIds.remove(invalidUuid);
				session.factorIds.add(newUuid);

				database.saveSessionWithTimestamp(session);
				found = true;
			}

			if (found) {
				String influenceIds = converter.getCustomInfluenceIds(session);

				sessionCollection.document(session.getSessionName())
						.update("customTags", influenceIds);
			}
		}
	}

	/**
	 * A null uuid, or one that UUID.fromString rejects, counts as invalid.
	 */
	public final boolean isValidUuid(@NonNull MessageSummary dto) {
		String uuid = dto.uuid;
		if (uuid == null) {
			return false;
		}
		try {
			UUID parsedUuid = UUID.fromString(uuid);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Every document in the sender collection is checked, not just "senderDocument".
	 */
	public final void onSenderListen(QuerySnapshot snapshots, FirebaseFirestoreException e) {
		if (e != null) {
			timber.log.Timber.tag(tag).e(e, "Failed to get 'sender' from firebase");
			return;
		}

		for (DocumentSnapshot doc : snapshots) {
			handleSenderSnapshot(doc);
		}
	}

	public final void onProfileDownloaded(Long downloadUpToDate, Throwable throwable) {
		// Null means the fetch failed. Uploads run only when a value arrived.
		if (downloadUpToDate != null) {
			uploadSessions();
			uploadCustomTags();
		} else {
			timber.log.Timber.tag(tag).d("Failed to download profile data");
		}
	}

	public final void onSenderWriteFailed(Exception e) {
		timber.log.Timber.tag(tag).e(e, "Failed to write 'sender' to firebase.");
	}

	/**
	 * The sender is stored before anything else because createSenderMap and uploadSession read it,
	 * and uploadSession returns early while it is 0.
	 */
	public final void onSenderCreated(long newSender, Void r) {
		timber.log.Timber.tag(tag).d("New 'sender' " + newSender + " created.");

		userProfileStore.setSender(newSender);
		listenSenderDocument();
		fetchProfileTimestamp((res, throwable) -> onProfileDownloaded(res, throwable));
		startSync();
	}

	/**
	 * Each tag goes up as its own write, not in a batch, and is cleared one by one in
	 * onCustomTagUploadResult.
	 */
	public final void uploadCustomTags() {
		List<SleepInfluence> tags = database.getCustomSleepInfluencesNeedingSync();

		timber.log.Timber.tag(tag).d("Need to upload " + tags.size() + " customTag(s)");

		for (SleepInfluence influence : tags) {
			uploadInfluence(influence);
		}
	}

	/**
	 * A collector is fetched from Koin for each call and given a copy of the list; it calls back
	 * uploadSession on this object. It is kept so that destroySync can cancel it.
	 */
	public final void uploadSessionBatch(@NonNull List<Session2> sessionsToUpload) {
		UploadDataCollector uploadTask = (UploadDataCollector) org.koin.java.KoinJavaComponent.get(UploadDataCollector.class);
		uploadTask.launch(new ArrayList<>(sessionsToUpload), this);

		pendingUploads.add(uploadTask);
	}

	/**
	 * Stops every collector launched since the last clear, including ones that have already
	 * finished.
	 */
	public final void cancelPendingUploads() {
		for (Cancellable upload : pendingUploads) {
			upload.cancel();
		}

		pendingUploads.clear();
	}
}
