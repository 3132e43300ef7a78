/*
 * Inflates the night view layout and checks the binding against it. The tests cover the parent
 * links between views, the pages the shimmer pager adapter adds, and the star background drawing
 * after a zero-size layout.
 */
package record

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.binding.NightViewBinding
import com.lanvolio.app.ui.ShimmerPagerAdapter
import com.lanvolio.app.ui.record.nightview.NightViewBackground
import com.romainpiel.shimmer.ShimmerTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NightViewBindingTest {
    /**
     * The AppCompat theme lets the layout's theme attributes resolve when it is inflated outside
     * an activity.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)

    @Test
    fun nightViewLayoutHasEveryViewTheBindingLooksUp() {
        val binding = NightViewBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.root, binding.nightBackground.parent)
        // toggleButton sits inside a container that in turn sits in secondFrame, two levels down.
        assertSame(binding.secondFrame, binding.toggleButton.parent.parent)
    }

    @Test
    fun pagerPagesCarryTheShimmerTextsTheScreensLookUp() {
        val binding = NightViewBinding.inflate(LayoutInflater.from(context))
        val adapter = ShimmerPagerAdapter(context)
        // instantiateItem adds each page to the pager, which is why the pager then holds exactly
        // two children.
        adapter.instantiateItem(binding.viewPager, 0)
        adapter.instantiateItem(binding.viewPager, 1)
        assertEquals(2, binding.viewPager.childCount)
        // findViewById searches both added pages, so each id may be found on either page.
        assertNotNull(binding.viewPager.findViewById<ShimmerTextView>(res.IdRes.night_pinch_txt3))
        assertNotNull(binding.viewPager.findViewById<ShimmerTextView>(app.resources4.ViewIds.x6))
    }

    @Test
    fun theStarFieldDrawsAtFullSizeAfterAFirstDrawAtNoSize() {
        // The night screen's first draw can come before its layout; the next one is at full size.
        val stars = NightViewBackground(context)
        val canvas = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        // The first draw sees a 0 by 0 view. starCount only shows that the later 1080 by 1920 draw
        // produced stars.
        stars.layout(0, 0, 0, 0)
        stars.onDraw(canvas)
        stars.layout(0, 0, 1080, 1920)
        stars.onDraw(canvas)
        assertTrue(stars.starCount > 0)
    }
}
