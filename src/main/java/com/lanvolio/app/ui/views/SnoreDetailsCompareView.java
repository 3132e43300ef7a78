/*
 * Custom ConstraintLayout that, when built, inflates its own layout binding into itself and
 * fetches a StatsAdapter and a BackupService from the Injector, keeping all three in public fields
 * for callers to use.
 */
package com.lanvolio.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvolio.app.service.BackupService;

import databinding.SnoreDetailsCompareViewBinding;

import di.Injector;

import stats.StatsAdapter;

public class SnoreDetailsCompareView extends ConstraintLayout {

    public SnoreDetailsCompareViewBinding binding = null;
    public StatsAdapter statsAdapter;

    public BackupService percentileService;

    /**
     * This two-argument constructor is the one the layout inflater uses for views declared in XML;
     * the children are built here, so binding is set once construction returns.
     */
    public SnoreDetailsCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as parent with attach set to true adds the inflated views straight in as
        // children of this layout, with no separate addView call.
        binding = SnoreDetailsCompareViewBinding.inflate(LayoutInflater.from(context), this, true);

        statsAdapter = Injector.get(StatsAdapter.class);

        percentileService = Injector.get(BackupService.class);
    }

    public void setPercentiles(BackupService.Percentiles percentiles) {
    }

    public void setExternalPercentiles(BackupService.Percentiles percentiles) {
    }

}
