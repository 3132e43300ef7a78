/*
 * Shows history charts as a pager of three tab fragments under a row of checkable tab views. Tab
 * clicks and page swipes both end in setCheckedTab, so only the tab for the shown page is checked,
 * and a page change also reports a screen name to analytics. The activity holds the selected
 * session id, taken from the intent or from the latest session, which fragments read and update
 * through HistoryChartHost. It also holds a current tab value that fragments report and that the
 * activity passes on to the other cached fragments.
 */
package com.lanvolio.app.ui.history;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvolio.app.R;
import com.lanvolio.app.ui.base.BaseActivity2;
import com.lanvolio.app.ui.views.CheckableLinearLayout;
import com.lanvolio.data.Session;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;

public class HistoryChartActivity extends BaseActivity2 implements HistoryChartHost {

  @BindView(R.id.toolbar) Toolbar toolbar;

  private List<CheckableLinearLayout> tabLayouts;
  private List<AutofitTextView> tabTitles;
  private HistoryPagerAdapter pagerAdapter;
  private ViewPager tabPager;

  private int currentTab;

  /**
   * Session to preselect, or -1 when there is none.
   */
  private long selectedSessionId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DataBindingUtil.setContentView(this, R.layout.activity_history);

    ButterKnife.bind(this);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    Bundle bundle;
    // An explicit SELECTED_SESSION_ID extra wins; otherwise the newest session is used, or -1 if
    // there is none.
    if ((bundle = getIntent().getExtras()) != null
        && bundle.containsKey("SELECTED_SESSION_ID")) {
      selectedSessionId = bundle.getLong("SELECTED_SESSION_ID");
    } else {
      Session session = getSessionManager().getLatestSession();
      selectedSessionId = session == null ? -1L : session.id.longValue();
    }

    pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
    tabPager = (ViewPager) findViewById(R.id.tab_pager);
    tabPager.setAdapter(pagerAdapter);

    // Connect tabs with the main page.
    tabLayouts = new ArrayList<>();
    tabTitles = new ArrayList<>();
    for (ChartTab tab : ChartTab.values()) {
      CheckableLinearLayout tabLayout = (CheckableLinearLayout) findViewById(tab.viewId);
      // The ordinal is stored as the view's tag so the shared click lambda can map a click back to
      // its page. This works because both the tabs and the adapter's pages come from
      // ChartTab.values() in the same order.
      tabLayout.setTag(tab.ordinal());
      tabLayout.setOnClickListener(
          v -> {
            Integer position = (Integer) v.getTag();
            setCheckedTab(position);
            tabPager.setCurrentItem(position);
          });

      AutofitTextView titleText = (AutofitTextView) tabLayout.findViewById(R.id.title);
      titleText.setText(getString(tab.titleResId));
      tabTitles.add(titleText);
      tabLayouts.add(tabLayout);
    }

    tabPager.setOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {

          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

          @Override
          public void onPageSelected(int position) {
            // Page positions index ChartTab.values() directly, so the adapter's page count must
            // equal the number of tabs.
            ChartTab tab = ChartTab.values()[position];
            getAnalytics().trackScreen(tab.analyticsName);
            setCheckedTab(position);
          }

          @Override
          public void onPageScrollStateChanged(int state) {}
        });

    // HISTORY is the first constant, so the pager is already on page 0 and no page-selected
    // callback fires; that is why the tab is also checked directly.
    tabPager.setCurrentItem(ChartTab.HISTORY.ordinal());
    setCheckedTab(ChartTab.HISTORY.ordinal());

    // Sync the size of the tab font.
    AutofitHelper.OnTextSizeChangeListener resizeListener =
        (size, oldSize) -> {
          // Autofit shrinks each title on its own. When one title shrinks to size, every title
          // with a larger max is set to that size and capped there, so all titles end at the
          // smallest fitted size. For example, titles that fit at 14px, 12px and 14px all end at
          // 12px.
          for (AutofitTextView tabTitle : tabTitles) {
            if (tabTitle.getMaxTextSize() > size) {
              tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
              tabTitle.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
          }
        };
    for (AutofitTextView tabTitle : tabTitles) {
      tabTitle.getAutofitHelper().addOnTextSizeChangeListener(resizeListener);
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    setScreenColor(R.color.background_primary_light);
    super.onPostCreate(savedInstanceState);
  }

  private void setCheckedTab(Integer pos) {
    for (int i = 0; i < tabLayouts.size(); i++) {
      // Only the layout at pos is checked, and every other layout is unchecked.
      tabLayouts.get(i).setChecked(i == pos);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // The up arrow finishes the activity, and other items go to the superclass.
    boolean action = menuItem.getItemId() == android.R.id.home;
    if (action) {
      finish();
    } else {
      action = super.onOptionsItemSelected(menuItem);
    }
    return action;
  }

  @Override
  public long getSelectedSessionId() {
    return selectedSessionId;
  }

  @Override
  public void setSelectedSessionId(long sessionId) {
    this.selectedSessionId = sessionId;
    // The id is also set as the activity's result code, cast to int.
    setResult((int) sessionId);
  }

  @Override
  public int getCurrentTab() {
    return currentTab;
  }

  @Override
  public void onTabFragmentChanged(TabFragment fragment, int fragmentPosition) {
    // currentTab changes only when the reporting fragment is the one cached at the pager's current
    // page, so fragments on other pages can't override it.
    if (currentTab == fragmentPosition) {
      return;
    }

    boolean go = false;
    for (ChartTab tabPos : ChartTab.values()) {
      if (pagerAdapter.getCachedFragment(tabPos.ordinal()) == fragment
          && tabPos.ordinal() == tabPager.getCurrentItem()) {
        currentTab = fragmentPosition;
        go = true;
      }
    }

    // Pass the new value on to the other cached fragments.
    if (go) {
      for (ChartTab chartTab : ChartTab.values()) {
        TabFragment tabFragment = (TabFragment) pagerAdapter.getCachedFragment(chartTab.ordinal());
        if (tabFragment != null && tabFragment != fragment) {
          // Only fragments cached at this moment receive the value, and the fragment that reported
          // it is skipped.
          tabFragment.setCurrentTab(currentTab);
        }
      }
    }
  }

  /**
   * Each tab has its position with related information.
   */
  enum ChartTab {
    /**
     * Each constant ties a tab view id, a title string and an analytics screen name to a factory
     * for its page fragment, and declaration order is page order.
     */
    HISTORY(R.id.tab_history, R.string.history, "History - Session") {
      @Override
      Fragment createFragment() {
        return SessionHistoryFragment.newInstance();
      }
    },
    REMEDIES(R.id.tab_remedies, R.string.remedies, "History - Remedies") {
      @Override
      Fragment createFragment() {
        return RemediesFragment.newInstance();
      }
    },
    FACTORS(R.id.tab_factors, R.string.factors, "History - Factors") {
      @Override
      Fragment createFragment() {
        return FactorsFragment.newInstance();
      }
    };

    int viewId;
    int titleResId;
    String analyticsName;

    ChartTab(int viewId, int titleResId, String analyticsName) {
      this.viewId = viewId;
      this.titleResId = titleResId;
      this.analyticsName = analyticsName;
    }

    abstract Fragment createFragment();
  }

  /**
   * Pages are created through ChartTab.createFragment and may be destroyed when off-screen. The
   * SparseArray tracks the fragments currently instantiated so the activity can reach them by
   * position.
   */
  public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> cachedFragments = new SparseArray<>();
    private final ChartTab[] chartTabs;

    public HistoryPagerAdapter(FragmentManager fm) {
      super(fm);
      chartTabs = ChartTab.values();
    }

    @Override
    public Fragment getItem(int position) {
      return chartTabs[position].createFragment();
    }

    @Override
    public int getCount() {
      return chartTabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return getString(chartTabs[position].titleResId);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // super may return a fragment restored from saved state instead of calling getItem, so
      // caching here covers both cases.
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      cachedFragments.put(position, fragment);
      return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Removing the entry before super runs means getCachedFragment never returns a fragment that
      // is being destroyed.
      cachedFragments.remove(position);
      super.destroyItem(container, position, object);
    }

    public Fragment getCachedFragment(int position) {
      return cachedFragments.get(position);
    }
  }
}
