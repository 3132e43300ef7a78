/*
 * Shows the detail screen for one sleep influence, which arrives in the launching intent under the
 * "sleepInfluence" key. onCreate inflates the header layout, builds a presenter from the influence
 * and fills the toolbar title, the two icons and three labels from that presenter. The description
 * text comes from a fixed string resource and does not depend on the influence. It then looks up
 * the influence's match strength in the matched remedies kept in app settings and picks the start
 * icon's background from that strength and from whether the influence is of the remedy type.
 */
package com.lanvolio.app.ui.record.sleepinfluence.info;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.analytics.ScreenAnalytics;

import com.lanvolio.app.ui.base.BaseActivity;

import com.lanvolio.app.data.SleepInfluence;
import com.lanvolio.app.data.SleepInfluenceType;
import com.lanvolio.app.service.AppLogger;
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType;
import com.lanvolio.app.util.InsetsPaddingHelper;
import com.lanvolio.domain.features.calvilor.MatchType;

import app.ui.binding.HeaderBinding;

import di.ServiceLocator;

import presenter.InfluenceInfoPresenter;

import app.resources4.DrawableIds;
import app.resources4.StringRes;

public class SleepInfluenceInfoActivity extends BaseActivity {
    public HeaderBinding binding;
    public InfluenceInfoPresenter infoPresenter;

    /**
     * Must run after binding and infoPresenter are set in onCreate. The toolbar title is the same
     * presenter title that setTitleLabel puts into the third text.
     */
    public final void setupToolbar() {
        setSupportActionBar(this.binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(this.infoPresenter.getTitle());
    }

    public final void setDescription() {
        String string = getString(StringRes.sleepInfluenceDescription);
        // 8 and 0 are View.GONE and View.VISIBLE, so an empty description removes the text view
        // from the layout instead of leaving a blank gap.
        this.binding.titleText.setVisibility(string.isEmpty() ? 8 : 0);
        this.binding.titleText.setText(string);
    }

    public final void setIconImage() {
        this.binding.startIcon.setImageResource(this.infoPresenter.getIconResId());
    }

    public final void setSecondIconImage() {
        this.binding.endIcon.setImageResource(this.infoPresenter.getSecondIconResId());
    }

    public final void setFirstLabel() {
        this.binding.firstText.setText(this.infoPresenter.getFirstLabel());
    }

    public final void setSecondLabel() {
        this.binding.secondText.setText(this.infoPresenter.getSecondLabel());
    }

    public final void setTitleLabel() {
        this.binding.thirdText.setText(this.infoPresenter.getTitle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = HeaderBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        InsetsPaddingHelper.applyInsetPadding(this.binding.getRoot());
        // The extra must be present: a missing one gives null, and the getType call on the next
        // line then throws a NullPointerException.
        SleepInfluence sleepInfluence = (SleepInfluence) getIntent().getSerializableExtra("sleepInfluence");
        AppLogger.logTagDetail(sleepInfluence.getType(), sleepInfluence.getSafeAnalyticsId());
        com.lanvolio.app.service.AppSettings appSettings = (com.lanvolio.app.service.AppSettings) ServiceLocator.get(com.lanvolio.app.service.AppSettings.class);
        // The presenter has to exist before the set* calls below, because each of them reads from
        // it.
        this.infoPresenter = new InfluenceInfoPresenter(sleepInfluence);
        setupToolbar();
        setSecondIconImage();
        setIconImage();
        setTitleLabel();
        setSecondLabel();
        setFirstLabel();
        setDescription();
        // Three-way choice: STRONG, INTERMEDIATE, and everything else. A null or any other match
        // type falls through to the plain backgrounds.
        MatchType matchType = RemedyMatcherItemType.getMatchTypeBySleepInfluenceId(appSettings.getMatchedRemedies2(), sleepInfluence.getId());
        if (matchType == MatchType.STRONG) {
            // Influences whose type string equals the remedy type get the remedy variant of each
            // background. All other types get the general one.
            this.binding.startIcon.setBackgroundResource(sleepInfluence.getType().equals(SleepInfluenceType.REMEDY.getType()) ? DrawableIds.remedyStrongMatchBackground : DrawableIds.strongMatchBackground);
        } else if (matchType == MatchType.INTERMEDIATE) {
            this.binding.startIcon.setBackgroundResource(sleepInfluence.getType().equals(SleepInfluenceType.REMEDY.getType()) ? DrawableIds.remedyIntermediateMatchBackground : DrawableIds.intermediateMatchBackground);
        } else {
            this.binding.startIcon.setBackgroundResource(sleepInfluence.getType().equals(SleepInfluenceType.REMEDY.getType()) ? DrawableIds.remedyBackground : DrawableIds.defaultBackground);
        }
    }

    @Override
    public ScreenAnalytics getAnalyticsScreen() {
        return new ScreenAnalytics("tag_detail");
    }
}
