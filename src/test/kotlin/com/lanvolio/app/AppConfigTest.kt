/*
 * Checks that AppConfig.isReleaseBuild throws IllegalStateException while AppConfig.current holds
 * app.resources4.current. Once a TargetAppConfigImpl is set, it follows the application's
 * FLAG_DEBUGGABLE bit, and logging is enabled in the debuggable case. The shared AppConfig.current
 * is restored afterwards.
 */
package com.lanvolio.app

import android.content.pm.ApplicationInfo
import org.robolectric.RuntimeEnvironment
import app.resources4.TargetAppConfigImpl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    @Test
    fun failsUntilSetThenFollowsTheAppsDebuggableFlag() {
        // AppConfig.current is shared state, so the finally block puts this value back for the
        // other tests.
        val before = AppConfig.current
        try {
            AppConfig.current = app.resources4.current
            assertThrows(IllegalStateException::class.java) { AppConfig.isReleaseBuild() }

            val app = RuntimeEnvironment.getApplication()
            AppConfig.current = TargetAppConfigImpl(app)
            // Clearing the bit with and and inv() leaves the other flags unchanged.
            app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
            assertTrue(AppConfig.isReleaseBuild())

            app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
            assertFalse(AppConfig.isReleaseBuild())
            // In the debuggable case, logging is enabled too.
            assertTrue(AppConfig.isLoggingEnabled())
        } finally {
            AppConfig.current = before
        }
    }
}
