/*
 * Shows the five trend subtypes as an endlessly wrapping row of icons, five visible at once, and
 * reports which subtype sits in the centre. The pager item is the leftmost visible page, so the
 * centred icon is at item + 2. currentPage holds that centred infinite position, and each icon
 * view is tagged with its infinite position so it can be found with findViewWithTag. Taps and
 * swipes both end in onPageSelected, which untints the old centre, tints the new one white and
 * notifies the listener unless setSelectedItem raised ignoreChange. The subtype is picked by
 * centre position % 5, so 52 maps to History.
 */
package com.lanvolio.app.ui.trends.charts.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import androidx.core.content.ContextCompat as ContextColors
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import app.ui.binding.InfiniteViewPagerBinding
import app.paging.InfinitePagerAdapter
import paging.InfinitePagerWrapper
import app.resources4.DrawableIds
import app.resources4.LayoutResIds
import app.resources4.StringIds

class IxleRexSelectionHeader : FrameLayout {
    private lateinit var binding: InfiniteViewPagerBinding
    /**
     * Infinite position of the centred icon, kept equal to the pager item + 2.
     */
    private var currentPage = 0
    /**
     * Raised by setSelectedItem so the page change it causes does not reach the listener;
     * onPageSelected clears it once it has tinted the new centre, and setSelectedItem clears it
     * afterwards.
     */
    private var ignoreChange = false

    private var headerItemSelectedListener: HeaderItemSelectedListener? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = InfiniteViewPagerBinding.inflate(inflater, this, true)
        // The click listener receives the tapped icon's infinite position, which is also its tag.
        val pagerAdapter = InfinitePagerWrapper(IconPagerAdapter(context, object : IconPagerAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Tapping the icon that is already centred changes nothing.
                if (position == currentPage) {
                    return
                }
                val imageView = binding.viewPager.findViewWithTag<View>(currentPage) as ImageView
                imageView.imageTintList = ColorStateList.valueOf(ContextColors.getColor(context, StringIds.iconUnselected))
                // Moves the pager so the tapped icon lands two pages right of the leftmost, in the
                // centre slot. For example, tapping the icon tagged 54 while 52 is centred scrolls
                // to item 52. onPageSelected then tints that icon and notifies the listener.
                binding.viewPager.setCurrentItem(position - 2, true)
                currentPage = position
            }
        }))
        binding.viewPager.adapter = pagerAdapter
        // Starting at item 50 puts infinite position 52 in the centre, and 52 % 5 = 2 selects
        // History, which matches the currentPage set next.
        binding.viewPager.setCurrentItem(50)
        currentPage = 52
        // Keeps up to ten pages on each side attached, so the icons around the centre can still be
        // found by tag.
        binding.viewPager.offscreenPageLimit = 10
        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Converts the leftmost page to the centred one. Selecting page 48 centres 50,
                    // and 50 % 5 = 0 maps to Weight.
                    val page = position + 2
                    if (page != currentPage) {
                        binding.viewPager.findViewWithTag<View>(currentPage)?.let {
                            (it as ImageView).imageTintList = ColorStateList.valueOf(ContextColors.getColor(context, StringIds.iconUnselected))
                        }
                    }
                    currentPage = page
                    binding.viewPager.findViewWithTag<View>(page)?.let {
                        val imageView = it as ImageView
                        imageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
                        // Skipped while setSelectedItem drives the change, so a programmatic
                        // selection is not echoed back to the listener.
                        if (!ignoreChange) {
                            headerItemSelectedListener?.onHeaderItemSelected(TrendsSubType.values()[page % 5])
                        }
                        ignoreChange = false
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            },
        )

        // Tints the starting centre icon white. If the pager has not been laid out yet its icons
        // may not exist, so the tint waits for the first layout pass.
        if (binding.viewPager.isLaidOut && !binding.viewPager.isLayoutRequested) {
            val imageView = binding.viewPager.findViewWithTag<View>(currentPage) as ImageView
            imageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
        } else {
            binding.viewPager.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removed first so the tint runs only once, on the first layout.
                        binding.viewPager.removeOnLayoutChangeListener(this)
                        val imageView = binding.viewPager.findViewWithTag<View>(currentPage) as ImageView
                        imageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
                    }
                },
            )
        }
    }

    fun setHeaderItemSelectedListener(headerItemSelectedListener: HeaderItemSelectedListener) {
        this.headerItemSelectedListener = headerItemSelectedListener
    }

    /**
     * Centres the icon for trendsSubType without telling the listener.
     */
    fun setSelectedItem(trendsSubType: TrendsSubType) {
        // ignoreChange surrounds setCurrentItem so the onPageSelected it triggers stays silent. It
        // is reset afterwards as well, in case the item was already current and no callback ran.
        ignoreChange = true
        when (trendsSubType) {
            // Item 48 centres 50 (Weight), 49 centres 51 (RestRating), 50 centres 52 (History),
            // 51 centres 53 (Remedies) and 52 centres 54 (Factors).
            TrendsSubType.Weight -> binding.viewPager.setCurrentItem(48)
            TrendsSubType.RestRating -> binding.viewPager.setCurrentItem(49)
            TrendsSubType.History -> binding.viewPager.setCurrentItem(50)
            TrendsSubType.Remedies -> binding.viewPager.setCurrentItem(51)
            TrendsSubType.Factors -> binding.viewPager.setCurrentItem(52)
            else -> {}
        }
        ignoreChange = false
        // Untints the icon tagged 52, the centre icon at the start position, unless it is still
        // the centre.
        binding.viewPager.findViewWithTag<View>(52)?.takeIf { currentPage != 52 }?.let {
            val imageView = it as ImageView
            imageView.imageTintList = ColorStateList.valueOf(ContextColors.getColor(context, StringIds.iconUnselected))
        }
    }

    /**
     * Supplies one icon image per page for the wrapped pager.
     */
    class IconPagerAdapter(
        private val mContext: Context,
        private val headerItemClickListener: ItemClickListener,
    ) : InfinitePagerAdapter() {

        private val iconResIds = listOf(
            DrawableIds.weightIcon,
            DrawableIds.restRatingIcon,
            DrawableIds.historyIcon,
            DrawableIds.remediesIcon,
            DrawableIds.factorsIcon,
        )

        /**
         * Pages are the image views themselves, so destroying one only removes it from the pager.
         */
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            view as View
            collection.removeView(view)
        }

        /**
         * Five pages fill the pager's width, which is why the centre icon sits two pages after the
         * leftmost.
         */
        override fun getPageWidth(position: Int): Float = 1 / 5f

        /**
         * createInfiniteItem returns the view itself as the page key, so an identity check is
         * enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun getCount(): Int = 5

        override fun createInfiniteItem(
            collection: ViewGroup,
            position: Int,
            infinitePosition: Int,
        ): Any {
            val itemView = LayoutInflater.from(mContext).inflate(
                LayoutResIds.headerIconItem,
                collection,
                false,
            )
            val imageView = itemView as AppCompatImageView
            // Picks the icon by position % 5 in the same order as TrendsSubType, so positions 0 to
            // 4 show the weight, rest rating, history, remedies and factors icons.
            imageView.setImageResource(getIconRes(position % 5))
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE

            // Both the click report and the tag use the infinite position, which the header uses
            // to locate and retint this view.
            imageView.setOnClickListener {
                headerItemClickListener.onItemClick(infinitePosition)
            }
            imageView.tag = infinitePosition
            collection.addView(imageView)

            return imageView
        }

        private fun getIconRes(position: Int): Int = iconResIds[position % 5]

        interface ItemClickListener {
            fun onItemClick(position: Int)
        }
    }

    interface HeaderItemSelectedListener {
        fun onHeaderItemSelected(trendsSubType: TrendsSubType)
    }
}
