/*
 * Email and password sign-in for an existing cloud account, plus a password reset request, both
 * delegated to a SignInPresenter that reports back through the SignInView methods here. A
 * successful sign-in sets result code 3 and closes the screen, which is what CloudSignInActivity
 * expects for request code 1. Failures and errors appear in a dialog. A sent verification or reset
 * email replaces the form with a message that includes the address.
 */
package com.lanvolio.app.cloud.signin;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.n;
import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;

public class SignInToFirebaseActivity extends BaseActivity implements SignInPresenter.SignInView {

    private SignInPresenter presenter;
    @BindView(R.id.explanation_text_container)
    LinearLayout explanationTextContainer;
    @BindView(R.id.input_email)
    TextInputEditText inputEmail;
    @BindView(R.id.input_password)
    TextInputEditText inputPassword;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.register_form)
    LinearLayout registerForm;
    @BindView(R.id.explanation_text)
    TextView explanationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_firebase_sign_in);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);

        //show action bar
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.SIGN_IN);

        // The presenter gets this activity as its view, so its results come back through the
        // overrides below.
        presenter = new SignInPresenter(this);
    }

    @OnClick
    public void onRegisterClick() {
        // The values are passed exactly as typed; empty input reaches the presenter unchanged.
        String email = inputEmail.getText().toString();
        String password = inputPassword.getText().toString();
        presenter.signIn(email, password);
    }

    @Override
    public void onSignInSuccess(n user) {
        // Result code 3 matches the register screen's success code, so the caller treats both
        // paths alike.
        setResult(3);

        hideKeyboard();
        finish();
    }

    @Override
    public void onSignInFailed() {
        // The resource is resolved to text first, so it goes through showError and its empty
        // check.
        showError(getString(R.string.FAILED_TO_SIGN_IN));
    }

    @Override
    public void showError(String error) {
        // A null or empty message is ignored and no dialog appears.
        if (error != null && !error.isEmpty()) {
            new ClosableInfoDialog.Builder(this)
                .setTitleResource(R.string.ERROR)
                .setMessage(error)
                .build()
                .show();
        }
    }

    @Override
    public void showErrorResource(int stringResource) {
        new ClosableInfoDialog.Builder(this)
            .setTitleResource(R.string.ERROR)
            .setMessageResource(stringResource)
            .build()
            .show();
    }

    @Override
    public void showVerificationSent(String email) {
        hideKeyboard();
        // The title changes only for verification; showPasswordResetSent leaves it as it is.
        setTitle(R.string.VERIFY_EMAIL);
        registerForm.setVisibility(View.GONE);
        explanationTextContainer.setVisibility(View.VISIBLE);
        explanationText.setText(getString(R.string.VERIFY_EMAIL_MESSAGE, email));
    }

    @OnClick
    public void onResetPassword() {
        // Only the email is read for a reset, and an empty field is passed on as an empty string.
        String email = inputEmail.getText().toString();
        presenter.resetPassword(email);
    }

    @Override
    public void showPasswordResetSent(String email) {
        hideKeyboard();
        // The form is hidden and the explanation container reused, so after a reset the user sees
        // only the message.
        registerForm.setVisibility(View.GONE);
        explanationTextContainer.setVisibility(View.VISIBLE);
        explanationText.setText(getString(R.string.RESET_PASSWORD_MESSAGE, email));
    }
}
