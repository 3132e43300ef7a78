/*
 * Two-column comparison view: the left container gets one row per influence entry, with its title
 * and icon, and the right container gets a matching value bar. setData stores the formatter and
 * passes the entries to a presenter, which is attached to this view in init and answers through
 * showCompare with positive and negative totals. showCompare rebuilds both columns from scratch
 * and computes one shared ratio that places the zero line of every bar. Titles come from the entry
 * itself or, when that is empty, from the remedy or factor stored in the influence manager.
 */
package com.lanvolio.app.ui.views.trends;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.LanvolioApplication;
import com.lanvolio.app.trends.format.TrendFormatter;
import com.lanvolio.app.trends.model.InfluenceEntry;
import com.lanvolio.data.InfluenceManager;
import com.lanvolio.data.SleepInfluence;
import com.lanvolio.service.UserSettings;

import java.util.List;

/**
 * Displays sleep influences next to bars comparing their values.
 */
public class SleepInfluenceCompareLayout extends LinearLayout implements CompareView {

    private LayoutInflater inflater;

    private CompareLayoutPresenter presenter;

    @BindView(R.id.sleep_influence_container)
    LinearLayout sleepInfluenceContainer;

    @BindView(R.id.compare_container)
    LinearLayout compareContainer;

    private UserSettings appService;
    private InfluenceManager influenceRepository;

    private TrendFormatter trendFormatter;

    public SleepInfluenceCompareLayout(Context context) {
        super(context);
        init(context);
    }

    public SleepInfluenceCompareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SleepInfluenceCompareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors run this. Inflating with attachToRoot true and then binding fills
     * both containers before any data arrives.
     */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.sleep_influence_compare_layout, this, true);
        ButterKnife.bind(this, view);
        presenter = new CompareLayoutPresenter();
        presenter.attachView(this);
        appService = LanvolioApplication.getUserSettings(getContext());
        influenceRepository = LanvolioApplication.getInfluenceManager(getContext());
    }

    public void setData(final List<InfluenceEntry> influenceEntries, final int totalSessions, final TrendFormatter trendFormatter) {
        // Stored before calling the presenter, because showCompare formats every value with it.
        this.trendFormatter = trendFormatter;
        presenter.setData(influenceEntries, totalSessions);
    }

    @Override
    public void showCompare(final List<InfluenceEntry> influenceEntries, final float positiveTotal, final float negativeTotal, final boolean overflowingBars) {
        // Clearing both containers first keeps repeated calls from stacking rows.
        sleepInfluenceContainer.removeAllViews();
        compareContainer.removeAllViews();

        //calculate ratio only if positive and negative values are mixed
        //when we have negative values only the ratio should be 1, for positive values only 0
        float ratio = 0f;
        // Both totals positive gives 0 and both negative gives 1. Otherwise the ratio is the
        // negative share of the absolute sum, e.g. positive 30 and negative -10 give 1 - 30 / 40 =
        // 0.25. When both totals are zero the ratio stays 0, which avoids dividing by zero.
        if (positiveTotal > 0 && negativeTotal > 0) {
            ratio = 0;
        } else if (positiveTotal < 0 && negativeTotal < 0) {
            ratio = 1;
        } else if (positiveTotal != 0 || negativeTotal != 0) {
            float px = Math.abs(positiveTotal);
            float nx = Math.abs(negativeTotal);
            ratio = 1 - (px / (px + nx));
        }

        for (InfluenceEntry entry : influenceEntries) {
            // attachToRoot is false, so this layout only supplies layout params and the row can be
            // added to the left container instead.
            RelativeLayout listItemLayout = (RelativeLayout) inflater.inflate(R.layout.sleep_influence_compare_item, this, false);
            ImageView icon = (ImageView) listItemLayout.findViewById(R.id.icon);
            TextView title = (TextView) listItemLayout.findViewById(R.id.title);
            SleepInfluence influence = null;
            // look up the stored influence unless the entry has its own title
            if (entry.isRemedy()) {
                // Remedies and factors are looked up in separate stores by the same id and get
                // their own background and text colour.
                if (entry.getTitle() == null || entry.getTitle().isEmpty()) influence = influenceRepository.getRemedy(entry.getId());
                listItemLayout.setBackgroundResource(R.drawable.remedy_rounded_bg);
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.remedy_icon));
            } else {
                if (entry.getTitle() == null || entry.getTitle().isEmpty()) influence = influenceRepository.getFactor(entry.getId());
                listItemLayout.setBackgroundResource(R.drawable.factor_rounded_bg);
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.factor_icon));
            }

            // The entry's own title and icon take priority. If there is neither a title nor a
            // stored influence, the row keeps the layout's default text and icon.
            if (entry.getTitle() != null && !entry.getTitle().isEmpty()) {
                title.setText(entry.getTitle());
                icon.setImageResource(entry.getIconRes());
            } else if (influence != null) {
                title.setText(influence.title);
                icon.setImageResource(influence.icon.resourceId);
            }

            float value = entry.getValue();

            // The value is rounded only for the label, and the bar gets it unrounded.
            // overflowingBars becomes the bar's compare mode.
            SleepInfluenceCompareValueLayout compareLayout = new SleepInfluenceCompareValueLayout(getContext(), overflowingBars, trendFormatter.format(Math.round(value)), value, ratio, positiveTotal, negativeTotal);

            // Rows and bars are added in the same order, so position i in each column refers to
            // the same entry.
            sleepInfluenceContainer.addView(listItemLayout);
            compareContainer.addView(compareLayout);
        }
    }
}
