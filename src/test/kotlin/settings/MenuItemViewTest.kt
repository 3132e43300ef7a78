/*
 * Builds a MenuItemView from an attribute set alone, with no layout file, then finds its label,
 * switch and arrow by id and checks that a click on the switch reaches the listener set through
 * setOnSwitchCheckedListener.
 */
package settings

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.lanvolio.app.R
import com.lanvolio.app.ui.more.MenuItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MenuItemViewTest {

    @Test
    fun aSwitcherRowShowsItsLabelAndReportsTheSwitch() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.label, "Sync")
            .addAttribute(R.attr.itemType, "1")
            .addAttribute(R.attr.switchChecked, "true")
            .build()
        val item = MenuItemView(RuntimeEnvironment.getApplication(), attrs)
        val switcher = item.findViewById<CompoundButton>(R.id.menu_item_switcher)!!
        assertEquals("Sync", item.findViewById<TextView>(R.id.label)!!.text.toString())
        assertEquals(View.VISIBLE, switcher.visibility)
        // INVISIBLE rather than GONE, so the arrow is hidden but still takes its space in the row.
        assertEquals(View.INVISIBLE, item.findViewById<View>(R.id.menu_item_arrow)!!.visibility)
        assertTrue(switcher.isChecked)

        var checked: Boolean? = null
        item.setOnSwitchCheckedListener { _, isChecked -> checked = isChecked }
        // The switch starts checked from the switchChecked attribute, so one click turns it off
        // and the listener gets false.
        switcher.performClick()
        assertEquals(false, checked)
    }
}
