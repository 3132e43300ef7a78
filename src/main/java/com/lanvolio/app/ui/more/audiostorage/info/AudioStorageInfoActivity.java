/*
 * Shows the audio storage info screen, whose two title rows each open a detail screen: the first
 * row starts AudioStorageInfoExceedActivity and the second starts AudioStorageInfoPreventActivity.
 * onCreate inflates the layout, wires the rows, installs the toolbar as the action bar with an up
 * arrow, pads the root for system insets and sets the title, while the color is fixed whatever
 * theme is passed.
 */
package com.lanvolio.app.ui.more.audiostorage.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.analytics.ScreenAnalytics;

import com.lanvolio.app.ui.base.BaseActivity;

import res.ColorIds;
import app.resources4.StringRes;

import app.ui.binding.TitleToolbarBinding;

import theme.ThemeHelper;

import com.lanvolio.app.util.InsetsPaddingHelper;

public class AudioStorageInfoActivity extends BaseActivity {

    /**
     * Assigned in onCreate before anything reads it, because the click wiring and the toolbar
     * setup both go through it.
     */
    public TitleToolbarBinding binding;

    private void setUpClickListeners() {
        binding.firstTitle.setOnClickListener(this::onExceedClicked);
        binding.secondTitle.setOnClickListener(this::onPreventClicked);
    }

    private void onPreventClicked(View v) {
        openPreventActivity();
    }

    @Override
    public void applyTheme(int themeId) {
        // The passed themeId is ignored, so this screen always gets the audioStorageInfo color.
        ThemeHelper.applyColor(this, ColorIds.audioStorageInfo);
    }

    public final void onExceedClicked(View v) {
        openExceedActivity();
    }

    public void openExceedActivity() {
        Intent intent = new Intent(AudioStorageInfoActivity.this, AudioStorageInfoExceedActivity.class);
        startActivity(intent);
    }

    public void openPreventActivity() {
        Intent intent = new Intent(AudioStorageInfoActivity.this, AudioStorageInfoPreventActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TitleToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners can only be attached after inflate, because both rows come from the binding.
        setUpClickListeners();
        setSupportActionBar(binding.toolbar);
        InsetsPaddingHelper.applyInsetPadding(binding.getRoot());

        ActionBar supportActionBar = getSupportActionBar();
        // The action bar can be null, so the up arrow is enabled only when one exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(StringRes.audioStorageInfoTitle);
    }

    @Override
    public ScreenAnalytics getScreen() {
        return new ScreenAnalytics("audio_storage_info");
    }
}
