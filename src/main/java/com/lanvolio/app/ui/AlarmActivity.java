/*
 * Shows and edits the alarm settings held in UserSettings: alarm time, on/off, repeat, snooze
 * length and a read-only time-to-sleep label. Each widget listener writes its change straight back
 * to the settings, and onResume copies the stored values back into the widgets. The minute wheel
 * is remapped to twelve 5-minute steps, so picker minutes are indexes that are multiplied or
 * divided by 5 at every boundary. onCreate must bind views and load settings before
 * setupTimePicker reads them, and setupSpinner must fill snoozeLengths before onResume looks
 * positions up in it.
 */
package com.lanvolio.app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolio.app.R;
import com.lanvolio.app.alarm.list.AlarmSoundActivity;
import com.lanvolio.app.ui.adapter.SpinnerAdapter;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.service.UserSettings;
import com.lanvolio.service.setting.SnoozeLength;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AlarmActivity extends BaseActivity {

    @BindView(R.id.spinnerSnoozeLength)
    Spinner spinnerTimer;

    @BindView(R.id.alarmOnOff)
    SwitchCompat activateAlarm;

    @BindView(R.id.alarmRepeatOn)
    SwitchCompat alarmRepeatOn;

    @BindView(R.id.timePicker)
    TimePicker timePicker;

    @BindView(R.id.buttonAlarmSound)
    View alarmSoundButton;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.timeToSleepTimerTextView)
    TextView timeToSleepTimerTextView;

    /**
     * Loaded once in onCreate and read and written by every listener and by onResume.
     */
    private UserSettings settings;

    /**
     * Built from SnoozeLength.values() in declaration order, the same list the adapter shows, so a
     * spinner position is an index into it.
     */
    private List<SnoozeLength> snoozeLengths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_alarm);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.alarm_clock);

        // Must come before setupTimePicker, which reads the stored alarm hour and minute.
        settings = getSettings();

        setupTimePicker();

        activateAlarm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setAlarmEnabled(isChecked);
            if (isChecked) {
                // Turning the alarm on stores the time shown on the picker; the picker minute is a
                // wheel index, so index 7 is saved as 35 minutes.
                settings.setAlarmTime(getPickerHour(timePicker), getPickerMinute(timePicker) * 5);
            }
        });

        alarmRepeatOn.setOnCheckedChangeListener((buttonView, isChecked) -> settings.setAlarmRepeat(isChecked));

        setupSpinner();
    }

    @OnClick(R.id.buttonAlarmSound)
    void onAlarmSoundClicked() {
        Intent intent = new Intent(this, AlarmSoundActivity.class);
        startActivity(intent);
    }

    private int getPickerMinute(TimePicker timePicker) {
        // getMinute and getHour exist from API 23; older releases only have the getCurrent* forms.
        if (Build.VERSION.SDK_INT >= 23) {
            return timePicker.getMinute();
        } else {
            return timePicker.getCurrentMinute();
        }
    }

    private int getPickerHour(TimePicker timePicker) {
        if (Build.VERSION.SDK_INT >= 23) {
            return timePicker.getHour();
        } else {
            return timePicker.getCurrentHour();
        }
    }

    private void setupTimePicker() {
        timePicker.setIs24HourView(true);

        // The minute wheel shows 5-minute steps, so its values are indexes 0..11
        int min = Resources.getSystem().getIdentifier("minute", "id", "android");
        // The platform's own "minute" id finds the TimePicker's inner minute wheel, so this
        // depends on the platform spinner layout containing that view.
        NumberPicker np = (NumberPicker) timePicker.findViewById(min);
        np.setMinValue(0);
        np.setMaxValue(11);
        // Twelve labels "00" to "55" fill indexes 0..11 and must stay the same length as the wheel
        // range set above.
        String[] minutes = buildMinuteLabels();
        np.setDisplayedValues(minutes);

        timePicker.setCurrentHour(settings.getAlarmHour());
        // A stored minute becomes a wheel index by integer division: 37 / 5 = 7, which shows "35".
        timePicker.setCurrentMinute(settings.getAlarmMinute() / 5);

        // Any change on the picker also enables the alarm; if the switch was off, setChecked fires
        // its listener, which stores the same time again.
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            settings.setAlarmTime(hour, minute * 5);
            settings.setAlarmEnabled(true);
            activateAlarm.setChecked(true);
        });
    }

    private String[] buildMinuteLabels() {
        List<String> minuteArray = new ArrayList<>();

        for (int i = 0; i < 60; i += 5) {
            // Locale.US keeps plain ASCII digits whatever the device language; %02d pads 5 to
            // "05".
            String label = String.format(Locale.US, "%02d", i);
            minuteArray.add(label);
        }

        return minuteArray.toArray(new String[minuteArray.size()]);
    }

    private void setupSpinner() {
        snoozeLengths = Arrays.asList(SnoozeLength.values());
        SpinnerAdapter<SnoozeLength> spinnerArrayAdapter = new SpinnerAdapter<>(
            getApplicationContext(),
            snoozeLengths,
            -1);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_drop_down_simple);
        spinnerTimer.setAdapter(spinnerArrayAdapter);

        spinnerTimer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes snoozeLengths because the adapter was built from that same
                // list.
                settings.setSnoozeLength(snoozeLengths.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        activateAlarm.setChecked(settings.isAlarmEnabled());
        alarmRepeatOn.setChecked(settings.isAlarmRepeat());
        // indexOf gives the stored length's position in the enum order used by the adapter.
        spinnerTimer.setSelection(snoozeLengths.indexOf(settings.getSnoozeLength()));
        timeToSleepTimerTextView.setText(settings.getTimeToSleep().label);
        getAnalytics().logScreen("Alarm Settings");
    }
}
