/*
 * Lets a signed-out user register or log in with email and password, or sign in with Google, and
 * closes once a login succeeds or is cancelled. If the presenter reports a logged-in user or a
 * pending sign-in, onCreate finishes at once. Otherwise it inserts LoginRegisterEmailFragment,
 * whose form actions arrive through onLogin, onRegister and onPasswordReset and are forwarded to
 * the presenter. The flags registerMode and loginMode choose the visible form, and each change to
 * them is followed by updateScreenMode. The presenter reports back through the view methods for
 * errors, reset prompts and login results.
 */
package com.lanvolio.app.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.o;
import com.lanvolio.app.R;
import com.lanvolio.app.cloud.login.ErrorDialogs;
import com.lanvolio.app.cloud.login.LoginRegisterEmailFragment;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;
import com.lanvolio.app.ui.dialogs.ConfirmDialog;
import com.lanvolio.app.ui.base.StatusBarHelper;

import me.grantland.widget.AutofitTextView;

public class FirebaseLoginRegisterActivity extends BaseActivity implements FirebaseLoginRegisterView,
        LoginRegisterEmailFragment.LoginRegisterCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.open_login_screen)
    TextView openLoginScreen;

    @BindView(R.id.switch_screen)
    TextView switchScreen;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.main_login_container)
    ConstraintLayout mainLoginContainer;

    @BindView(R.id.register_button)
    AutofitTextView registerButton;

    @BindView(R.id.sign_in_with_google)
    AutofitTextView signInWithGoogle;

    private LoginRegisterEmailFragment emailFragment;

    private FirebaseLoginRegisterPresenter presenter;

    /**
     * Registration is the starting form: with these defaults, the first updateScreenMode shows the
     * fragment in register mode.
     */
    private boolean registerMode = true;

    private boolean loginMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_firebase_login_register);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The up button is drawn as a close icon, and onOptionsItemSelected finishes the
            // activity when it is tapped.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_blue_24dp);
        }
        registerButton.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_mail_outline), null, null, null);
        signInWithGoogle.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_google_icon), null, null, null);

        presenter = new FirebaseLoginRegisterPresenterImpl(this);
        presenter.attachView(this);
        // The fragment and the title are only set up when no session exists or is pending;
        // otherwise the activity finishes without building the form.
        if (!presenter.isLoggedIn() && !presenter.hasPendingSignIn()) {
            setTitle(R.string.online_backup);

            emailFragment = new LoginRegisterEmailFragment();
            emailFragment.setListener(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, emailFragment)
                    .commit();
            updateScreenMode();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // From the login form, back returns to the registration form instead of closing; from the
        // registration form, it leaves the screen.
        if (loginMode) {
            loginMode = false;
            registerMode = true;
            hideKeyboard();
            updateScreenMode();
        } else {
            super.onBackPressed();
        }
    }

    private void updateScreenMode() {
        // registerMode is tested first, so it wins if both flags are true. When both are false,
        // the fragment is hidden and the main login container is shown instead.
        if (registerMode) {
            fragmentContainer.setVisibility(View.VISIBLE);
            mainLoginContainer.setVisibility(View.GONE);
            switchScreen.setText(R.string.go_to_login);
            setTitle(R.string.registration);
            emailFragment.setRegisterMode(true);
        } else if (loginMode) {
            fragmentContainer.setVisibility(View.VISIBLE);
            mainLoginContainer.setVisibility(View.GONE);
            switchScreen.setText(R.string.go_to_registration);
            setTitle(R.string.log_in);
            emailFragment.setRegisterMode(false);
        } else {
            fragmentContainer.setVisibility(View.GONE);
            mainLoginContainer.setVisibility(View.VISIBLE);
            setTitle(R.string.online_backup);
        }
    }

    @OnClick
    public void onLoginWithGoogleClick() {
        presenter.loginWithGoogle();
    }

    @OnClick
    public void openLoginScreenClicked() {
        registerMode = false;
        loginMode = true;
        updateScreenMode();
    }

    @OnClick
    public void onRegisterClick() {
        registerMode = true;
        loginMode = false;
        updateScreenMode();
    }

    @OnClick
    public void onSwitchScreenClick() {
        // Toggles between the two forms; with both flags false, the click does nothing.
        if (registerMode) {
            registerMode = false;
            loginMode = true;
            updateScreenMode();
        } else if (loginMode) {
            registerMode = true;
            loginMode = false;
            updateScreenMode();
        }
    }

    @Override
    public void showError(String message) {
        // A null or empty message shows no dialog.
        if (message != null && !message.isEmpty()) {
            new ClosableInfoDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(message)
                    .build()
                    .show();
        }
    }

    @Override
    public void showResetPasswordDialog(String email) {
        // The email address itself is the message. Only the reset button gets a listener, a
        // ResetPasswordListener that holds this activity.
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setTitle(R.string.app_name)
                .setMessage(email)
                .setNegativeButton(R.string.ok)
                .setPositiveButton(R.string.reset_password)
                .setPositiveButtonListener(new ResetPasswordListener(this))
                .build()
                .show();
    }

    /**
     * Package-private and final; it reopens the fragment's email dialog and relies on
     * emailFragment, which is only set when onCreate built the form.
     */
    final void resetEmailForm() {
        emailFragment.showEmailDialog();
    }

    @Override
    public void onLoginSuccess(o user) {
        hideProgress();
        finish();
    }

    @Override
    public void onLoginCancelled() {
        hideProgress();
        finish();
    }

    @Override
    public void showErrorDialog(int errorCode) {
        final ErrorDialogs.ErrorDialogFragment dialogFragment = new ErrorDialogs.ErrorDialogFragment();
        final Bundle args = new Bundle();
        // ErrorDialogFragment receives the code under the "dialog_error" key, and "errordialog"
        // tags it in the fragment manager.
        args.putInt("dialog_error", errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "errordialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarHelper.setColor(this, R.color.gradient_day_background_start);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter, which onCreate creates in both branches, is released after the activity's
        // own teardown.
        presenter.onDestroy();
    }

    @Override
    public void onLogin(String email, String password) {
        presenter.login(email, password);
    }

    @Override
    public void onRegister(String email, String password) {
        presenter.register(email, password);
    }

    @Override
    public void onPasswordReset(String email) {
        presenter.resetPassword(email);
    }
}
