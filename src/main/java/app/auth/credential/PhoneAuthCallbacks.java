/*
 * Callback base for phone verification. Subclasses must handle completion with a
 * PhoneAuthCredential and failure with an AuthException. The code-sent hook does nothing by
 * default, and the auto-retrieval timeout only logs.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

import com.google.android.gms.common.logging.Logger;

import eh.AuthException;

public abstract class PhoneAuthCallbacks {

    /**
     * Shared static logger whose tag is "PhoneAuthProvider" rather than this class's name.
     */
    private static final Logger logger = new Logger("PhoneAuthProvider");

    public abstract void onVerificationCompleted(@NonNull PhoneAuthCredential credential);

    public abstract void onVerificationFailed(@NonNull AuthException exception);

    public void onCodeSent(@NonNull String verificationId,
                           @NonNull ForceResendingToken token) {
    }

    public void onCodeAutoRetrievalTimeOut(@NonNull String verificationId) {
        logger.i("Sms auto retrieval timed-out.");
    }
}
