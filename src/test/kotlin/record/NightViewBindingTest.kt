package record

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.binding.NightViewBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NightViewBindingTest {
    @Test
    fun nightViewLayoutHasEveryViewTheBindingLooksUp() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val binding = NightViewBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.root, binding.nightBackground.parent)
        assertSame(binding.secondFrame, binding.toggleButton.parent.parent)
    }
}
