/*
 * Shows the alarm's repeat days as a list with a header row and a footer row, and lets the user
 * switch single days on and off. onCreate builds a RepeatModel from the app settings, gives its
 * days and current selection to a RepeatAdapter, and installs the click handler. Each click goes
 * to the model first, and the adapter then gets the model's updated selection, so the model stays
 * the one holder of which days are chosen.
 */
package com.lanvolio.app.alarm.repeat;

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
import com.lanvolio.app.ui.base.BaseActivity;

/**
 * Activity for alarm days repeat settings.
 */

public class AlarmRepeatActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.list_view) ListView listView;

    private RepeatModel repeatModel;
    private RepeatAdapter repeatAdapter;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_list_items);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.REPEAT);

        // The day list and the starting selection both come from the settings object supplied by
        // the base activity.
        repeatModel = new RepeatModel(getSettings());
        repeatAdapter = new RepeatAdapter(this, repeatModel.getDays());
        repeatAdapter.setSelectedDays(repeatModel.getSelectedDays());
        listView.setOnItemClickListener(this::onRepeatItemClick);

        View listHeader = getLayoutInflater().inflate(R.layout.list_header_item, listView, false);
        View listFooter = getLayoutInflater().inflate(R.layout.list_footer_item, listView, false);
        // Header and footer are added as not selectable, so only day rows reach the click
        // listener. Both are added before setAdapter, which older ListView versions require.
        listView.addHeaderView(listHeader, null, false);
        listView.addFooterView(listFooter, null, false);
        listView.setAdapter(repeatAdapter);
    }

    // The list has a header row, so positions are shifted by one.
    private void onRepeatItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // For example, tapping the first day row arrives as position 1 and toggles day index 0.
        repeatModel.toggleDay(position - 1);
        // Reading the selection again after every toggle keeps the adapter in step with the model.
        repeatAdapter.setSelectedDays(repeatModel.getSelectedDays());
    }

    @Override protected void onResume() {
        super.onResume();
        // The screen view is reported on every resume, so coming back to this screen counts again.
        getTracker().trackScreen("Alarm Repeat Settings");
    }
}
