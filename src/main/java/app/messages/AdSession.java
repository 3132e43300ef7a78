/*
 * Contract for an ad session that exposes a token, three prepare overloads and a show call, each
 * returning an a0_2, and forwards input events to the session.
 */
package app.messages;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import com.google.common.util.concurrent.a0_2;

public interface AdSession {

  public String getToken();

  public a0_2 prepare();

  public a0_2 prepare(Context context);

  public a0_2 prepare(Context context, String adTagUrl, View parentView, Activity activity);

  public a0_2 show(Context context, String adTagUrl, View parentView, Activity activity);

  public void handleInputEvent(InputEvent event);
}
