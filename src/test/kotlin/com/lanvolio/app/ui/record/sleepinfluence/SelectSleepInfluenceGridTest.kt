package com.lanvolio.app.ui.record.sleepinfluence

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvolio.app.R
import com.lanvolio.app.data.SleepInfluenceIcon
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.service.AppSettings
import design.Ink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** Tagging tonight's remedies on the grid that Home's REMEDIES tile opens, and adding one in its editor; editing the factors from the list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectSleepInfluenceGridTest {
    @Test
    fun builtInRemediesAreOfferedSelectedAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SelectSleepInfluenceActivityGrid::class.java).putExtra("remedyType", true)
        val grid = Robolectric.buildActivity(SelectSleepInfluenceActivityGrid::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The grid on screen lists the built-in remedies (seeded on install), then the "add" row.
        val list = grid.findViewById<RecyclerView>(R.id.list)!!
        assertTrue(list.height > 0)
        fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { view -> view.findViewsWithText(title) }
        val titles = (0 until list.childCount).flatMap { i -> texts(list.getChildAt(i)) }
        assertTrue(titles.toString(), "Position" in titles)
        // The companion app's banner above the grid reads (3:1 at least).
        assertTrue(Ink.reads("Galvonia") && Ink.reads("Download"))

        // "Add" opens the editor for a new remedy.
        grid.findViewById<TextView>(R.id.secondaryButton)!!.performClick()
        val editor = shadowOf(app).nextStartedActivity
        assertEquals(EditSleepInfluenceActivity::class.java.name, editor.component?.className)
        assertTrue(editor.getBooleanExtra("isRemedy", false))
        // The editor names its tabs, toggles and save bar; a named remedy is saved with its icon.
        val edit = Robolectric.buildActivity(EditSleepInfluenceActivity::class.java, editor).setup().visible().get()
        val words = listOf(R.id.activitySleepInfluenceToolbarTitle, R.id.activitySleepInfluenceLabel, R.id.activitySleepInfluenceSubtitle,
            R.id.activitySleepInfluenceCaption, R.id.activitySleepInfluenceValue).map { edit.findViewById<TextView>(it)!!.text.toString() }
        assertEquals(listOf("Factor", "Remedy", "Icon", "Initials", "Save"), words)
        edit.findViewById<EditText>(R.id.activitySleepInfluenceSearchInput)!!.setText("Chin strap")
        edit.findViewById<TextView>(R.id.activitySleepInfluenceValue)!!.performClick()
        assertTrue(edit.isFinishing)
        val saved = shadowOf(edit).resultIntent.getStringExtra("influenceId")
        assertEquals("Chin strap", GlobalContext.get().get<SleepInfluenceManager>().getById(saved)?.title)

        // Tapping a remedy selects it; the button saves the selection.
        row("Position").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val done = grid.findViewById<TextView>(R.id.primaryButton)!!
        assertEquals(grid.getString(R.string.selectedCountLabel, 1), done.text.toString())
        // The selected remedy shows its mark on its tile; the others show none.
        fun mark(title: String) = row(title).findViewById<ImageView>(R.id.item_tag_ripple_action_image)!!
        assertTrue(mark("Position").isShown && mark("Position").drawable != null)
        assertFalse(mark("Surgery").isShown)
        done.performClick()
        assertTrue(grid.isFinishing)
        assertEquals(setOf("position"), GlobalContext.get().get<AppSettings>().getUsedRemedyIds())
    }

    @Test
    fun editListOpensFromTheSelectionListAndEditsACustomFactor() {
        val app = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<SleepInfluenceManager>().createCustomInfluence("Late coffee", false, "LC")
        // The selection list's menu Edit opens the edit list of factors; its rows show their names.
        val select = Robolectric.buildActivity(SelectSleepInfluenceActivityList::class.java).setup().get()
        shadowOf(select).clickMenuItem(R.id.edit)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SleepInfluenceEditListActivity::class.java.name, intent.component?.className)
        val edit = Robolectric.buildActivity(SleepInfluenceEditListActivity::class.java, intent).setup().visible().get()
        val list = edit.findViewById<ListView>(R.id.list)!!
        list.setSelection((0 until list.count).first { list.getItemAtPosition(it).let { i -> i is com.lanvolio.app.data.SleepInfluence && i.title == "Late coffee" } })
        shadowOf(Looper.getMainLooper()).idle()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue(texts(list).toString(), rows.any { it.findViewsWithText("Late coffee") })
        // The app bar's title reads on the theme's primary colour, as do the custom factor's Edit and Delete.
        assertTrue(listOf("Edit factors", "Edit", "Delete").all(Ink::reads))
        // The custom factor's Edit opens its editor with its name.
        rows.first { it.findViewsWithText("Late coffee") }.findViewById<TextView>(R.id.editButton)!!.performClick()
        val editor = shadowOf(app).nextStartedActivity
        assertEquals(EditSleepInfluenceActivity::class.java.name, editor.component?.className)
        assertEquals("Late coffee", editor.getStringExtra("influenceName"))
    }

    @Test
    fun aNewInfluenceSwitchedToTheFactorTabIsSavedWithTheIconItShows() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, EditSleepInfluenceActivity::class.java).putExtra("isRemedy", true)
        val edit = Robolectric.buildActivity(EditSleepInfluenceActivity::class.java, intent).setup().visible().get()
        // The Factor tab shows the first factor icon on the tag; the new factor is saved with it.
        edit.findViewById<TextView>(R.id.activitySleepInfluenceToolbarTitle)!!.performClick()
        edit.findViewById<EditText>(R.id.activitySleepInfluenceSearchInput)!!.setText("Late dinner")
        edit.findViewById<TextView>(R.id.activitySleepInfluenceValue)!!.performClick()
        val saved = shadowOf(edit).resultIntent.getStringExtra("influenceId")
        assertEquals(SleepInfluenceIcon.factorIcons[0], GlobalContext.get().get<SleepInfluenceManager>().getById(saved)?.icon)
    }

    private fun android.view.View.findViewsWithText(title: String) = texts(this).contains(title)

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
