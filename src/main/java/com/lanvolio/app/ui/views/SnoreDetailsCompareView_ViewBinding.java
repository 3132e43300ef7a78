/*
 * Fills the four RoundedChartView fields of a SnoreDetailsCompareView from the source view by id,
 * and on unbind drops the stored target and nulls those four fields.
 */
package com.lanvolio.app.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SnoreDetailsCompareView_ViewBinding implements Unbinder {
    private SnoreDetailsCompareView target;

    public SnoreDetailsCompareView_ViewBinding(SnoreDetailsCompareView target, View source) {
        this.target = target;

        // The four assignments differ only in id and field name, so a new chart field needs a line
        // here and a matching null assignment in unbind.
        target.graphSnoreScore = Utils.c(source, R.id.graph_snore_score, "field 'graphSnoreScore'", RoundedChartView.class);
        target.graphTimeSnoring = Utils.c(source, R.id.graph_time_snoring, "field 'graphTimeSnoring'", RoundedChartView.class);
        target.graphAvgVolume = Utils.c(source, R.id.graph_avg_volume, "field 'graphAvgVolume'", RoundedChartView.class);
        target.graphPeakVolume = Utils.c(source, R.id.graph_peak_volume, "field 'graphPeakVolume'", RoundedChartView.class);
    }

    @CallSuper
    public void unbind() {
        SnoreDetailsCompareView target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.graphSnoreScore = null;
        target.graphTimeSnoring = null;
        target.graphAvgVolume = null;
        target.graphPeakVolume = null;
    }
}
