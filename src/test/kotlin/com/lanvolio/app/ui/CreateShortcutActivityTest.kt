/*
 * Checks that CreateShortcutActivity pins a single shortcut that opens MainActivity on the
 * new-session link, and then finishes. It does this on the default SDK and again with SDK_INT
 * forced to Android 11. Each test polls ShortcutManager's pinned list for up to five seconds of
 * real time, because the pin is looked for after setup() returns.
 */
package com.lanvolio.app.ui

import android.content.pm.ShortcutManager
import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CreateShortcutActivityTest {
    @Test
    fun pinsANewSessionShortcutToTheMainScreenAndFinishes() {
        val activity = Robolectric.buildActivity(CreateShortcutActivity::class.java).setup().get()
        val manager = activity.getSystemService(ShortcutManager::class.java)!!
        val deadline = System.currentTimeMillis() + 5000
        // The loop sleeps in 20 ms steps until a shortcut is pinned or the deadline passes.
        while (manager.pinnedShortcuts.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // single() also checks that exactly one shortcut was pinned.
        val shortcut = manager.pinnedShortcuts.single()
        assertEquals("lanvolio://shortcut/newSession", shortcut.intent!!.dataString)
        assertEquals("com.lanvolio.app.ui.main.MainActivity", shortcut.intent!!.component!!.className)
        // The activity finishes itself once the shortcut is pinned.
        assertEquals(true, activity.isFinishing)
    }

    /** On Android 8 to 12 the shortcut is pinned as well: launchers there ignore the old install result. */
    @Test
    fun pinsTheShortcutOnAndroid11Too() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is written by reflection to R, Android 11. The value saved above is put back in
        // finally, so later tests in the same process see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            val activity = Robolectric.buildActivity(CreateShortcutActivity::class.java).setup().get()
            val manager = activity.getSystemService(ShortcutManager::class.java)!!
            val deadline = System.currentTimeMillis() + 5000
            while (manager.pinnedShortcuts.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals("lanvolio://shortcut/newSession", manager.pinnedShortcuts.single().intent!!.dataString)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
