/*
 * Lets the user pick the alarm sound from a single-choice list with a header row and a footer row.
 * onCreate wraps the settings and the sound files in a SoundStore, passes that to a
 * SoundSelectionPresenter kept as the SoundSelection, and builds the list from its sounds. Each
 * click goes to the selection object first and then marks the chosen sound in the adapter. onStop
 * calls release on the selection.
 */
package com.lanvolio.app.alarm.sound;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.service.sound.SoundItem;
import com.lanvolio.app.ui.base.BaseActivity;

import java.util.List;

/**
 * Activity for selecting alarm sound.
 */

public class AlarmSoundActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.list_view) ListView listView;

    /**
     * Set in onCreate and used by the click handler and by onStop, so it must exist before either
     * of them runs.
     */
    private SoundSelection soundSelection;
    private SoundAdapter soundAdapter;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_list_items);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.SOUND);

        SoundStore soundStore = new SoundStore(getSettings(), getSoundFiles());
        soundSelection = new SoundSelectionPresenter(soundStore);

        View listHeader = getLayoutInflater().inflate(R.layout.list_header_item, listView, false);
        View listFooter = getLayoutInflater().inflate(R.layout.list_footer_item, listView, false);
        // Header and footer go in before setupSoundList calls setAdapter. They are not selectable,
        // so click positions start at 1.
        listView.addHeaderView(listHeader, null, false);
        listView.addFooterView(listFooter, null, false);

        setupSoundList(soundSelection.getSounds());
    }

    @Override protected void onResume() {
        super.onResume();
        getTracker().trackScreen("Alarm Sound Settings");
    }

    @Override protected void onStop() {
        // Release runs before the base class stops the activity, and it runs every time the screen
        // stops.
        soundSelection.release();
        super.onStop();
    }

    private void setupSoundList(List<SoundItem> sounds) {
        soundAdapter = new SoundAdapter(this, sounds);
        listView.setAdapter(soundAdapter);
        // The adapter first marks the sound the selection already holds, and later clicks replace
        // that mark.
        soundAdapter.setSelected(soundSelection.getSelected());
        listView.setOnItemClickListener(this::onSoundItemClick);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    // The list has a header row, so positions are shifted by one.
    private void onSoundItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // For example, the first sound row arrives as position 1 and selects sound index 0. The
        // same index then fetches the sound the adapter should highlight.
        soundSelection.select(position - 1);
        soundAdapter.setSelected(soundSelection.getSound(position - 1));
    }
}
