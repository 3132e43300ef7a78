/*
 * Lets the user link Google Drive or Microsoft OneDrive for cloud backup. On success it opens
 * DriveSuccessActivity and closes itself; on failure it shows a dialog or only logs. The Google
 * path runs in order: button click, then the account chooser (request code 444) when no account is
 * stored, then a Firebase sign-in with the account's ID token, then a check of the App Folder
 * scope, which asks for it under request code 1421 if it is missing. The OneDrive path tries a
 * silent sign-in first and falls back to an interactive one. The account store and OneDrive helper
 * are fetched once in onCreate and shared by all the click handlers.
 */
package com.lanvolio.app.ui.more.cloud.drive;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.lanvolio.app.R;
import com.lanvolio.app.data.cloud.drive.CloudAccountStore;
import com.lanvolio.app.data.cloud.onedrive.OneDriveSignIn;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;
import com.lanvolio.app.ui.more.cloud.success.DriveSuccessActivity;

public class DriveSignInActivity extends BaseActivity {
    private static final String LOG_TAG = "DriveSignInActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Its stored Google account decides whether the account chooser is needed, and
     * hasDrivePermissions decides whether the Drive scope must still be requested.
     */
    private CloudAccountStore accountStore;
    private OneDriveSignIn oneDriveSignIn;

    // Initialise
    //-----------
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataBindingUtil.setContentView(this, R.layout.activity_drive_sign_in);
        // Binding must follow setContentView, because the view lookups search the layout just set;
        // bound any earlier, the toolbar and buttons would not be found.
        ButterKnife.bind(this);

        setupToolbar(toolbar);

        // Both fields are set here, before any click handler that reads them can run.
        accountStore = getCloudAccountStore();
        oneDriveSignIn = getOneDriveSignIn();
    }


    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTopBackgroundColor(R.color.background_cloud_backup_top);
        setBottomBackgroundColor(R.color.background_cloud_backup_bottom);
    }

    // Google Sign In
    //---------------

    @OnClick(R.id.button_google_drive)

    public void onGoogleDriveClick() {
        boolean discountRemoved = getSettings().isDiscountRemoved();

        // When isDiscountRemoved returns false, the click does nothing at all: no sign-in, no
        // message.
        if (discountRemoved) {
            signInOrRequestPermissions();
        }
    }

    private void signInOrRequestPermissions() {
        GoogleSignInAccount account = accountStore.getGoogleAccount();

        // A null stored account triggers the full chooser and Firebase flow; otherwise the code
        // goes straight to the scope check.
        if (account == null) {
            launchGoogleSignIn();
        } else {
            requestDriveAccess();
        }
    }

    private void launchGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestScopes(Drive.SCOPE_APPFOLDER)
            .requestEmail()
            .build();

        GoogleSignInClient client = GoogleSignIn.getClient(this, gso);

        Intent signInIntent = client.getSignInIntent();
        // onActivityResult matches 444 to send the chosen account to handleSignInResult.
        startActivityForResult(signInIntent, 444);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only 444 and 1421 are handled. A result other than RESULT_OK on either is logged but
        // shows no dialog, so the user stays on this screen.
        if (requestCode == 444) {
            if (resultCode == RESULT_OK) {

                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);

            } else {
                AppLogger.warning(LOG_TAG, "Failed to choose Google account.");
                AppLogger.warning(LOG_TAG, "resultCode = " + resultCode);
            }
        } else if (requestCode == 1421) {
            if (resultCode == RESULT_OK) {
                openSuccessScreen(getString(R.string.GOOGLE_DRIVE));
            } else {
                AppLogger.warning(LOG_TAG, "Failed to request GoogleDrive permissions.");
                AppLogger.warning(LOG_TAG, "resultCode = " + resultCode);
            }
        }
    }

    /**
     * Result Handler after user has logged in
     */
    private void handleSignInResult(final Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the sign-in task failed. That and a failed
            // Firebase login are the Google paths that show an error dialog.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            AppLogger.info(LOG_TAG, "signInResult:account=" + account.getEmail());

            firebaseAuthWithGoogle(account);

        } catch (ApiException e) {
            AppLogger.error(LOG_TAG, "signInResult:failed code=" + e.getStatusCode());
            AppLogger.error(LOG_TAG, "signInResult:failed message=" + e.getMessage());

            showError("Failed to sign in to Google Drive");
        }
    }

    private void requestDriveAccess() {
        boolean hasDrivePermissions = accountStore.hasDrivePermissions();

        if (!hasDrivePermissions) {
            // The account comes from GoogleSignIn's last signed-in account, not from accountStore.
            // The permission result comes back to onActivityResult under 1421.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            GoogleSignIn.requestPermissions(this,
                1421,
                account,
                Drive.SCOPE_APPFOLDER);
        } else {
            AppLogger.info(LOG_TAG, "Already has App Folder Permissions");
            openSuccessScreen(getString(R.string.GOOGLE_DRIVE));
        }
    }


    private void firebaseAuthWithGoogle(final GoogleSignInAccount account) {
        // The ID token exists because launchGoogleSignIn asked for it with requestIdToken; no
        // access token is passed, hence the null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);

        // Both listeners run asynchronously. A failure is logged and shown to the user in an
        // error dialog.
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnSuccessListener(authResult -> onLoginSuccess(authResult))
            .addOnFailureListener(e -> {
                logLoginFailure(e);
                showError("Failed to sign in to Google Drive");
            });
    }

    /**
     * Logs through android.util.Log rather than AppLogger, so this failure only reaches logcat.
     */
    private static void logLoginFailure(Exception e) {
        Log.w(LOG_TAG, "Login failed. Status message: " + e.getMessage());
    }

    private void onLoginSuccess(AuthResult authResult) {
        Log.d(LOG_TAG, "Login success");
        // The backup manager is told of the sign-in before the scope check. When the scope is
        // already held, the success screen opens at once.
        getCloudBackupManager().onSignedIn();
        requestDriveAccess();
    }

    // One Drive
    //----------
    @OnClick(R.id.button_ms_one_drive)

    public void onOneDriveClick() {
        // The callback receives a success flag and a throwable; the silent attempt shows no UI.
        oneDriveSignIn.signInSilently((b, t) -> onOneDriveSignInResult(b, t));
    }

    private void onOneDriveSignInResult(Boolean success, Throwable throwable) {
        // A false flag falls back to the interactive sign-in, hosted by this activity.
        if (success) {
            openSuccessScreen(getString(R.string.one_drive));
        } else {
            oneDriveSignIn.signIn(this, (b, t) -> onOneDriveSignInComplete(b, t));
        }
    }

    private void onOneDriveSignInComplete(Boolean success, Throwable throwable) {
        // Here success is judged by the throwable being null, not by the Boolean flag.
        if (throwable == null) {
            openSuccessScreen(getString(R.string.one_drive));
        } else {
            showError("Failed to sign in to Microsoft OneDrive");
        }
    }

    // Utils
    //------

    @OnClick(R.id.drive_sign_in_maybe_later_button)

    public void onMaybeLaterButtonClick() {
        closeScreen();
    }

    @OnClick(R.id.drive_sign_in_back_button)

    public void onCloseButtonClick() {
        closeScreen();
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Finishing after starting the success screen takes this screen off the back stack, so Back
     * from the success screen does not come back here.
     */
    private void openSuccessScreen(String cloudType) {
        Intent intent = DriveSuccessActivity.createIntent(this, cloudType);
        startActivity(intent);

        finish();
    }

    private void showError(String message) {
        // With setCancelable(false), Back and outside taps cannot dismiss the dialog, so the user
        // must close it explicitly.
        new ClosableInfoDialog.Builder(this)
            .setTitle(getString(R.string.ERROR))
            .setMessage(message)
            .setCancelable(false)
            .show();
    }
}
