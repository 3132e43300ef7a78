/*
 * Shows one sleep session's charts in a three-page swipeable pager, with a row of checkable tab
 * layouts kept in step with the current page. The ChartTab enum drives it all: its ordinal is both
 * the pager position and the tab's view tag, and it supplies each page's fragment, title and
 * analytics screen name. onCreate picks the session, wires the adapter, tab clicks and page-change
 * callbacks, then makes the tab titles share one text size. Chart fragments use ChartListener to
 * read and set the session id and to share a selected sub-tab, which onChartUpdated pushes to the
 * other live fragments through the adapter's position cache.
 */
package com.lanvolio.app.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity2;
import com.lanvolio.app.ui.chart.ChartListener;
import com.lanvolio.app.ui.views.CheckableLinearLayout;
import com.lanvolio.model.SleepSession;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;

public class HistoryChartActivity extends BaseActivity2 implements ChartListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Looked up by id in onCreate rather than bound, and used by the tab click listeners to change
     * page.
     */
    ViewPager pager;
    List<AutofitTextView> tabTitles;

    /**
     * Id of the session the charts show; -1 when no id extra was passed and the model has no
     * latest session.
     */
    private long sessionId;
    /**
     * Sub-tab shared across the chart fragments; starts at 0 and changes only in onChartUpdated.
     */
    private int selectedTab;

    /**
     * Indexed by ChartTab ordinal, so index i is the tab for pager position i.
     */
    private List<CheckableLinearLayout> tabLayouts;
    private ChartPagerAdapter pagerAdapter;

    /**
     * Declaration order fixes pager order: HISTORY is position 0, REMEDIES 1, FACTORS 2, and
     * reordering the constants moves pages, tags and analytics names together.
     */
    enum ChartTab {
        HISTORY(R.id.tab_history, R.string.history, "History - Session") {
            @Override
            Fragment createFragment() {
                return SessionChartFragment.newInstance();
            }
        },
        REMEDIES(R.id.tab_remedies, R.string.remedies, "History - Remedies") {
            @Override
            Fragment createFragment() {
                return RemediesChartFragment.newInstance();
            }
        },
        FACTORS(R.id.tab_factors, R.string.factors, "History - Factors") {
            @Override
            Fragment createFragment() {
                return FactorsChartFragment.newInstance();
            }
        };

        int viewId;
        int titleId;
        String analyticsName;

        ChartTab(int viewId, int titleId, String analyticsName) {
            this.viewId = viewId;
            this.titleId = titleId;
            this.analyticsName = analyticsName;
        }

        abstract Fragment createFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_history);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) { ab.b(true); }

        // get selected session_id
        Bundle bundle = getIntent().getExtras();
        // An explicit id extra wins; otherwise the latest session is used, or -1 if there is none.
        if (bundle != null && bundle.containsKey("SELECTED_SESSION_ID")) {
            sessionId = bundle.getLong("SELECTED_SESSION_ID");
        } else {
            SleepSession session = getModel().getLatestSession();
            sessionId = session == null ? -1 : session.id;
        }

        pagerAdapter = new ChartPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.tab_pager);
        pager.setAdapter(pagerAdapter);

        tabLayouts = new ArrayList<>();
        tabTitles = new ArrayList<>();
        for (final ChartTab chartTab : ChartTab.values()) {
            final CheckableLinearLayout tabLayout = (CheckableLinearLayout) findViewById(chartTab.viewId);
            // The ordinal tag lets one shared click listener tell which page to show.
            tabLayout.setTag(chartTab.ordinal());
            tabLayout.setOnClickListener(view -> {
                Integer position = (Integer) view.getTag();
                updateTabChecks(position);
                pager.setCurrentItem(position);
            });

            AutofitTextView title = (AutofitTextView) tabLayout.findViewById(R.id.title);
            title.setText(getString(chartTab.titleId));
            tabTitles.add(title);

            tabLayouts.add(tabLayout);
        }

        // Swipes and programmatic page changes both arrive here, so analytics tracking and tab
        // checks follow the visible page.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) { }

            @Override
            public void onPageSelected(int position) {
                // Maps a position back to its tab by ordinal, which holds because getCount returns
                // ChartTab.values().length.
                ChartTab chartTab = ChartTab.values()[position];
                getTracker().trackScreen(chartTab.analyticsName);
                updateTabChecks(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        pager.setCurrentItem(ChartTab.HISTORY.ordinal());
        // Called directly because the pager already sits at position 0, which is HISTORY, so
        // setting it may raise no page-selected callback to check the tab.
        updateTabChecks(ChartTab.HISTORY.ordinal());

        // make sure tabs are all the same font scaling
        AutofitHelper.OnTextSizeChangeListener scaleListener = (textSize, oldTextSize) -> {
            for (AutofitTextView tabTitle : tabTitles) {
                if (tabTitle.getMaxTextSize() > textSize) {
                    tabTitle.setTextSize(0, textSize);
                    tabTitle.a(0, textSize);
                }
            }
        };
        for (AutofitTextView view : tabTitles) {
            view.getAutofitHelper().a(scaleListener);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The background is applied before the superclass's onPostCreate runs.
        applyBackgroundColor(R.color.background_primary_light);
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Checks only the layout at position and unchecks the rest; a position outside 0..2 leaves
     * none checked.
     */
    private void updateTabChecks(Integer position) {
        for (int i = 0; i < tabLayouts.size(); i++) {
            tabLayouts.get(i).setChecked(i == position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes this activity and consumes the event; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public long getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
        // The session id is also handed back as the activity result code, cast to int.
        setResult((int) sessionId);
    }

    @Override
    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    public void onChartUpdated(ChartFragment caller, int tab) {
        // A report equal to the current selectedTab is ignored.
        if (selectedTab != tab) {
            ChartTab[] tabs = ChartTab.values();
            boolean isCallerVisible = false;
            for (ChartTab chartTab : tabs) {
                ChartFragment tabCaller = (ChartFragment) pagerAdapter.getCachedFragment(chartTab.ordinal());
                if (tabCaller == caller && chartTab.ordinal() == pager.getCurrentItem()) {
                    selectedTab = tab;
                    isCallerVisible = true;
                }
            }

            if (isCallerVisible) {
                for (ChartTab chartTab : ChartTab.values()) {
                    ChartFragment chartFragment = (ChartFragment) pagerAdapter.getCachedFragment(chartTab.ordinal());
                    // The caller is skipped, and null entries are positions with no cached
                    // fragment.
                    if (chartFragment != null && chartFragment != caller) {
                        chartFragment.setSelectedTab(selectedTab);
                    }
                }
            }
        }
    }

    /**
     * Creates one fragment per ChartTab and keeps a position-to-fragment map of the live
     * instances, so the activity can reach a page's fragment by its position.
     */
    public class ChartPagerAdapter extends android.support.v4.a.r {
        /**
         * Holds a fragment only between instantiateItem and a for its position.
         */
        private final SparseArray<Fragment> fragmentCache;
        private final ChartTab[] tabs;

        public ChartPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentCache = new SparseArray<>();
            this.tabs = ChartTab.values();
        }

        @Override
        public Fragment getItem(int position) {
            // Always builds a new fragment; code that needs the live one uses getCachedFragment.
            return tabs[position].createFragment();
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabs[position].titleId);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the instance the superclass returns, which is the one onChartUpdated
            // compares with its caller.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // Dropped before the superclass call so the cache never returns a fragment for a
            // position being removed.
            fragmentCache.remove(position);
            super.a(container, position, object);
        }

        public Fragment getCachedFragment(int position) {
            // Null for any position without a cached fragment.
            return fragmentCache.get(position);
        }
    }
}
