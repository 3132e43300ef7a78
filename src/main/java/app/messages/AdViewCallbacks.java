/*
 * Adds view-specific hooks to AdCallbacks: binding a source, load, render, and click and
 * impression tracking, all coroutine-style except bindView.
 */
package app.messages;

import ads_mobile_sdk.on0;
import ads_mobile_sdk.sc3;

import android.view.View;

import coroutines.Continuation;

public interface AdViewCallbacks extends AdCallbacks {
    Object bindView(sc3 source);

    Object onLoad(Continuation continuation);

    Object onRender(Continuation continuation);

    Object trackClick(View view, Continuation continuation);

    Object trackImpression(View view, on0 options, String str, Continuation continuation);
}
