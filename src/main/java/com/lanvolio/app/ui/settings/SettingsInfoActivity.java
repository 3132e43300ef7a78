/*
 * Shows the settings info screen: a toolbar with an up arrow above content inflated from
 * activity_settings_info, titled with the info instructions string. It acts as the
 * InfoFragment.Listener, and when onWelcome is called it opens WelcomeActivity for a result, using
 * slide animations in place of the default transition.
 */
package com.lanvolio.app.ui.settings;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.InfoFragment;
import com.lanvolio.app.ui.base.BaseActivity2;
import com.lanvolio.app.welcome.WelcomeActivity;

public class SettingsInfoActivity extends BaseActivity2 implements InfoFragment.Listener {

    private static final String TAG = SettingsInfoActivity.class.getName();

    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, because the bind looks up R.id.toolbar
        // in the inflated layout; binding first would find no toolbar.
        DataBindingUtil.setContentView(this, R.layout.activity_settings_info);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.info_instructions_button);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        setStatusBarColor(R.color.status_bar_background);
        super.onPostCreate(savedInstanceState);
    }

    @Override public void onWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // The result comes back to this activity's onActivityResult with request code 3.
        startActivityForResult(intent, 3);
        // This must follow the start call to replace the default transition for that launch.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

}
