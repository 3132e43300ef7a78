/*
 * Abstract user model: subclasses supply tokens, provider data, multi-factor lists and the stored
 * auth response. The three concrete methods look up the FirebaseAuth instance for getFirebaseApp()
 * and hand this user to it. Every lookup goes through getFirebaseApp(), so a subclass must return
 * the app this user belongs to, or these calls reach a different instance.
 */
package app.auth.credential;

import androidx.annotation.NonNull;

import app.firebase.FirebaseApp;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzahv;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public abstract class FirebaseUser extends AbstractSafeParcelable implements UserInfo2 {
    public abstract boolean isAnonymous();

    @NonNull
    public abstract String getAccessToken();

    @NonNull
    public abstract FirebaseUser copy();

    @NonNull
    public abstract zzahv getAuthResponse();

    @NonNull
    public abstract MultiFactor getMultiFactor();

    @NonNull
    public abstract FirebaseApp getFirebaseApp();

    public abstract UserMetadata getUserMetadata();

    @NonNull
    public abstract List<? extends UserInfo2> getProviderData();

    @NonNull
    public abstract String getRefreshToken();

    public abstract String getTenantId();

    @Override
    @NonNull
    public abstract String getProviderId();

    @NonNull
    public abstract String getUid();

    @NonNull
    public abstract FirebaseUser withUserInfos(@NonNull List<? extends UserInfo2> userInfos);

    @NonNull
    public abstract List<PasskeyInfo> getMultiFactorInfo();

    public abstract List<String> getProviderIds();

    public abstract void setAuthResponse(@NonNull zzahv authResponse);

    public abstract void setMultiFactorInfo(List<PasskeyInfo> multiFactorInfo);

    public abstract void setUserEnrollments(@NonNull List<UserInfo> enrollments);

    public abstract String getEmail();

    @NonNull
    public Task<FactorHolder> linkWithCredential(@NonNull AuthCredential credential) {
        // A null credential throws here, before any FirebaseAuth instance is looked up.
        Preconditions.checkNotNull(credential);
        return FirebaseAuth.getInstance(this.getFirebaseApp()).w(this, credential);
    }

    @NonNull
    public Task<Void> delete() {
        // Hands this user to the v call of the FirebaseAuth instance for this user's own app.
        return FirebaseAuth.getInstance(this.getFirebaseApp()).v(this);
    }

    @NonNull
    public Task<Void> reload() {
        // The first task's result goes to SignInWithTokenContinuation, which reads it as an
        // IdTokenResult. The returned task completes only after that continuation's own
        // FirebaseAuth call on the same app.
        return FirebaseAuth.getInstance(this.getFirebaseApp()).y(this, false).continueWithTask(new SignInWithTokenContinuation(this));
    }
}
