/*
 * Entry screen for cloud sign-in, offering Google sign-in, email registration, sign-in to an
 * existing account, and links to the policy pages. Google sign-in starts with request code 443.
 * The returned account's ID token is exchanged for a Firebase credential, and a successful
 * Firebase login notifies the cloud manager and opens FirebaseSuccessActivity with request code 2.
 * The register and sign-in screens both use request code 1 and signal success with result code 3,
 * which also opens the success screen. When that screen returns result code 4, this one closes.
 * Every resume records the current date in settings and shows or hides "not now" according to the
 * DISMISSABLE extra.
 */
package com.lanvolio.app.cloud.signin;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.e_2;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.lanvolio.app.R;
import com.lanvolio.app.cloud.register.RegisterToFirebaseActivity;
import com.lanvolio.app.cloud.success.FirebaseSuccessActivity;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;

import java.util.Date;

public class CloudSignInActivity extends BaseActivity {
    private static final String TAG = "CloudSignInActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.not_now)
    TextView notNow;

    /**
     * Stays false unless the launching intent carries DISMISSABLE set to true, and it decides
     * whether "not now" is visible.
     */
    private boolean dismissable = false;

    private CloudSignInPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to take effect on the created window.
        setTheme(R.style.Lanvolio_Theme);

        // perform super create
        super.onCreate(savedInstanceState);

        e_2.a(true);

        // required data-binding call to setup views
        DataBindingUtil.setContentView(this, R.layout.activity_cloud_sign_in);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        setBackgroundColour(R.color.gradient_day_background_start);

        Bundle extras = getIntent().getExtras();
        // The key check keeps the default false when extras exist but lack the flag.
        if (extras != null && extras.containsKey("DISMISSABLE")) {
            dismissable = extras.getBoolean("DISMISSABLE");
        }

        presenter = new CloudSignInPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The date is stamped on every resume, not only on creation, so returning from a child
        // screen updates it again.
        getSettings().setCloudSignInShownDate(new Date());

        // Visibility is reapplied on each resume from the flag read once in onCreate.
        if (dismissable) {
            notNow.setVisibility(View.VISIBLE);
        } else {
            notNow.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void onCloseClick() {
        finish();
    }

    /**
     * Like the close button, this finishes without setting a result.
     */
    @OnClick
    public void onNotNowClick() {
        finish();
    }

    @OnClick
    public void onLoginWithGoogleClick() {
        Intent signInIntent = presenter.getSignInIntent();
        // Request code 443 routes the Google result to the first case in onActivityResult.
        startActivityForResult(signInIntent, 443);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 443:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleGoogleSignInResult(task);
                break;
            // Request code 1 is shared by the register and existing-account screens, and both call
            // setResult(3) on success. For example, a finished registration arrives as requestCode
            // 1 with resultCode 3 and opens the success screen, while a back press leaves this
            // screen as it was.
            case 1:
                if (resultCode == 3) {
                    //onRegistration succeeded
                    startActivityForResult(new Intent(this, FirebaseSuccessActivity.class), 2);
                }
                break;

            // Only result code 4 from the success screen closes this one; any other result leaves
            // the sign-in options showing.
            case 2:
                if (resultCode == 4) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Parse Google Sign In result and take apprpriate action.
     *
     * @param completedTask Google Sign In task
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed task as ApiException, which the catch block reports.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // User signed in successfully
            AppLogger.debug(TAG, "signInResult:account=" + account.getEmail());

            firebaseAuthWithGoogle(account);

        } catch (ApiException e) {
            // Sign in was unsuccessful
            AppLogger.error(TAG, "signInResult:failed code=" + e.getStatusCode());
            showError("Failed to sign in to Google");
        }
    }

    /**
     * Authenticate with Firebase using Google credentials.
     *
     * @param account signed in Google account
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {

        // Only the Google ID token is passed; the null second argument means no access token is
        // supplied.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // Both listeners run later, after this method has returned. Success continues to
        // onFirebaseLoginSuccess, while failure is only logged and no dialog is shown.
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnSuccessListener(this::onFirebaseLoginSuccess)
            .addOnFailureListener(CloudSignInActivity::logLoginFailure);
    }

    /**
     * Handle user login.
     *
     * @param authResult login result
     */
    private void onFirebaseLoginSuccess(AuthResult authResult) {
        Log.d(TAG, "Login success");
        // User is signed in
        getCloudManager().onSignedIn();

        // Request code 2 sends the success screen's result to the case that may close this screen.
        startActivityForResult(new Intent(this, FirebaseSuccessActivity.class), 2);
    }

    /**
     * Log Firebase login failure
     *
     * @param e exception
     */
    private static void logLoginFailure(Exception e) {
        // Being static, this method holds no reference to the activity and only writes the message
        // to the log.
        Log.w(TAG, "Login failed. Status message: " + e.getMessage());
    }

    private void showError(String msg) {
        new ClosableInfoDialog.Builder(this)
            .setTitle(getString(R.string.ERROR))
            .setMessage(msg)
            .setCancelable(false)
            .show();
    }

    @OnClick
    public void onRegisterClick() {
        // This uses the same request code 1 as the existing-account screen, because both report
        // success with result code 3.
        startActivityForResult(new Intent(this, RegisterToFirebaseActivity.class), 1);
    }

    @OnClick
    public void onAlreadyHaveAccountClick() {
        startActivityForResult(new Intent(this, SignInToFirebaseActivity.class), 1);
    }

    @OnClick
    public void onPrivacyPolicyClick() {
        openUrl("https://www.sleepapp.example/app-privacy-policy/");
    }

    @OnClick
    public void onPrivacyTermsClick() {
        openUrl("https://www.sleepapp.example/terms-of-use/");
    }

    private void openUrl(String url) {
        // Hands the address to any app that handles ACTION_VIEW for that URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
