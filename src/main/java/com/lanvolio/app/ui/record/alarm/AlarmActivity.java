/*
 * Shows and edits the stored alarm: the hour, the minutes in five-minute steps, the on/off switch,
 * the sound and a summary of repeat days, all read from and written to the shared LegendComponent
 * settings. onCreate builds the time picker and the sound spinner once. onResume refreshes the
 * switch, the summary and the sound from settings each time the screen returns, for example after
 * the repeat or sound screens opened from the buttons. Time changes and switch toggles write back
 * through saveAlarmTime. The switch listener exists only between onResume and onPause, so updates
 * the code makes to the switch outside that window never reach onAlarmToggled.
 */
package com.lanvolio.app.ui.record.alarm;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.lanvolio.app.ui.record.alarm.repeat.AlarmRepeatActivity;
import com.lanvolio.app.ui.record.alarm.sound.AlarmSoundActivity;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ao.ActivityAlarmBinding;

import com.lanvolio.app.ui.base.BaseActivity;

import no.LegendComponent;

import q30.ServiceLocator;

import ro.AlarmSound;

import wm.StringRes;

import wo.AlarmSoundSpinnerAdapter;

import app.analytics.ScreenAnalytics;

public class AlarmActivity extends BaseActivity {
    /**
     * Enum values in declaration order; a spinner position is an index into this list, both when a
     * choice is stored and when it is restored with indexOf.
     */
    public final List<AlarmSound> days = Arrays.asList(AlarmSound.values());
    public final LegendComponent settings = (LegendComponent) ServiceLocator.get(LegendComponent.class);

    public ActivityAlarmBinding binding = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAlarmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.r(true);

        setTitle(StringRes.ALARM_TITLE);
        setupTimePicker();
        setupSoundSpinner();
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.repeatButton.setOnClickListener(this::onRepeatClicked);
        binding.soundButton.setOnClickListener(this::onSoundClicked);
    }

    private void onRepeatClicked(View v) {
        openRepeatScreen();
    }

    private void onSoundClicked(View v) {
        openSoundScreen();
    }

    @Override
    public ScreenAnalytics getAnalyticsScreen() {
        return new ScreenAnalytics("alarm_set");
    }

    public final String getRepeatSummary() {
        final var monday = settings.isMonday();
        final var tuesday = settings.isTuesday();
        final var wednesday = settings.isWednesday();
        final var thursday = settings.isThursday();
        final var friday = settings.isFriday();
        final var saturday = settings.isSaturday();
        final var sunday = settings.isSunday();

        // The checks run in order, so the four named patterns win before the fallback; for example
        // Monday to Friday with no weekend days gives the weekdays string rather than five
        // abbreviations.
        if (!(monday || tuesday || wednesday || thursday || friday || saturday || sunday)) {
            // no days selected
            return getString(StringRes.REPEAT_NEVER);
        } else if (monday && tuesday && wednesday && thursday && friday && saturday && sunday) {
            // every day selected
            return getString(StringRes.REPEAT_EVERY_DAY);
        } else if (monday && tuesday && wednesday && thursday && friday && !saturday && !sunday) {
            // no weekends selected
            return getString(StringRes.REPEAT_WEEKDAYS);
        } else if (!monday && !tuesday && !wednesday && !thursday && !friday && saturday && sunday) {
            // only weekends selected
            return getString(StringRes.REPEAT_WEEKENDS);
        } else {
            // any mixed combination of weekdays / weekends
            final var shortWeekdays = DateFormatSymbols.getInstance().getShortWeekdays();

            // The indices are Calendar day constants, which is how getShortWeekdays lays out its
            // array, and Sunday is appended last so the list starts on Monday. With only Tuesday
            // and Sunday set, result is " Tue Sun" in an English locale, and trim drops the
            // leading space left because Monday was unset.
            var result = "";
            if (monday) result = shortWeekdays[Calendar.MONDAY];
            if (tuesday) result = result + " " + shortWeekdays[Calendar.TUESDAY];
            if (wednesday) result = result + " " + shortWeekdays[Calendar.WEDNESDAY];
            if (thursday) result = result + " " + shortWeekdays[Calendar.THURSDAY];
            if (friday) result = result + " " + shortWeekdays[Calendar.FRIDAY];
            if (saturday) result = result + " " + shortWeekdays[Calendar.SATURDAY];
            if (sunday) result = result + " " + shortWeekdays[Calendar.SUNDAY];

            return result.trim();
        }
    }

    public final int getHour(TimePicker picker) {
        return picker.getHour();
    }

    public final int getMinuteIndex(TimePicker picker) {
        // The minute column is narrowed to values 0 to 11, so getMinute gives a slot index;
        // multiplying by 5 yields real minutes, e.g. slot 3, shown as "15", gives 15.
        return picker.getMinute() * 5;
    }

    @NonNull
    public final String[] buildMinuteLabels() {
        List<String> minutes = new ArrayList<>();
        // Twelve labels, "00" to "55", one per slot of the minute picker; Locale.US keeps the
        // digits the same in every locale.
        for (int i = 0; i < 60; i += 5) {
            final String time = String.format(Locale.US, "%02d", i);
            minutes.add(time);
        }
        return minutes.toArray(new String[minutes.size()]);
    }

    public final void setupSoundSpinner() {
        final AlarmSoundSpinnerAdapter adapter = new AlarmSoundSpinnerAdapter<>(this, days);
        binding.soundSpinner.setAdapter(adapter);

        binding.soundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setSound(days.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });
    }

    public final void setupTimePicker() {
        // Reduce the number of minutes to a multiple of 5.
        // Looks up the system minute picker by its resource name.
        final int id = Resources.getSystem().getIdentifier("minute", "id", "android");
        final NumberPicker minutePicker = (NumberPicker) binding.timePicker.findViewById(id);
        minutePicker.setMinValue(0);
        // The twelve values 0 to 11 match the twelve labels from buildMinuteLabels.
        minutePicker.setMaxValue(11); // max number for interval of 5 min
        minutePicker.setDisplayedValues(buildMinuteLabels());

        // Init time pick with the stored alarm hour and minute
        binding.timePicker.setCurrentHour(settings.getHour());
        // Stored minutes are turned back into a slot by integer division, so a stored 17 shows
        // slot 3, labelled "15".
        binding.timePicker.setCurrentMinute(settings.getMinute()/5);

        // The listener is set after the initial values, so restoring the stored time neither saves
        // it again nor switches the alarm on.
        binding.timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> onTimeChanged(view, hourOfDay, minute));
    }

    /**
     * Called when the time of the {@link TimePicker} changes.
     */
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        saveAlarmTime();

        // Ensure the alarm switch is turned on when changing the time.
        settings.setAlarmEnabled(true);
        // If the switch was off and its listener is attached, this also runs onAlarmToggled, which
        // writes the enabled flag and the time once more.
        binding.alarmSwitch.setChecked(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached here to pair with the attach at the end of onResume.
        binding.alarmSwitch.setOnCheckedChangeListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Follows the device's 12/24 hour setting, which may have changed while the screen was
        // away.
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(this));

        binding.alarmSwitch.setChecked(settings.isAlarmEnabled());
        binding.summaryText.setText(getRepeatSummary());

        // init Spinner
        final var sound = settings.getSound();
        binding.soundSpinner.setSelection(days.indexOf(sound));
        binding.soundNameText.setText(settings.getSoundItem().title);

        // This is done only after initializing the UI because initializing the UI would
        // send an update to setAlarmEnabled
        binding.alarmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAlarmToggled(buttonView, isChecked));
    }

    public final void onAlarmToggled(CompoundButton buttonView, boolean isChecked) {
        settings.setAlarmEnabled(isChecked);
        // Turning the alarm on stores the time currently on the picker so the two match; turning
        // it off leaves the stored time as it was.
        if(isChecked) saveAlarmTime();
    }

    public void openSoundScreen() {
        final Intent intent = new Intent(this, AlarmSoundActivity.class);
        startActivity(intent);
    }

    public void openRepeatScreen() {
        final Intent intent = new Intent(this, AlarmRepeatActivity.class);
        startActivity(intent);
    }

    public final void saveAlarmTime() {
        // The minutes are converted from the picker's slot index by getMinuteIndex.
        settings.setAlarmTime(getHour(binding.timePicker), getMinuteIndex(binding.timePicker));
    }
}
