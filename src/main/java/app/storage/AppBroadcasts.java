/*
 * Sends in-process notifications about Firestore syncing, influence changes and session changes
 * through LocalBroadcastManager, so only receivers registered in this app process get them. The
 * public send methods fix an action string and hand it to one of four builders, which differ only
 * in which extra they attach. Each builder creates a fresh Intent with no component set, so
 * delivery depends solely on receivers registered for that action.
 */
package app.storage;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Each intent carries an action and at most one extra, sent through LocalBroadcastManager. Receivers
 * must read extras by these keys: "extra_session_id" as a long, "extra_influence_id" and
 * "extra_uniqueIdentifier" as strings.
 */
public class AppBroadcasts {

  public static void sendFirestoreUpdates(Context context) {
    sendAction(context, "com.lanvolio.app.action.FIRESTORE_UPDATES");
  }

  public static void sendInfluenceDeleted(Context context, String uniqueIdentifier) {
    sendInfluenceBroadcast(context, "com.lanvolio.app.action.INFLUENCE_DELETED", uniqueIdentifier);
  }

  public static void sendInfluenceUpdated(Context context, String uniqueIdentifier) {
    sendInfluenceBroadcast(context, "com.lanvolio.app.action.INFLUENCE_UPDATED", uniqueIdentifier);
  }

  /**
   * Session deletion carries its identifier under "extra_uniqueIdentifier", while session updates
   * use "extra_session_id" with a long id, so a receiver handling both actions must read different
   * keys.
   */
  public static void sendSessionDeleted(Context context, String uniqueIdentifier) {
    sendUniqueIdBroadcast(context, "com.lanvolio.app.action.SESSION_DELETED", uniqueIdentifier);
  }

  public static void sendSessionUpdated(Context context, long sessionId) {
    sendSessionExtra(context, "com.lanvolio.app.action.SESSION_UPDATED", sessionId);
  }

  /**
   * Sends the bare action with no extras; LocalBroadcastManager dispatches it to matching local
   * receivers asynchronously rather than inside this call.
   */
  public static void sendAction(Context context, String action) {
    Intent intent = new Intent();
    intent.setAction(action);
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  public static void sendSessionExtra(Context context, String action, long sessionId) {
    Intent intent = new Intent();
    intent.setAction(action);
    intent.putExtra("extra_session_id", sessionId);
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  public static void sendInfluenceBroadcast(Context context, String action, String influenceId) {
    Intent intent = new Intent();
    intent.setAction(action);
    intent.putExtra("extra_influence_id", influenceId);
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  public static void sendUniqueIdBroadcast(Context context, String action,
      String uniqueIdentifier) {
    Intent intent = new Intent();
    intent.setAction(action);
    intent.putExtra("extra_uniqueIdentifier", uniqueIdentifier);
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  /**
   * This is a separate action from FIRESTORE_UPDATES, and receivers register for each action
   * string independently.
   */
  public static void sendStartFirestoreUpdate(Context context) {
    sendAction(context, "com.lanvolio.app.action.ACTION_START_FIRESTORE_UPDATE");
  }
}
