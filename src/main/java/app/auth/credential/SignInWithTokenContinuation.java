/*
 * Runs after a task that yields an IdTokenResult. It passes that token, with a null first
 * argument, to the t call on the FirebaseAuth instance for the captured user's app.
 */
package app.auth.credential;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

public final class SignInWithTokenContinuation implements Continuation {
    public final FirebaseUser user;

    public SignInWithTokenContinuation(FirebaseUser user) {
        super();
        this.user = Objects.requireNonNull(user);
    }

    @Override
    public final Object then(Task task) throws Exception {
        // getResult throws if the earlier task failed, and checkNotNull throws on a null token, so
        // t is never reached without a token.
        return FirebaseAuth.getInstance(this.user.getFirebaseApp()).t(null, Preconditions.checkNotNull(((IdTokenResult)task.getResult()).getToken()));
    }
}
