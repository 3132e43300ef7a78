/*
 * Lets the user pick the alarm sound from a list. A repository built from the shared settings and
 * the sound player feeds a presenter, which supplies the sounds and the current choice. A tap
 * selects through the presenter and then highlights the presenter's sound for that row. The player
 * comes from the service locator and is released in onDestroy.
 */
package com.lanvolio.app.ui.record.alarm.sound;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import ao.ActivityAlarmListBinding;

import bn.SoundPlayer;

import com.lanvolio.app.ui.base.BaseActivity;

import no.LegendComponent;

import q30.ServiceLocator;

import ro.AlarmSoundItem;

import java.util.List;

import wm.LayoutIds;
import wm.StringRes;

import app.analytics.ScreenAnalytics;

import xq.AlarmSoundAdapter;
import xq.AlarmSoundController;
import xq.AlarmSoundPresenter;
import xq.AlarmSoundRepository;

public class AlarmSoundActivity extends BaseActivity {

    public final SoundPlayer player = (SoundPlayer) ServiceLocator.get(SoundPlayer.class);
    public final LegendComponent settings = (LegendComponent) ServiceLocator.get(LegendComponent.class);

    public AlarmSoundController presenter;

    public ActivityAlarmListBinding binding = null;

    public AlarmSoundAdapter adapter;

    @Override
    public ScreenAnalytics getAnalyticsScreen() {
        return new ScreenAnalytics("alarm_sound");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAlarmListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.r(true);

        setTitle(StringRes.ALARM_SOUND_TITLE);

        final AlarmSoundRepository repository = new AlarmSoundRepository(settings, player);
        // Held through the AlarmSoundController type, so the rest of the class calls it only
        // through that type.
        presenter = new AlarmSoundPresenter(repository);

        final View header = getLayoutInflater().inflate(LayoutIds.LIST_HEADER, binding.list, false);
        final View footer = getLayoutInflater().inflate(LayoutIds.LIST_FOOTER, binding.list, false);
        binding.list.addHeaderView(header, null, false);
        binding.list.addFooterView(footer, null, false);

        showSounds(presenter.getSounds());
    }

    public final void showSounds(List<AlarmSoundItem> sounds) {
        adapter = new AlarmSoundAdapter(this, sounds);
        binding.list.setAdapter(adapter);
        // The selection is applied after setAdapter, so the new adapter starts with the stored
        // sound marked.
        adapter.setSelected(presenter.getSelected());
        binding.list.setOnItemClickListener(this::onSoundSelected);
        binding.list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public final void onSoundSelected(AdapterView parent, View view, int position, long id) {
        // Position 0 is the non-selectable header, so the row index is position minus one; the
        // presenter's record is updated before the adapter highlights that row.
        presenter.select(position - 1); // -1 because header
        adapter.setSelected(presenter.getSound(position - 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public void onStop() {
        // The presenter's stop hook runs before the base class stops the activity.
        presenter.onStop();
        super.onStop();
    }
}
