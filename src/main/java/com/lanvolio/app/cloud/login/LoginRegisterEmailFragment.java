/*
 * Email and password form that works in two modes: register, the default, and log in. registerMode
 * decides which callback the main button calls and whether the forgot-password link or the
 * register description is shown. The host supplies a LoginRegisterCallback through setListener,
 * and with none set the buttons do nothing. A password reset opens an edit-text dialog prefilled
 * with the typed email, and requestPasswordReset passes an address on to the host.
 */
package com.lanvolio.app.cloud.login;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseFragment;
import com.lanvolio.app.ui.dialogs.EditTextDialog;

public class LoginRegisterEmailFragment extends BaseFragment {

    /**
     * It starts as true, so the form is in register mode until setRegisterMode(false) is called.
     */
    private boolean registerMode = true;

    /**
     * Implemented by the host to receive the form's actions; the fragment never checks the email
     * or password itself.
     */
    public interface LoginRegisterCallback {
        void onRegister(String email, String password);

        void onLogin(String email, String password);

        void onPasswordReset(String email);
    }

    private LoginRegisterCallback listener;

    @BindView(R.id.input_email) TextInputEditText inputEmail;
    @BindView(R.id.input_password) TextInputEditText inputPassword;
    @BindView(R.id.login_register_button) Button loginRegisterButton;
    @BindView(R.id.forgot_password) TextView forgotPassword;
    @BindView(R.id.register_description) TextView registerDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_register_email, null);
        ButterKnife.bind(this, view);

        // Lets the keyboard's Done action on the password field submit the form.
        inputPassword.setOnEditorActionListener(new EditorActionListener(this));
        // Applies the mode once the views exist; setRegisterMode called before onCreateView only
        // stores the flag.
        updateButtonsForMode();
        return view;
    }

    final boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // The int is the IME action id. Done submits exactly like tapping the button and returns
        // true to consume the event, while other actions are left to the system.
        if (keyCode == EditorInfo.IME_ACTION_DONE) {
            onLoginRegisterClick();
            handled = true;
        }
        return handled;
    }

    private void updateButtonsForMode() {
        // Before the views are bound this is null, and the mode is applied later from
        // onCreateView.
        if (loginRegisterButton != null) {
            if (registerMode) {
                loginRegisterButton.setText(R.string.register);
                // INVISIBLE keeps the link's space so the layout does not shift, while the
                // description below uses GONE in login mode and frees its space.
                forgotPassword.setVisibility(View.INVISIBLE);
                registerDescription.setVisibility(View.VISIBLE);
            } else {
                forgotPassword.setVisibility(View.VISIBLE);

                loginRegisterButton.setText(R.string.log_in);
                registerDescription.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.login_register_button) public void onLoginRegisterClick() {
        // The strings are passed as typed, including empty ones.
        String email = inputEmail.getText().toString();
        String password = inputPassword.getText().toString();

        if (listener != null) {
            if (registerMode) {
                listener.onRegister(email, password);
            } else {
                listener.onLogin(email, password);
            }
        }
    }

    @OnClick(R.id.forgot_password) public void onForgotClick() {
        // In register mode the link is invisible and a click is ignored.
        if (!registerMode) {
            showEmailDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setRegisterMode(boolean registerMode) {
        this.registerMode = registerMode;
        updateButtonsForMode();
    }

    public void showEmailDialog() {
        new EditTextDialog.Builder(getActivity())
                .setHint(R.string.email)
                .setText(inputEmail.getText().toString())
                .setButtonText(getString(R.string.ok))
                .setPositiveListener(new PositiveClickListener(this))
                .setNegativeListener(new NegativeClickListener(this))
                .build().show();
    }

    /**
     * With no listener set, the reset request is dropped.
     */
    final void requestPasswordReset(String email) {
        if (listener != null) {
            listener.onPasswordReset(email);
        }
    }

    final void showProgress() {
        showProgressDialog();
    }

    public void setListener(LoginRegisterCallback listener) {
        this.listener = listener;
    }

}
