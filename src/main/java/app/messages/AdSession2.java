/*
 * Contract for an ad session: get or create the session, start an ad through two entry points,
 * forward input events, and report the session id.
 */
package app.messages;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import com.google.common.util.concurrent.a0_2;

public interface AdSession2 {
    a0_2 getSession();

    a0_2 createSession(Context context);

    a0_2 startAd(Context context, String floodlightConfigUrl, View jsHandler, Activity activity);

    void onInputEvent(InputEvent inputEvent);

    a0_2 startAdAsync(Context context, String flagsPart, View jsHandler, Activity activity);

    String getSessionId();
}
