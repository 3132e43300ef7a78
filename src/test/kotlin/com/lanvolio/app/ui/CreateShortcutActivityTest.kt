package com.lanvolio.app.ui

import android.content.pm.ShortcutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreateShortcutActivityTest {
    @Test
    fun pinsANewSessionShortcutToTheMainScreenAndFinishes() {
        val activity = Robolectric.buildActivity(CreateShortcutActivity::class.java).setup().get()
        val manager = activity.getSystemService(ShortcutManager::class.java)!!
        val deadline = System.currentTimeMillis() + 5000
        while (manager.pinnedShortcuts.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val shortcut = manager.pinnedShortcuts.single()
        assertEquals("lanvolio://shortcut/newSession", shortcut.intent!!.dataString)
        assertEquals("com.lanvolio.app.ui.main.MainActivity", shortcut.intent!!.component!!.className)
        assertEquals(true, activity.isFinishing)
    }
}
