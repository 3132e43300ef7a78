/*
 * Lets the user pick the alarm sound from every AlarmSound constant in a single-choice list.
 * initSoundList binds a SoundAdapter over the enum values, stores the tapped sound in the session
 * settings and plays it as a preview, and checks the row of the sound already stored. Leaving the
 * screen fades out any preview still playing.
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
import android.widget.ListView;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.service.SessionSettings;
import com.lanvolio.service.model.AlarmSound;

import java.util.Arrays;
import java.util.List;

public class AlarmSoundActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final android.support.v7.app.a_2 actionBar = g();
    if (actionBar != null) actionBar.a(true);
    setTitle(R.string.sound);
    setContentView(R.layout.activity_alarm_sound);

    initSoundList();
  }

  private void initSoundList() {
    final SessionSettings settings = getSettings();
    // Both this list and the adapter come from AlarmSound.values(), so a click position p and the
    // indexOf result below refer to the same constant and row.
    final List<AlarmSound> sounds = Arrays.asList(AlarmSound.values());

    final SoundAdapter items = new SoundAdapter(this);

    final ListView listView = (ListView) findViewById(R.id.listview);
    listView.setAdapter(items);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> l, View view, int p, long id) {
        AlarmSound alarmSound = sounds.get(p);
        settings.setAlarmSound(alarmSound);
        // Plays the picked sound at once so the user hears the choice; onStop fades it out if the
        // screen is left while it plays.
        getSoundPlayer().play(alarmSound.soundResId, 2000, false);
      }
    });

    // Single-choice mode must be set before setItemChecked, so that the stored sound shows as the
    // one checked row and later clicks move the check.
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    listView.setItemChecked(sounds.indexOf(settings.getAlarmSound()), true);
  }

  /**
   * Adapter showing all alarm sounds, each with a note or bell item layout.
   */
  public class SoundAdapter extends ArrayAdapter<AlarmSound> {
    private LayoutInflater inflater;

    public SoundAdapter(Context context) {
      super(context, 0, Arrays.asList(AlarmSound.values()));
      inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
      final AlarmSound alarm = getItem(index);

      int layout;
      // Melodic sounds get the note row layout and all others the bell layout.
      if (alarm.melodic) {
        layout = R.layout.alarm_sound_item_note;
      } else {
        layout = R.layout.alarm_sound_item_bell;
      }
      // convertView is ignored, so a new row is inflated on every call; the root of both layouts
      // is cast to CheckedTextView, which lets the ListView's single-choice state draw its check
      // mark.
      final View item = inflater.inflate(layout, parent, false);
      final CheckedTextView name = (CheckedTextView) item;
      name.setText(name.getContext().getString(alarm.nameResId));
      return item;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    getAnalytics().trackScreen("Alarm Sound Settings");
  }

  @Override
  protected void onStop() {
    // Fades out before the superclass stop, so a preview started by a click does not keep playing
    // after the screen is gone.
    getSoundPlayer().fadeOut(2000);
    super.onStop();
  }
}
