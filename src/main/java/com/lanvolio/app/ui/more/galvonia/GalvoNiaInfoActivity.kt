/*
 * Shows a swipeable four-page info screen and, when it is closed, opens the store page. onCreate
 * inflates the layout, sets up the toolbar and insets, makes the status bar transparent, and then
 * calls setupPager. setupPager draws four distinct review indices and hands them to
 * ReviewPagerAdapter. The adapter builds page i with GalvoNiaReviewFragment, passing page index i
 * and the i-th drawn review index.
 */
package com.lanvolio.app.ui.more.galvonia

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.ScreenAnalytics
import com.lanvolio.app.ui.base.BaseActivity
import com.lanvolio.app.ui.DimensionUtils
import com.lanvolio.app.util.GymAppLauncher
import com.lanvolio.app.util.applyInsetPaddingListener
import databinding.SnoreGymInfoBinding
import kotlin.Lazy
import org.koin.android.ext.android.inject
import app.resources4.StringRes
import app.ui.views.setViewPaddingTop

class GalvoNiaInfoActivity : BaseActivity() {

    private lateinit var binding: SnoreGymInfoBinding

    /**
     * Koin resolves this lazily, so the launcher is not created until infoController is first
     * read, which happens on a close click.
     */
    private val infoControllerLazy: Lazy<GymAppLauncher> = inject()

    val infoController
        get() = infoControllerLazy.value

    private val screenAnalytics = ScreenAnalytics("no_galvonia")

    override val screen get() = screenAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SnoreGymInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        binding.root.applyInsetPaddingListener()

        makeStatusBarTransparent()
        // The status bar is made transparent first, so content would draw under it; padding the
        // top by its height keeps the layout visible.
        binding.topLevelLayout.setViewPaddingTop(DimensionUtils.getStatusBarHeight(this))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setTitle(StringRes.settings_desc_galvonia)

        setupPager()
    }

    private fun setupPager() {
        // The range is exclusive, so this draws from 0 to 9. An example shuffle of [7, 2, 9, 0,
        // ...] gives the pages reviews 7, 2, 9 and 0, and a new draw happens each time onCreate
        // runs.
        val reviewNumbers = (0 until LAST_REVIEW_NUMBER_INDEX).shuffled().take(4)

        val pagerAdapter = ReviewPagerAdapter(this, reviewNumbers)
        binding.viewPager.adapter = pagerAdapter

        binding.indicator.setViewPager(binding.viewPager)

        binding.closeButton.setOnClickListener {
            onCloseClicked()
        }
    }

    private fun onCloseClicked() {
        // The store page is opened before finish(), so this screen closes after handing off.
        infoController.openStorePage()
        finish()
    }

    inner class ReviewPagerAdapter(fa: FragmentActivity, val reviewNumbers: List<Int>) : FragmentStateAdapter(fa) {
        /**
         * Page positions 0 to 3 index reviewNumbers, so the list must hold at least PAGE_COUNT
         * entries.
         */
        override fun getItemCount(): Int = PAGE_COUNT

        override fun createFragment(position: Int): Fragment =
            GalvoNiaReviewFragment.newInstance(position, reviewNumbers[position])
    }

    /**
     * PAGE_COUNT must not exceed the four titles and images in GalvoNiaReviewFragment.
     * LAST_REVIEW_NUMBER_INDEX is an exclusive bound that must be at least 4 and at most its ten
     * reviews.
     */
    companion object {
        const val PAGE_COUNT = 4
        const val LAST_REVIEW_NUMBER_INDEX = 10
    }
}
