/*
 * Shows a sleep session's start and stop times, time in bed and active hours, with a button that
 * requests the trends screen at that session's start. The Builder takes the session in its
 * constructor. The private constructor formats the times into the bound text views before wiring
 * the buttons.
 */
package com.lanvolio.app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.messaging.MessageBus;
import com.lanvolio.app.messaging.events.OpenScreenEvent;
import com.lanvolio.app.trends.TrendsFragment;
import com.lanvolio.app.ui.Screen;
import com.lanvolio.app.util.TimeFormat;
import com.lanvolio.model.SleepSession;

public class SnoreDetailsTimeDialog extends BaseDialog {

    @BindView(R.id.started_stopped_text) TextView startedStoppedText;
    @BindView(R.id.time_in_bed_text) TextView timeInBedText;
    @BindView(R.id.active_time_text) TextView activeTimeText;
    @BindView(R.id.dialog_trends_button) TextView viewTrendsButton;
    @BindView(R.id.dialog_adjust_time_in_bed_button) TextView adjustTimeInBedButton;

    public static class Builder extends BaseDialog.BaseDialogBuilder<SnoreDetailsTimeDialog.Builder> {

        private SleepSession session;

        @Override
        public BaseDialog build() {
            return create();
        }

        public Builder(Context context, SleepSession session) {
            super(context);
            this.session = session;
        }

        public SnoreDetailsTimeDialog create() {
            return new SnoreDetailsTimeDialog(this);
        }
    }


    private SnoreDetailsTimeDialog(SnoreDetailsTimeDialog.Builder params) {
        super(params);
        showSessionTimes(params.session);
        setupBaseViews();

        // The dialog only posts the screen request; opening it is left to whatever receives
        // OpenScreenEvent, and the dialog is closed straight after.
        viewTrendsButton.setOnClickListener((v) -> {
            TrendsFragment trendsFragment = TrendsFragment.newInstanceAt(params.session.getStartTime());
            MessageBus.getInstance().post(new OpenScreenEvent(Screen.TRENDS, trendsFragment));
            dismiss();
        });

        adjustTimeInBedButton.setOnClickListener((v) -> {
            // No action on click
        });
    }

    @Override
    protected void inflateContent(Context context, ViewGroup parent) {
        View ui = LayoutInflater.from(context).inflate(R.layout.dialog_snore_details_time, parent);
        ButterKnife.bind(this, ui);
    }

    @Override
    public void show() {
        dialog.show();
    }

    /**
     * The session must be non-null with its start and end times set, as all of them are read
     * without checks.
     */
    private void showSessionTimes(SleepSession session) {
        float active_hours_float = session.activeHours;
        // Each timestamp is divided by 1000 before subtracting, so both are truncated to whole
        // seconds first. For example, start 1,500 and end 10,400 give 10 - 1 = 9 seconds, where
        // subtracting first would give 8.
        long time_in_bed_seconds = session.timeInBedEnd / 1000L - session.timeInBedStart / 1000L;

        String time_in_bed = TimeFormat.formatDuration(time_in_bed_seconds);
        String started = TimeFormat.formatTime(session.getStartTime());
        String stopped = TimeFormat.formatTime(session.getEndTime());
        String active_time = TimeFormat.formatHours(active_hours_float);

        timeInBedText.setText(time_in_bed);
        // Start and stop share one view, joined with a spaced dash.
        startedStoppedText.setText(started + " - " + stopped);
        activeTimeText.setText(active_time);
    }
}
