/*
 * Reacts to the outcome of a user update on one FirebaseAuth instance. On success it passes the
 * user and response to auth.D with both flags true. On failure it calls auth.q() only for three
 * specific status codes and ignores every other code.
 */
package app.auth.credential;

import app.auth.internal.StatusFailureCallback;
import app.auth.internal.UserUpdateCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzahv;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

public final class ReauthenticationCallback implements UserUpdateCallback, StatusFailureCallback {
    public final FirebaseAuth auth;

    public ReauthenticationCallback(FirebaseAuth auth) {
        super();
        this.auth = Objects.requireNonNull(auth);
    }

    @Override // app.auth.internal.UserUpdateCallback
    public final void onUserUpdated(zzahv authResponse, FirebaseUser user) {
        this.auth.D(user, authResponse, true, true);
    }

    @Override // app.auth.internal.StatusFailureCallback
    public final void onFailure(Status status) {
        int statusCode = status.getStatusCode();
        // Any status code other than these three leaves the auth instance untouched.
        if((statusCode == 17011 || statusCode == 17021) || statusCode == 17005) {
            this.auth.q();
        }
    }
}
