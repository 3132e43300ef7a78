/*
 * Shows a screen that displays a drive name passed in the launching intent and closes when its
 * done button is pressed. The onCreate method inflates the layout and binds views before
 * configuring the toolbar and text. The onPostCreate method then applies the background gradient
 * colours.
 */
package com.lanvolio.app.ui.more.cloud.success;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;

public class DriveSuccessActivity extends BaseActivity {

    TextView description;
    Toolbar toolbar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataBindingUtil.setContentView(this, R.layout.activity_drive_success);
        // This must run after setContentView and before toolbar or description are read, because
        // the binding assigns both fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(R.string.AUDIO_BACKUP);

        if (getIntent() != null) {
            String driveName = getIntent().getStringExtra("drive-name");
            description.setText(driveName);
        }
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setGradientTopColor(R.color.background_cloud_backup_top);
        setGradientBottomColor(R.color.background_cloud_backup_bottom);
    }

    public void onDoneClick() {
        finish();
    }
}
