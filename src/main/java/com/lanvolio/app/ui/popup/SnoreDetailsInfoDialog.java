/*
 * Shows how the user's snore score ranks against one of two percentile sets, a personal one or an
 * external one. It lets the user toggle between the two or request the trends screen. The Builder
 * carries both SnorePercentiles sets and the AppSettings whose compare-external flag picks which
 * set is shown; the toggle flips that flag on the settings object itself. The constructor, and
 * every toggle click, feed the chosen flag into the compare view and into updateComparison, which
 * sets the subtitle, the toggle label and the percentile sentence.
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
import com.lanvolio.app.ui.views.SnoreDetailsCompareView;
import com.lanvolio.service.AppSettings;
import com.lanvolio.service.SnoreStatistics.SnorePercentiles;

public class SnoreDetailsInfoDialog extends BaseDialog {

    /**
     * Set only in inflateContent. updateDetailText needs it, so inflateContent must have run
     * before the constructor body.
     */
    private Context ctx;

    @BindView(R.id.dialog_trends_button) TextView viewTrendsButton;
    @BindView(R.id.snore_details_compare_view) SnoreDetailsCompareView snoreDetailsCompareView;
    @BindView(R.id.dialog_comparison_button) TextView comparisonButton;

    public static class Builder extends BaseDialog.BaseDialogBuilder<SnoreDetailsInfoDialog.Builder> {

        private SnorePercentiles percentiles;
        private SnorePercentiles externalPercentiles;
        private AppSettings settings;

        @Override
        public BaseDialog build() {
            return create();
        }

        public Builder(Context context) {
            super(context);
        }

        public SnoreDetailsInfoDialog.Builder setPercentiles(SnorePercentiles percentiles) {
            this.percentiles = percentiles;
            return this;
        }

        public SnoreDetailsInfoDialog.Builder setExternalPercentiles(SnorePercentiles percentiles) {
            this.externalPercentiles = percentiles;
            return this;
        }

        public SnoreDetailsInfoDialog.Builder setSettings(AppSettings settings) {
            this.settings = settings;
            return this;
        }

        public SnoreDetailsInfoDialog create() {
            return new SnoreDetailsInfoDialog(this);
        }
    }


    /**
     * settings and both percentile sets are read without checks, so all three Builder setters are
     * required before create.
     */
    private SnoreDetailsInfoDialog(SnoreDetailsInfoDialog.Builder params) {
        super(params);

        subtitleText.setVisibility(View.VISIBLE);
        detailText.setVisibility(View.VISIBLE);

        snoreDetailsCompareView.setPercentiles(params.percentiles);
        snoreDetailsCompareView.setExternalPercentiles(params.externalPercentiles);

        snoreDetailsCompareView.setCompareExternal(params.settings.isCompareExternal(), true);

        updateComparison(params.settings.isCompareExternal(), params);

        viewTrendsButton.setOnClickListener((v) -> {

            TrendsFragment trendsFragment = TrendsFragment.newInstance();
            MessageBus.getInstance().post(new OpenScreenEvent(Screen.TRENDS, trendsFragment));
            dialog.dismiss();

        });

        // The flag is flipped on the settings and read back, so the view, the texts and
        // updateDetailText's format choice all see the same value.
        comparisonButton.setOnClickListener((v) -> {

            params.settings.setCompareExternal(!params.settings.isCompareExternal());
            boolean showExternal = params.settings.isCompareExternal();
            snoreDetailsCompareView.setCompareExternal(showExternal, true);
            updateComparison(showExternal, params);
        });
    }

    /**
     * Worked example with percentileMax 6 and userValue 2. Bottom is (6 - 2) / 7 * 100 = 57.14,
     * printed as 57% because %.0f rounds. Top is 2 / 7 * 100 = 28.57, which the int cast truncates
     * to 28, printed as 28%. The format string is picked from settings, which callers keep equal
     * to the showExternal they pass.
     */
    private void updateDetailText(int categoryStringId, int percentileMax, int userValue, Builder params) {

        String bottomPercentile = String.format("%.0f%%", (float) (percentileMax - userValue) / (float) (percentileMax + 1) * 100);
        String topPercentile = String.format("%.0f%%", (float) (int) ((float) (userValue) / (float) (percentileMax + 1) * 100));
        String category = ctx.getString(categoryStringId);

        // The chosen format takes category, bottom and top as its three arguments, in that order.
        int stringFormatId = params.settings.isCompareExternal() ? R.string.STATS_COMPARE_OTHERS : R.string.STATS_COMPARE_SELF;
        String detailText = ctx.getString(stringFormatId, category, bottomPercentile, topPercentile);

        this.detailText.setText(detailText);
    }

    /**
     * Both branches use the snore score label; only the percentile set and the subtitle and toggle
     * texts differ.
     */
    private void updateComparison(boolean showExternal, Builder params) {

        if(showExternal) {
            subtitleText.setText(R.string.you_vs_lanvolio_users);
            comparisonButton.setText(R.string.show_history_comparison);
            updateDetailText(R.string.snore_score, params.externalPercentiles.maxValue, params.externalPercentiles.userValue, params);
        } else {
            subtitleText.setText(R.string.compared_with_your_history);
            comparisonButton.setText(R.string.show_lanvolio_comparison);
            updateDetailText(R.string.snore_score, params.percentiles.maxValue, params.percentiles.userValue, params);
        }
    }

    @Override
    protected void inflateContent(Context context, ViewGroup parent) {
        View ui = LayoutInflater.from(context).inflate(R.layout.dialog_snore_details, parent);
        this.ctx = context;
        ButterKnife.bind(this, ui);
    }

    @Override
    public void show() {
        dialog.show();
    }
}
