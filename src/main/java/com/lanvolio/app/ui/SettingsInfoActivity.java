/*
 * Shows the info and instructions screen under a toolbar. It implements InfoFragment.InfoListener
 * so the fragment can open the welcome flow. Unlike the other settings screens it extends
 * BaseActivity2 and sets the status bar colour in onPostCreate, not in an applyStatusBarColor
 * override.
 */
package com.lanvolio.app.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity2;
import com.lanvolio.app.welcome.WelcomeActivity;

public class SettingsInfoActivity extends BaseActivity2 implements InfoFragment.InfoListener {

    private static final String TAG = SettingsInfoActivity.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataBindingUtil.setContentView(this, R.layout.activity_settings_info);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.info_instructions_button);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The colour is applied before super.onPostCreate runs.
        setStatusBarColor(R.color.status_bar_background);

        super.onPostCreate(savedInstanceState);
    }

    /**
     * Called by InfoFragment through InfoListener; opens WelcomeActivity with request code 3,
     * sliding it up over this screen.
     */
    @Override
    public void showWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }
}
