/*
 * Lists every Soundscape, with a check mark on the one saved in AppSettings and its image in the
 * header icon. Tapping an unlocked entry saves it, swaps the icon and, unless it is OFF, loops its
 * sound as a preview. Tapping a locked entry, which is a premium item for a non-premium user,
 * keeps the saved choice and opens the purchase screen. The preview player is released before each
 * tap and on pause and stop.
 */
package com.lanvolio.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.analytics.ScreenAnalytics;
import app.audio2.LoopMediaPlayer;
import com.lanvolio.app.ui.base.BaseActivity;
import app.ui.binding.ToolbarListBinding;
import ui.gradient.GradientBackgrounds;
import resources.LayoutIds;
import app.resources4.StringRes;
import app.resources4.ViewIds;

import com.lanvolio.app.analytics.PurchaseOrigin;
import com.lanvolio.app.repository.AppStateRepository;
import com.lanvolio.app.service.AppSettings;
import com.lanvolio.app.service.setting.Soundscape;
import com.lanvolio.app.ui.purchase2.PurchaseActivity;
import com.lanvolio.app.util.InsetsPaddingHelper;

import java.util.Arrays;
import java.util.List;

public class SoundscapeActivity extends BaseActivity {

    public ToolbarListBinding binding = null;
    public LoopMediaPlayer mediaPlayer;

    /**
     * Checks only the row whose item is the same constant as selected, so recycled rows are
     * unchecked again when they show a different item.
     */
    public class SoundscapeAdapter extends ArrayAdapter<Soundscape> {
        public final LayoutInflater inflater;
        public Soundscape selected;

        public SoundscapeAdapter(Context context, List<Soundscape> soundscapes) {
            super(context, LayoutIds.x0, soundscapes);
            this.inflater = LayoutInflater.from(context);
        }

        public boolean isLocked(Soundscape soundscape) {
            // Looks the repository up through Koin on every call, so each drawn row and each click
            // reads the current premium state.
            AppStateRepository stateRepository = (AppStateRepository) org.koin.java.KoinJavaComponent.get(AppStateRepository.class);
            return soundscape.isPremiumItem() && !stateRepository.getPremiumState().isPremium();
        }

        public void setSelected(Soundscape selected) {
            // Redraws the rows so the check mark moves to the new choice.
            this.selected = selected;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Recycled rows are reused, and the cast below needs each row root to be a
            // LinearLayout.
            if (view == null) {
                view = inflater.inflate(LayoutIds.w0, parent, false);
            }

            Soundscape soundscape = getItem(position);
            String soundscapeName = getString(soundscape.titleId);

            boolean locked = isLocked(soundscape);
            if (locked) {
                // A locked title is passed as the argument of the StringRes.nc format string.
                soundscapeName = getResources().getString(StringRes.nc, soundscapeName);
            }

            CheckedTextView checkedTextView = ((LinearLayout) view).findViewById(ViewIds.W);
            checkedTextView.setText(soundscapeName);
            checkedTextView.setChecked(soundscape == selected);

            return view;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ToolbarListBinding.inflate(getLayoutInflater());
        GradientBackgrounds.applyDefaultGradient(binding.list);

        setContentView(binding.getRoot());
        setSupportActionBar(this.binding.toolbar);
        InsetsPaddingHelper.applyInsetPadding(binding.getRoot());

        k.a_2 actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.r(true);
        }
        setTitle(StringRes.Sh);
        AppSettings appSettings = (AppSettings) org.koin.java.KoinJavaComponent.get(AppSettings.class);

        // Keeps declaration order, so list positions match the rows and indexOf finds the saved
        // entry's row.
        final List<Soundscape> soundscapes = Arrays.asList(Soundscape.values());

        binding.icon.setImageDrawable(ContextCompat.getDrawable(this, appSettings.getSoundscape().imageId));

        final SoundscapeAdapter adapter = new SoundscapeAdapter(this, soundscapes);
        binding.list.setAdapter(adapter);
        binding.list.setOnItemClickListener((parent, view, position, id) -> onSoundscapeSelected(adapter, soundscapes, appSettings, parent, view, position, id));

        // Set after the adapter is attached, so the redraw checks the saved soundscape.
        adapter.setSelected(appSettings.getSoundscape());
    }

    public final void onSoundscapeSelected(SoundscapeAdapter adapter, List<Soundscape> soundscapes, AppSettings appSettings, AdapterView parent, View view, int position, long id) {
        // Runs before the lock check, so tapping a locked entry also silences the current preview.
        releasePlayer();
        boolean locked = adapter.isLocked(soundscapes.get(position));
        if (locked) {
            Soundscape current = appSettings.getSoundscape();
            int selectedPosition = soundscapes.indexOf(current);
            // Only the ListView's checked state is restored here; the adapter's selected field is
            // untouched, so the tapped locked row is not drawn as chosen.
            binding.list.setItemChecked(selectedPosition, true);
            PurchaseActivity.launch(this, PurchaseOrigin.SoundscapeLock, PurchaseFeature.SOUNDSCAPE_NEW);
        } else {
            Soundscape soundscape = soundscapes.get(position);
            binding.icon.setImageDrawable(ContextCompat.getDrawable(this, soundscape.imageId));
            appSettings.setSoundscape(soundscape);
            adapter.setSelected(soundscape);
            // OFF has no sound to preview, so no new player is created for it.
            if (soundscape != Soundscape.OFF) {
                mediaPlayer = LoopMediaPlayer.create(this, soundscape.soundId);
                mediaPlayer.play(2000);
            }
        }
    }

    public final void releasePlayer() {
        if (mediaPlayer == null) {
            return;
        }
        // An IllegalStateException from isPlaying or stop is only logged, and releaseAll still
        // runs afterwards.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            timber.log.Timber.tag("SoundscapeActivity").d("Media player is already stopped");
        }
        mediaPlayer.releaseAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here ends the preview as soon as the screen leaves the foreground.
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public ScreenAnalytics getAnalyticsScreen() {
        return new ScreenAnalytics("soundscape_selector");
    }
}
