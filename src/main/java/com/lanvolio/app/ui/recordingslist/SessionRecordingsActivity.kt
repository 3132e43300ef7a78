/*
 * Hosts a two-tab pager of recordings for one session. The navigation arguments are rebuilt lazily
 * from the intent extras. Each page is a RecordingsListFragment, created with whether it is the
 * first tab and with the session id from those arguments. onCreate inflates the layout, sets the
 * toolbar and colours the tabs. It then links the tabs to the pager through TabLayoutMediator,
 * which calls configureTab for each tab.
 */
package com.lanvolio.app.ui.recordingslist

import app.analytics.ScreenAnalytics
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanvolio.app.ui.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.util.ViewUtils
import androidx.core.content.ContextCompat as ContextColors
import app.ui.binding.TabbedPagerBinding
import app.navigation.NavTokenResolver
import app.resources4.StringIds
import app.resources4.StringRes

internal class SessionRecordingsActivity : BaseActivity() {

  override val analyticsScreen = ScreenAnalytics("recordings_list")
  override val trackingScreen: ScreenAnalytics get() = analyticsScreen

  private lateinit var binding: TabbedPagerBinding

  // Navigation arguments rebuilt from the intent extras
  private val args: AppNavToken.SessionRecordings by lazy {
    // requireNotNull throws if the activity was started without extras. Because args is lazy, this
    // first runs when a page is created, not during onCreate.
    val extras = requireNotNull(intent.extras)
    // Every extra is copied by key into a map so the resolver can read it through a
    // SavedStateHandle.
    val values = extras.keySet().associateWith { extras.get(it) }
    NavTokenResolver.resolve(SavedStateHandle(values), AppNavToken.SessionRecordings::class, emptyMap())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = TabbedPagerBinding.inflate(layoutInflater)

    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    ViewUtils.applyInsetPaddingListener(binding.root)
    AppLogger.logViewRecordingsList("pinned")

    binding.backButton.setOnClickListener { onBackClicked() }

    binding.pager.adapter = SessionPagerAdapter(this)

    binding.tabs.setTabTextColors(
      ContextColors.getColor(this, StringIds.textNormal),
      ContextColors.getColor(this, StringIds.textSelected)
    )
    binding.tabs.setSelectedTabIndicatorColor(ContextColors.getColor(this, StringIds.tabIndicator))
    // attach throws if the pager has no adapter, so the adapter must be set before this line.
    TabLayoutMediator(binding.tabs, binding.pager) { tab, position -> configureTab(tab, position) }.attach()
  }

  private fun onBackClicked() {
    finish()
  }

  private fun configureTab(tab: TabLayout.Tab, position: Int) {
    // Position 0 gets the first title and every other position gets the second, which with two
    // pages gives each tab its own title.
    tab.text = getString(if (position == 0) StringRes.firstTabTitle else StringRes.secondTabTitle)
    binding.pager.setCurrentItem(tab.position, true)
  }

  inner class SessionPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
      return RecordingsListFragment.newInstance(position == 0, args.sessionId)
    }
  }
}
