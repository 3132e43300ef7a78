/*
 * Shows a username form and passes the entered text to RegisterPresenter, which answers through
 * the RegisterView callbacks. On success the keyboard is hidden and the screen closes. On failure
 * or an invalid username an error dialog is shown. The toolbar's up button closes the screen
 * without registering.
 */
package com.lanvolio.app.cloud.firestore;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.dialogs.ClosableInfoDialog;

public class FirebaseRegisterActivity extends BaseActivity implements RegisterPresenter.RegisterView {

    @BindView(R.id.firebase_register_username) EditText inputUsername;
    @BindView(R.id.toolbar) Toolbar toolbar;

    private RegisterPresenter registerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before setContentView so that it is already in effect when the layout is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_firebase_register);
        // Binding must follow setContentView, because it looks up the views and wires the register
        // button to onRegisterClick.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.a(R.drawable.ic_close_blue_24dp);
        }
        // The activity is passed as the view, so the presenter's results come back to
        // onRegisterSucceeded, onRegisterFailed and onUsernameInvalid.
        this.registerPresenter = new RegisterPresenter(getFirestoreManager(), this);

        setTitle(R.string.registration);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        // The home item is the up/close icon set above, and tapping it finishes the activity.
        if (id == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @OnClick(R.id.firebase_register_button)
    public void onRegisterClick() {
        // The raw text is passed unchecked; any rejection comes back through onUsernameInvalid or
        // onRegisterFailed.
        registerPresenter.register(inputUsername.getText().toString());
    }

    @Override
    public void onRegisterSucceeded(com.google.firebase.auth.o user) {
        hideKeyboard();
        finish();
    }

    @Override
    public void onRegisterFailed() {
        showError(getString(R.string.failed_to_create_user));
    }

    @Override
    public void showError(String error) {
        // A null or empty message shows no dialog.
        if (error != null && !error.isEmpty()) {
            new ClosableInfoDialog.Builder(this).setTitle(R.string.error).setMessage(error).build().show();
        }
    }

    @Override
    public void onUsernameInvalid() {
        showError(getString(R.string.username_is_not_valid));
    }
}
