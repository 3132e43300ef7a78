/*
 * Lists the days an alarm can repeat on and toggles them. The presenter, built from the shared
 * settings, supplies the rows and the selected set. Each tap toggles one day in the presenter and
 * then pushes the updated set back to the adapter so the checks redraw.
 */
package com.lanvolio.app.ui.record.alarm.repeat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;

import ao.ActivityAlarmListBinding;

import com.lanvolio.app.ui.base.BaseActivity;

import mt.EdgeToEdgeHelper;

import no.LegendComponent;

import q30.ServiceLocator;

import wm.LayoutIds;
import wm.StringRes;

import wq.AlarmRepeatAdapter;
import wq.AlarmRepeatPresenter;

import app.analytics.ScreenAnalytics;

public class AlarmRepeatActivity extends BaseActivity {

    public AlarmRepeatPresenter presenter;

    public ActivityAlarmListBinding binding = null;

    public AlarmRepeatAdapter adapter;

    @Override
    public ScreenAnalytics getAnalyticsScreen() {
        return new ScreenAnalytics("alarm_repeat");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAlarmListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EdgeToEdgeHelper.applyTo(binding.list);

        setSupportActionBar(binding.toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(StringRes.ALARM_REPEAT_TITLE);

        final LegendComponent settings = (LegendComponent) ServiceLocator.get(LegendComponent.class);
        presenter = new AlarmRepeatPresenter(settings);

        // The adapter gets the items and the current selection before the list is shown, so the
        // checks are right on the first draw.
        adapter = new AlarmRepeatAdapter(this, presenter.getRepeatItems());
        adapter.setSelectedDays(presenter.getSelectedDays());

        binding.list.setOnItemClickListener(this::onRepeatItemSelected);
        final View header = getLayoutInflater().inflate(LayoutIds.LIST_HEADER, binding.list, false);
        final View footer = getLayoutInflater().inflate(LayoutIds.LIST_FOOTER, binding.list, false);
        // The header and footer are passed as not selectable and added before setAdapter; the
        // header takes list position 0, which is why taps subtract one.
        binding.list.addHeaderView(header, null, false);
        binding.list.addFooterView(footer, null, false);
        binding.list.setAdapter(adapter);
    }

    public final void onRepeatItemSelected(AdapterView parent, View view, int position, long id) {
        presenter.toggleDay(position - 1); // -1 because header
        // Re-reads the whole selection from the presenter rather than flipping one row in the
        // adapter, keeping the two in step.
        adapter.setSelectedDays(presenter.getSelectedDays());
    }
}
