/*
 * Shows the Drive sign-in screen with a toolbar, a close button, an info button and a Google Drive
 * button. The close button finishes the activity. The info button opens a confirm dialog whose
 * positive choice calls onRegisterConfirmed; no action is set for its negative choice.
 */
package com.lanvolio.app.cloud;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.app.ui.dialogs.ConfirmDialog;

/**
 * Activity for enabling cloud backup (Google Drive).
 */

public class DriveSignInActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_drive_sign_in);
        // Binding comes after the content view is set, so the toolbar exists when it is looked up
        // and then installed as the action bar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
    }

    @OnClick(R.id.close_button)
    public void onCloseButtonClick() {
        finish();
    }

    @OnClick(R.id.info_button)
    public void onInfoButtonClick() {
        new ConfirmDialog.Builder(this)
                .setTitle(R.string.CLOUD_BACKUP)
                .setMessage(R.string.get_15_GB)
                .setPositiveText(R.string.REGISTER)
                .setPositiveAction(this::onRegisterConfirmed)
                .setNegativeText(R.string.MAYBE_LATER)
                .build()
                .show();
    }

    private void onRegisterConfirmed() {
    }

    @OnClick(R.id.button_google_drive)
    public void onGoogleDriveClick() {
    }
}
