package influences

import app.prefs.SettingsStore
import com.lanvolio.app.ui.onboarding.ScreenTaps.allNodes
import com.lanvolio.app.ui.onboarding.ScreenTaps.canClick
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import com.lanvolio.app.ui.onboarding.ScreenTaps.scroll
import com.lanvolio.app.ui.onboarding.ScreenTaps.shows
import com.lanvolio.app.ui.onboarding.ScreenTaps.texts
import com.lanvolio.app.ui.onboarding.ScreenTaps.type
import com.lanvolio.app.ui.onboarding.ScreenTaps.whole
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.InfluenceNavToken
import design.Ink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The influence library, from a night's sleep notes: create, edit, archive, search and info. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the catalogue's first rows show below the banner
class InfluenceLibraryScreenTest {
    @Test
    fun aCustomRemedyIsCreatedEditedAndArchivedAndTheCatalogueSearched() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        val main = openMainTabs()
        // Sleep notes' "edit remedies" opens the library for remedies, with the catalogue (assets/remedies.json).
        main.navController.navigate(InfluenceNavToken.Influences(InfluenceType.Remedies))
        // Robolectric does not draw: ScreenTaps' idle lays out the rows that came with the loaded catalogue.
        idleUntil { shows("Air purifier") }
        assertTrue(shows("Air purifier"))

        // Create: the top bar's add button opens the editor.
        click("Add remedy")
        type("", "Mouth tape")
        click("Save")
        idleUntil { shows("Mouth tape") && shows("Edit list") }
        // The counter banner counts the library's saved remedies in use (its two gaps read U+FFFD).
        assertTrue(shows("1 remedy in use\uFFFD•\uFFFD19 remedies in the library"))

        // Edit: the edit list's chevron opens the editor for the saved remedy.
        click("Edit list")
        idleUntil { canClick("Chevron") }
        click("Chevron")
        type("Remedies", "Tape")
        // Race: the editor's view model takes the typed name from its state holder on an IO coroutine, and Save saves
        // the view model's state; a user sees the new name in the editor's title before saving, so the test waits too.
        idleUntil { shows("Tape") }
        click("Save")
        idleUntil { shows("Tape") && canClick("Remove icon") }

        // Archive: a custom remedy's removal archives it; the archive lists it.
        click("Remove icon")
        click("Remove custom influence confirm")
        idleUntil { !shows("Tape") }
        click("Remedies")
        idleUntil { shows("Restore") && shows("Tape") }
        assertTrue(shows("Tape"))

        // Search the catalogue from the library; a result opens its info.
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { canClick("Search remedies") }
        click("Search remedies")
        type("", "nasal")
        idleUntil { !shows("Air purifier") }
        assertTrue(shows("Nasal strip"))
        click("Nasal spray")
        idleUntil { shows("About") }
        assertTrue(main.navController.currentDestination!!.route!!.startsWith(InfluenceNavToken.Info::class.qualifiedName!!))
        assertFalse(shows("Nasal strip"))
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts and grounds as drawn
    @Test
    fun theEditorsTitleReadsWholeAndItsChosenIconOrEmojiTabStandsApart() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        openMainTabs().navController.navigate(InfluenceNavToken.Influences(InfluenceType.Remedies))
        click("Add remedy")
        idleUntil { shows("Remedies default color") }
        // The top bar's title gets the width the Save button leaves it: a long button label left it a "…".
        assertTrue(whole("Remedies default color"))
        // The tabs lie below the fields: scrolled into the window.
        scroll("Icon", 0f, 1500f)
        val (chosen, other) = listOf("Icon", "Emoji").map { Ink.drawn(it).single() }
        // The chosen tab's ground against the other's, and each label on its own.
        assertTrue(Ink.contrast(chosen.ground, other.ground) >= 1.5)
        assertTrue(chosen.contrast >= 4.5 && other.contrast >= 4.5)
    }

    @Test
    fun eachCategoryTabShowsItsLabelOnce() {
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        openMainTabs().navController.navigate(InfluenceNavToken.Influences(InfluenceType.Remedies))
        idleUntil { shows("Category all") }
        // The tab's pill is measured ahead of its content; placed as well, its label stood twice.
        assertEquals(1, allNodes(merged = false).count { "Category all" in texts(it) && it.layoutInfo.isPlaced })
    }
}
