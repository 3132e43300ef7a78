/*
 * Optional ad lifecycle hooks in coroutine style: each takes a Continuation as its last argument
 * and by default returns Unit.INSTANCE at once, so implementers override only the events they
 * handle. The events cover show, hide, complete, finish, error, resume, message, tracking, ad
 * events, ready, close and pause.
 */
package app.messages;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

import coroutines.Continuation;
import events.AdEvent;
import kotlin.Unit;

public interface AdCallbacks {
    /**
     * Hooks declared to return Object let overrides return values other than Unit; those declared
     * to return Unit, such as onHide, cannot.
     */
    default Object onShow(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Unit onHide(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Unit onComplete(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Object onFinish(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Object onError(FullScreenContentError error, Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Object onResume(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Unit onMessage(String message, Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Unit onTrackEvent(String eventName, String eventValue, Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Unit onAdEvent(AdEvent event, Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Object onReady(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Unit onClose(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Object onPause(Continuation continuation) {
        return Unit.INSTANCE;
    }
}
