package com.lanvolio.app.ui.test

import android.Manifest
import android.view.View
import android.widget.TextView
import app.prefs.SettingsStore
import com.lanvolio.app.R
import com.lanvolio.app.ui.onboarding.ScreenTaps.click
import com.lanvolio.app.ui.onboarding.ScreenTaps.idleUntil
import com.lanvolio.app.ui.onboarding.ScreenTaps.openMainTabs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings tab's hidden developer menu opens the test-data import, which lists the .wav files it finds. */
@RunWith(RobolectricTestRunner::class)
class TestDataScreenTest {
    @Test
    fun hiddenMenuOpensTheTestDataImport() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        GlobalContext.get().get<SettingsStore>().isFirstRun = false
        // The developer menu as it stays once unlocked with its password.
        GlobalContext.get().get<SettingsStore>().profileHiddenSettingsVisible = true
        val main = openMainTabs()
        click("Settings")
        click("TestData")

        val started = shadowOf(main).nextStartedActivity
        assertEquals(TestDataActivity::class.java.name, started?.component?.className)
        val screen = Robolectric.buildActivity(TestDataActivity::class.java, started).setup().get()
        idleUntil { screen.findViewById<View>(R.id.no_files_found)!!.visibility == View.VISIBLE }
        // The host has no /sdcard: nothing to import, so the import button goes.
        assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.no_files_found)!!.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.import_button)!!.visibility)
    }
}
