package record

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.binding.NightViewBinding
import com.lanvolio.app.ui.ShimmerPagerAdapter
import com.romainpiel.shimmer.ShimmerTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NightViewBindingTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)

    @Test
    fun nightViewLayoutHasEveryViewTheBindingLooksUp() {
        val binding = NightViewBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.root, binding.nightBackground.parent)
        assertSame(binding.secondFrame, binding.toggleButton.parent.parent)
    }

    @Test
    fun pagerPagesCarryTheShimmerTextsTheScreensLookUp() {
        val binding = NightViewBinding.inflate(LayoutInflater.from(context))
        val adapter = ShimmerPagerAdapter(context)
        adapter.instantiateItem(binding.viewPager, 0)
        adapter.instantiateItem(binding.viewPager, 1)
        assertEquals(2, binding.viewPager.childCount)
        assertNotNull(binding.viewPager.findViewById<ShimmerTextView>(res.IdRes.night_pinch_txt3))
        assertNotNull(binding.viewPager.findViewById<ShimmerTextView>(app.resources4.ViewIds.x6))
    }
}
