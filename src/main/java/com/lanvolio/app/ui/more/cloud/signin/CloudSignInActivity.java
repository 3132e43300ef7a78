/*
 * Runs the cloud backup sign-in screen: Google sign-in, a separate email screen, skip or close,
 * and links to legal pages. Google sign-in launches with request code 443; its result is unpacked,
 * the account's ID token goes into a credential handed to FirebaseAuth, and the success listener
 * reaches onSignInSuccess. The email screen returns under request code 1, where result code 7
 * restarts Google sign-in and 4 counts as success. onSignInSuccess updates Settings, notifies the
 * account manager and opens the success screen with request code 3, and that screen's return
 * finishes this one. successScreenPending defers that launch until the activity is resumed.
 */
package com.lanvolio.app.ui.more.cloud.signin;

import resources.ColorIds;
import resources.StringRes;

import app.analytics.ScreenAnalytics;

import dialogs.MessageDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.lanvolio.app.FeatureFlags;
import com.lanvolio.app.service.Settings;
import com.lanvolio.app.ui.more.cloud.success.FirebaseSuccessActivity;

import java.util.Date;

import account.CloudAccountManager;

import v6.A_2;
import v6.g_2;
import v6.h_2;

import logging.TaggedLogger;

import databinding.CloudSignInBinding;

import injection.ServiceLocator;

import com.lanvolio.app.ui.base.BaseActivity;

public class CloudSignInActivity extends BaseActivity {

    public CloudSignInBinding binding = null;

    public final Settings settings = ServiceLocator.get(Settings.class);

    /**
     * Set by openSuccessScreen when a success arrives while the screen is not resumed; onResume
     * clears it and launches the success screen once.
     */
    private boolean successScreenPending = false;

    @Override
    public ScreenAnalytics getScreenName() {
        return new ScreenAnalytics("cloud_backup_sign_in");
    }

    private void onCloseClicked(View view) {
        close();
    }

    private void onSkipClicked(View view) {
        dismiss();
    }

    private void onGoogleClicked(View view) {
        startGoogleSignIn();
    }

    private void onFirebaseClicked(View view) {
        startFirebaseSignIn();
    }

    private void onPrivacyClicked(View view) {
        openPrivacyPolicy();
    }

    private void onTermsClicked(View view) {
        openTermsOfUse();
    }

    private void setupListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.skipButton.setOnClickListener(this::onSkipClicked);
        binding.googleButton.setOnClickListener(this::onGoogleClicked);
        binding.firebaseButton.setOnClickListener(this::onFirebaseClicked);
        binding.privacyButton.setOnClickListener(this::onPrivacyClicked);
        binding.termsButton.setOnClickListener(this::onTermsClicked);
    }

    public void close() {
        finish();
    }

    /**
     * The options request an ID token for the web client id from FeatureFlags plus the email.
     * firebaseAuthWithGoogle later reads that token from the returned account. Request code 443
     * routes the result back to handleGoogleSignInResult.
     */
    public void startGoogleSignIn() {
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(FeatureFlags.getWebClientId())
                .requestEmail()
                .build();

        final GoogleSignInClient client = GoogleSignIn.getClient(this, gso);

        final Intent signInIntent = client.getSignInIntent();
        startActivityForResult(signInIntent, 443);
    }

    public void dismiss() {
        finish();
    }

    public void openPrivacyPolicy() {
        openUrl("https://www.vendor.example/app-privacy-policy");
    }

    public void openTermsOfUse() {
        openUrl("https://www.vendor.example/terms-of-use/");
    }

    public final void openUrl(String urlString) {
        final Uri uri = Uri.parse(urlString);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Request code 1 ties the email screen's result codes 7 and 4 to the branch in
     * onActivityResult.
     */
    public void startFirebaseSignIn() {
        final Intent intent = new Intent(this, SignInToFirebaseActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Reached from both Firebase success and email-screen result 4. It resets the sender to 0 and
     * flags the profile for sync before notifying the account manager, then opens the success
     * screen.
     */
    public final void onSignInSuccess() {
        Log.d("CloudSignInActivity", "Login success");
        settings.setSender(0L);

        settings.setProfileNeedsSync(true);

        ServiceLocator.get(CloudAccountManager.class).onSignedIn();

        openSuccessScreen();
    }

    public final void openSuccessScreen() {
        // A success that lands while this screen is not resumed is held until onResume opens it.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            successScreenPending = true;
            return;
        }
        // Request code 3 makes the success screen's return finish this activity.
        final Intent intent = FirebaseSuccessActivity.createIntent(this, false);
        startActivityForResult(intent, 3);
    }

    /**
     * Routing by request code. For example, the email screen finishing with 7 (from its
     * finishForRetry) starts Google sign-in, and 4 runs onSignInSuccess. Any other result code
     * under request code 1, such as RESULT_CANCELED (0) from back navigation, does nothing and
     * leaves this screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 443:
                // The result code is not checked here. A cancelled or failed Google sign-in
                // surfaces as an ApiException in handleGoogleSignInResult.
                final Task<GoogleSignInAccount> task =
                        GoogleSignIn.getSignedInAccountFromIntent(data);
                handleGoogleSignInResult(task);
                break;

            case 1:
                // Result codes set by SignInToFirebaseActivity
                if (resultCode == 7) {
                    startGoogleSignIn();
                }

                if (resultCode == 4) {
                    onSignInSuccess();
                }
                break;

            case 3:
                // Finishes whatever result code the success screen returned.
                finish();
                break;
        }
    }

    public final void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows the task's ApiException, so every Google-side failure lands in
            // the catch below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            TaggedLogger.forTag("CloudSignInActivity").info("signInResult:account=" + account.getEmail());

            firebaseAuthWithGoogle(account);

        } catch (ApiException e) {
            TaggedLogger.forTag("CloudSignInActivity").warning("signInResult:failed code=" + e.getStatusCode());
            TaggedLogger.forTag("CloudSignInActivity").warning("signInResult:failed message=" + e.getMessage());

            // A Google-side failure only shows a short toast and leaves the screen open for
            // another attempt; the failure dialog is used only for the later Firebase step.
            Toast.makeText(this, StringRes.signInFailed, Toast.LENGTH_SHORT).show();
        }
    }

    public final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // The ID token exists only because startGoogleSignIn requested it with the web client id.
        final g_2 credential = A_2.a(acct.getIdToken(), null);

        FirebaseAuth.getInstance().m(credential)
                .addOnSuccessListener(this::onFirebaseSuccess)
                .addOnFailureListener(this::onFirebaseFailure);
    }

    public final void onFirebaseSuccess(h_2 authResult) {
        onSignInSuccess();
    }

    /**
     * Shows the dialog first, which is skipped when the activity is not resumed, and then logs the
     * exception message.
     */
    public final void onFirebaseFailure(Exception e) {
        showSignInFailedDialog();
        Log.w("CloudSignInActivity", "Login failed. " +
                "Status message: " + e.getMessage());
    }

    public final void showSignInFailedDialog() {
        // Unlike a success, a failure arriving while the screen is not resumed is dropped, not
        // queued for onResume.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        new MessageDialog.MessageDialogBuilder(this)
                .setTitle(getString(StringRes.signInFailedTitle))
                .setMessage(StringRes.signInFailedMessage)
                .setCancelable(false)
                .showDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        i.e_2.G(true);

        binding = CloudSignInBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupListeners();
        setupToolbar(binding.toolbar);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        applyStatusBarColor(ColorIds.statusBar);
        applyNavigationBarColor(ColorIds.navigationBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the display time on every resume, not only the first.
        settings.setCloudBackupSignInPageDisplayedTime(new Date());
        if (successScreenPending) {
            // The flag is cleared before launching, so a pending success opens the success screen
            // only once, using the same intent and request code as openSuccessScreen.
            successScreenPending = false;
            startActivityForResult(FirebaseSuccessActivity.createIntent(this, false), 3);
        }
    }
}
