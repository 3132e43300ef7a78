/*
 * Collects an email and password for cloud sign-in and passes them to SignInPresenter, which is
 * given this activity as its SignInPresenter.View. The View callbacks swap the progress bar for a
 * result panel, show error dialogs, or end the activity with a result code that
 * CloudSignInActivity reads. Code 4 follows a successful sign-in and 7 means the user declined to
 * retry. The presenter is created at the end of onCreate and disposed in onDestroy.
 */
package com.lanvolio.app.ui.more.cloud.signin;

import resources.ColorIds;
import resources.LayoutIds;
import resources.StringRes;

import app.analytics.ScreenAnalytics;

import dialogs.ConfirmDialog;
import dialogs.MessageDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import databinding.SignInToFirebaseBinding;

import v6.v_2;

import com.lanvolio.app.ui.base.BaseActivity;

public class SignInToFirebaseActivity extends BaseActivity implements SignInPresenter.View {

    public SignInToFirebaseBinding binding = null;
    public SignInPresenter presenter;

    private void onSignInButtonClicked(View view) {
        onSignInClicked();
    }

    private void onResendButtonClicked(View view) {
        onResendClicked();
    }

    /**
     * Reads the email at the moment of the call; it is reached from the Retry button of
     * showCancelConfirmation.
     */
    public final void onSendLinkClicked() {
        final String email = binding.emailField.getText().toString();
        presenter.sendEmailLink(email);
    }

    private void setupListeners() {
        binding.signInButton.setOnClickListener(this::onSignInButtonClicked);
        binding.resendButton.setOnClickListener(this::onResendButtonClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.signInToFirebase);

        binding = SignInToFirebaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupListeners();
        setupToolbar(binding.toolbar);

        final i.a_2 actionBar = Y();
        if (actionBar != null) {
            actionBar.s(true);
        }
        setTitle(StringRes.signInToFirebaseTitle);

        // Created after the binding and listeners, since the View callbacks write to binding
        // views.
        presenter = new SignInPresenter(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        applyStatusBarColor(ColorIds.statusBar);
        applyNavigationBarColor(ColorIds.navigationBar);
    }

    @Override
    public ScreenAnalytics getScreenName() {
        return new ScreenAnalytics("cloud_backup_create");
    }

    /**
     * resend takes no address, so the toast shows whatever the email field holds at click time.
     */
    public void onResendClicked() {
        final String email = binding.emailField.getText().toString();
        presenter.resend();
        Toast.makeText(this,
                getString(StringRes.verificationPendingFormat, email),
                Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Field contents are passed as typed; empty strings are not checked here and reach the
     * presenter unchanged.
     */
    public void onSignInClicked() {
        final String email = binding.emailField.getText().toString();
        final String password = binding.passwordField.getText().toString();

        presenter.signInWithPassword(email, password);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes the presenter when the activity is destroyed, after super.onDestroy.
        presenter.dispose();
    }

    /**
     * Retry sends the email link again using the current field text. Cancel goes through
     * finishForRetry, whose result 7 makes CloudSignInActivity start Google sign-in.
     */
    @Override
    public void showCancelConfirmation() {
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setTitleResource(StringRes.errorTitle)
                .setMessage(StringRes.signInRetryPrompt)
                .setPositiveText(getString(StringRes.retryButton))
                .setPositiveAction(this::onSendLinkClicked)
                .setNegativeButtonVisible(true)
                .setNegativeText(getString(StringRes.signInCancelButton))
                .setNegativeAction(this::finishForRetry)
                .build()
                .show();
    }

    /**
     * Result 7 is read by CloudSignInActivity under request code 1 as a request to fall back to
     * Google sign-in.
     */
    public final void finishForRetry() {
        setResult(7);
        hideProgress();
        finish();
    }

    /**
     * Also changes the title, unlike showVerificationPending, and fills the status text with the
     * address.
     */
    @Override
    public void showEmailSent(String email) {
        hideProgress();
        setTitle(StringRes.emailSentTitle);
        binding.progressBar.setVisibility(View.GONE);
        binding.resultContainer.setVisibility(View.VISIBLE);
        binding.statusText.setText(
                getString(StringRes.emailSentFormat, email)
        );
    }

    @Override
    public void showError(String message) {
        // A null or empty message shows nothing at all, so callers wanting a visible error should
        // use showDefaultError or showGenericError.
        if (message != null && !message.isEmpty()) {
            new MessageDialog.MessageDialogBuilder(this)
                    .setTitleResource(StringRes.errorTitle)
                    .setMessageText(message)
                    .build()
                    .show();
        }
    }

    @Override
    public void showErrorDialog(int messageId) {
        new MessageDialog.MessageDialogBuilder(this)
                .setTitleResource(StringRes.errorTitle)
                .setMessage(messageId)
                .build()
                .show();
    }

    @Override
    public void showDefaultError() {
        showErrorDialog(StringRes.defaultErrorMessage);
    }

    /**
     * Shows the same result panel as showEmailSent but keeps the current title.
     */
    @Override
    public void showVerificationPending(String email) {
        hideProgress();
        binding.progressBar.setVisibility(View.GONE);
        binding.resultContainer.setVisibility(View.VISIBLE);
        binding.statusText.setText(
                getString(StringRes.verificationPendingFormat, email)
        );
    }

    @Override
    public void onSignInSuccess(v_2 signinResult) {
        // Result 4 makes CloudSignInActivity run its own onSignInSuccess.
        setResult(4);
        hideProgress();
        finish();
    }

    @Override
    public void showGenericError() {
        // Goes through showError; the resource string is non-empty, so the dialog appears.
        showError(getString(StringRes.signInFailed));
    }
}
