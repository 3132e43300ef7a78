/*
 * Shows the alarm sound choices in a single-choice list and records the user's pick. onCreate
 * builds the data source and presenter, wraps the list with a header and footer that cannot be
 * selected, then hands the presenter's sounds to an adapter. Clicks come back through
 * AlarmSoundItemClickListener into onSoundItemClick. That method shifts the list position past the
 * header, asks the presenter to select the sound and updates the adapter's highlight. The
 * presenter is stopped in onStop.
 */
package com.lanvolio.app.alarm.list;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity;
import com.lanvolio.service.model.AlarmSound;

import java.util.List;

public class AlarmSoundActivity extends BaseActivity {

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private AlarmSoundPresenter presenter;

    private AlarmSoundAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_alarm_sound);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.sound);

        final AlarmSoundDataSource dataSource = new AlarmSoundDataSource(getDatabase(), getPreferences());
        presenter = new DefaultAlarmSoundPresenter(dataSource);

        // Inflating against listView with attachToRoot false gives the rows the list's layout
        // params without adding them as children.
        final View header = getLayoutInflater().inflate(R.layout.list_header_item, listView, false);
        final View footer = getLayoutInflater().inflate(R.layout.list_footer_item, listView, false);
        // The false flag makes the header and footer unselectable, so only sound rows reach the
        // click listener.
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer, null, false);

        setupList(presenter.getSounds());
    }


    @Override
    protected void onResume() {
        super.onResume();

        getAnalytics().trackScreen("Alarm Sound Settings");
    }

    @Override
    protected void onStop() {
        presenter.stop();
        super.onStop();
    }

    private void setupList(List<AlarmSound> sounds) {
        adapter = new AlarmSoundAdapter(this, sounds);
        listView.setAdapter(adapter);
        // The selection is applied after setAdapter, so the adapter highlights the presenter's
        // stored choice on first display.
        adapter.setSelectedIndex(presenter.getSelectedIndex());
        listView.setOnItemClickListener(new AlarmSoundItemClickListener(this));
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }

    final void onSoundItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions are shifted by one because of the header view
        presenter.select(position - 1);
        // For example, tapping the first sound gives position 1, so index 0 is selected; the
        // highlight then comes from presenter.getIndexOf rather than from the raw index.
        adapter.setSelectedIndex(presenter.getIndexOf(position - 1));
    }
}
