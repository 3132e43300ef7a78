/*
 * Shows a cloud backup confirmation screen under the app theme and, when its done button is
 * tapped, returns result code 4 to the caller and closes.
 */
package com.lanvolio.app.cloud.success;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;

public class FirebaseSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is built with it.
        setTheme(R.style.Lanvolio_Theme);
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_firebase_success);
        ButterKnife.bind(this);

        setupToolbar(toolbar);
        setStatusBarColor(R.color.gradient_day_background_start);
        setTitle(R.string.CLOUD_BACKUP);
    }

    @OnClick(R.id.done_button)
    public void onDoneClick() {
        // Code 4 reaches the starting activity's onActivityResult.
        setResult(4);
        finish();
    }
}
