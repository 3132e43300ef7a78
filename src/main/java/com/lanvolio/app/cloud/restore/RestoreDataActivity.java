/*
 * Offers two ways to restore data: opening the email sign-in screen, or signing in with Google
 * through an intent built by RestoreDataPresenter. The Google path starts that intent with request
 * code 445. onActivityResult turns the returned intent into a sign-in task, and handleSignInResult
 * unwraps it. A successful account is logged and the screen closes. An ApiException is logged with
 * its status code and shown in a non-cancelable dialog. The email screen is started without asking
 * for a result.
 */
package com.lanvolio.app.cloud.restore;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.e_2;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.lanvolio.app.R;
import com.lanvolio.app.cloud.signin.SignInToFirebaseActivity;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;

/**
 * Activity implementing the data recovery actions.
 */
public class RestoreDataActivity extends BaseActivity {

    private static final String TAG = "RestoreDataActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private RestoreDataPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in effect when the window and its views
        // are created.
        setTheme(R.style.Lanvolio_Theme);

        // perform super create
        super.onCreate(savedInstanceState);

        e_2.a(true);

        // required data-binding call to setup views
        DataBindingUtil.setContentView(this, R.layout.activity_firebase_restore_data);

        ButterKnife.bind(this);

        // Show action bar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Set background
        setBackgroundColour(R.color.gradient_day_background_start);

        // Set title
        setTitle(R.string.RESTORE_DATA);

        // Setup presenter
        presenter = new RestoreDataPresenter(this);
    }

    @OnClick
    public void onRegisterClick() {
        Intent intent = new Intent(this, SignInToFirebaseActivity.class);
        startActivity(intent);
    }

    @OnClick
    public void onLoginWithGoogleClick() {
        // Request code 445 must match the check in onActivityResult, or the Google result is never
        // handled.
        Intent signInIntent = presenter.getSignInIntent();
        startActivityForResult(signInIntent, 445);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code get only the superclass handling.
        if (requestCode == 445) {
            // resultCode is not checked here, so success or failure, including a cancelled
            // sign-in, is read from the task in handleSignInResult.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Handle Google Sign In & parse result.
     *
     * @param completedTask Google Sign In task
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // Passing ApiException.class makes a failed task rethrow as that checked exception,
            // which sends control to the catch block.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // User signed in successfully
            AppLogger.debug(TAG, "signInResult:account=" + account.getEmail());

            // The signed-in account is only logged and not passed on; closing the screen is the
            // whole response to success.
            finish();

        } catch (ApiException e) {
            // Sign in failed
            AppLogger.error(TAG, "signInResult:failed code=" + e.getStatusCode());
            showError("Failed to sign in to Google");
        }
    }

    /**
     * setCancelable(false) means the dialog cannot be dismissed by back or an outside touch, only
     * by its own close control.
     */
    private void showError(String msg) {
        new ClosableInfoDialog.Builder(this)
            .setTitle(getString(R.string.ERROR))
            .setMessage(msg)
            .setCancelable(false)
            .show();
    }
}
