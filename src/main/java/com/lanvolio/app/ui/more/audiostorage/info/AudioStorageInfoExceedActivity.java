/*
 * Static detail screen opened from the first row of AudioStorageInfoActivity. It inflates a
 * toolbar-only layout and makes that toolbar its action bar with an up arrow. It also pads the
 * root for insets and reuses the list screen's title and color.
 */
package com.lanvolio.app.ui.more.audiostorage.info;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.analytics.ScreenAnalytics;

import com.lanvolio.app.ui.base.BaseActivity;

import res.ColorIds;
import app.resources4.StringRes;

import app.ui.binding.SimpleToolbarBinding;

import theme.ThemeHelper;

import com.lanvolio.app.util.InsetsPaddingHelper;

public class AudioStorageInfoExceedActivity extends BaseActivity {

    /**
     * Stays null until onCreate inflates it.
     */
    public SimpleToolbarBinding binding = null;

    @Override
    public void applyTheme(int themeId) {
        // Ignores themeId, as the other two screens do.
        ThemeHelper.applyColor(this, ColorIds.audioStorageInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SimpleToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        InsetsPaddingHelper.applyInsetPadding(binding.getRoot());
        // Null-checked because there may be no action bar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Reuses the list screen's title string.
        setTitle(StringRes.audioStorageInfoTitle);
    }

    @Override
    public ScreenAnalytics getScreen() {
        // Analytics name differs from the list and prevent screens.
        return new ScreenAnalytics("audio_storage_info_exceed");
    }
}
