/*
 * Collects an email and password for a new account and hands them to a RegisterPresenter, which
 * answers through the RegisterView callbacks implemented here. A successful registration sets
 * result code 3 and closes the screen. CloudSignInActivity starts this screen with request code 1
 * and reads that code as a completed registration. A failure or error message appears in a dialog.
 * When the presenter reports that a verification email was sent, the form is replaced by a message
 * naming the address.
 */
package com.lanvolio.app.cloud.register;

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

public class RegisterToFirebaseActivity extends BaseActivity implements RegisterPresenter.RegisterView {

    private RegisterPresenter presenter;
    @BindView(R.id.verification_sent_container)
    LinearLayout verificationSentContainer;
    @BindView(R.id.input_email)
    TextInputEditText inputEmail;
    @BindView(R.id.input_password)
    TextInputEditText inputPassword;
    @BindView(R.id.verification_sent)
    TextView verificationSent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.register_form)
    LinearLayout registerForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_firebase_register_new_user);
        // Binding must follow setContentView because ButterKnife looks up the toolbar, inputs and
        // containers in the layout that was just inflated.
        ButterKnife.bind(this);

        //show action bar
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.b(true);
        }

        setTitle(R.string.REGISTER);

        // The presenter gets this activity as its view, so every result it produces comes back
        // through the callback methods below.
        presenter = new RegisterPresenter(this);
    }

    @OnClick(R.id.register_button)
    public void onRegisterClick() {
        // Both fields are read as typed, with no trimming or empty check, so any validation is
        // left to the presenter.
        String email = inputEmail.getText().toString();
        String password = inputPassword.getText().toString();
        presenter.register(email, password);
    }

    @Override
    public void onRegistrationSuccess(n user) {
        // Result code 3 is the value CloudSignInActivity checks for request code 1 before it opens
        // the success screen.
        setResult(3);

        // The keyboard is hidden before finishing so it does not stay open over the screen
        // underneath.
        hideKeyboard();
        finish();
    }

    @Override
    public void onRegistrationFailed() {
        showErrorResource(R.string.FAILED_TO_CREATE_USER);
    }

    @Override
    public void showError(String error) {
        // A null or empty message is ignored, so no blank dialog is shown.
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
        setTitle(R.string.VERIFY_EMAIL);
        // Hiding the form and showing the container swaps the inputs for the verification message,
        // and the title has already been changed to match.
        registerForm.setVisibility(View.GONE);
        verificationSentContainer.setVisibility(View.VISIBLE);
        verificationSent.setText(getString(R.string.VERIFY_EMAIL_MESSAGE, email));
    }
}
