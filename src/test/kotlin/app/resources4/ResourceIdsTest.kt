/*
 * Checks that the id holders the code uses resolve to the expected string, formatted, plural,
 * colour, dimension and drawable resources. Some ids are pinned to fixed numbers, and their entry
 * names must follow the holder and field.
 */
package app.resources4

import android.graphics.drawable.VectorDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    private val res = RuntimeEnvironment.getApplication().resources

    @Test
    fun readsTheValuesThroughTheIdsTheCodeUses() {
        assertEquals("Answer yes", res.getString(StringRes.answer_yes))
        // The two arguments fill the format's two placeholders in order.
        assertEquals("1 MB of 2 MB used", res.getString(StringIds.usageFormat, "1 MB", "2 MB"))
        // pinned ids keep the holders' numbers
        assertEquals(0x7f10000a, PluralResIds.d)
        // The count 3 picks the plural form, and the last 3 fills its format argument.
        assertEquals("3 session count", res.getQuantityString(PluralResIds.d, 3, 3))
        // The expected colour is an ARGB literal made signed with toInt, since getColor returns an
        // Int.
        assertEquals(0xFF28B8BD.toInt(), res.getColor(resources.ids.ColorIds.primaryColor, null))
        // A delta of 0f requires exactly 16.
        assertEquals(16f, res.getDimension(DimenIds.dimenUA), 0f)
        assertEquals("dimenids_dimenUA", res.getResourceEntryName(0x7f07024b))
        // The drawable must inflate as a vector.
        assertTrue(res.getDrawable(DrawableIds.drawableUA, null) is VectorDrawable)
    }
}
