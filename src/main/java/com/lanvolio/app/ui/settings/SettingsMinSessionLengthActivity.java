/*
 * Shows a screen of four buttons for choosing the minimum session length in minutes and saves each
 * choice straight to Settings, which is obtained lazily through SettingsMinSessionLengthLookup.
 * onCreate stores the inflated binding before bindDurationOptions runs, because that method sets
 * the button labels, marks the stored length and attaches the handlers.
 */
package com.lanvolio.app.ui.settings;

import Oc.Lazy;
import Oc.LazyKt;
import Oc.LazyThreadSafetyMode;

import S7.AppStrings;
import S7.PluralStrings;

import android.os.Bundle;
import android.view.View;

import com.lanvolio.app.service.Settings;

import q8.ActivitySettingsMinSessionLengthBinding;

import M8.BaseActivity;

import i.ActionBar;

public final class SettingsMinSessionLengthActivity extends BaseActivity {
    public ActivitySettingsMinSessionLengthBinding binding;

    /**
     * SYNCHRONIZED mode resolves Settings at most once, on the first getSettings call.
     */
    public final Lazy settingsLazy =
            LazyKt.lazy(
                    LazyThreadSafetyMode.SYNCHRONIZED,
                    new SettingsMinSessionLengthLookup(this, null, null));

    private void bindDurationOptions() {

        ActivitySettingsMinSessionLengthBinding local = binding;

        // The quantity picks the plural form and the same number fills the format, so 1 gets the
        // singular wording and 5, 10 and 30 get the plural.
        local.oneMinuteButton.setText(getResources().getQuantityString(PluralStrings.minutes, 1, 1));
        local.fiveMinutesButton.setText(getResources().getQuantityString(PluralStrings.minutes, 5, 5));
        local.tenMinutesButton.setText(getResources().getQuantityString(PluralStrings.minutes, 10, 10));
        local.thirtyMinutesButton.setText(getResources().getQuantityString(PluralStrings.minutes, 30, 30));

        // Stored values 1, 5 and 10 check their own buttons; any other value, both 30 and an
        // unlisted one such as 15, checks the thirty-minute button.
        switch (getSettings().getMinSessionLength()) {
            case 1:
                local.oneMinuteButton.setChecked(true);
                break;
            case 5:
                local.fiveMinutesButton.setChecked(true);
                break;
            case 10:
                local.tenMinutesButton.setChecked(true);
                break;
            default:
                local.thirtyMinutesButton.setChecked(true);
        }
        // Each handler writes its fixed minute count and does not rerun the switch above.
        local.oneMinuteButton.setOnClickListener(view -> selectOneMinute(this, view));
        local.fiveMinutesButton.setOnClickListener(view -> selectFiveMinutes(this, view));
        local.tenMinutesButton.setOnClickListener(view -> selectTenMinutes(this, view));
        local.thirtyMinutesButton.setOnClickListener(view -> selectThirtyMinutes(this, view));
    }

    public static final void selectOneMinute(SettingsMinSessionLengthActivity activity, View view) {
        activity.getSettings().setMinSessionLength(1);
    }

    public static final void selectFiveMinutes(SettingsMinSessionLengthActivity activity, View view) {
        activity.getSettings().setMinSessionLength(5);
    }

    public static final void selectTenMinutes(SettingsMinSessionLengthActivity activity, View view) {
        activity.getSettings().setMinSessionLength(10);
    }

    public static final void selectThirtyMinutes(SettingsMinSessionLengthActivity activity, View view) {
        activity.getSettings().setMinSessionLength(30);
    }

    private Settings getSettings() {
        return (Settings) this.settingsLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySettingsMinSessionLengthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActivitySettingsMinSessionLengthBinding local = binding;
        // Runs after the binding is stored, since the toolbar is read from it.
        u0(local.toolbar);

        ActionBar actionBar = k0();
        // enabled Up navigation
        if (actionBar != null) {
            actionBar.s(true);
        }

        setTitle(AppStrings.minSessionLength);
        bindDurationOptions();
    }
}
