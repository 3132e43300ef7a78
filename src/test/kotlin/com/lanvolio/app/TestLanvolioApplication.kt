package com.lanvolio.app

import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * Robolectric runs this in place of the manifest's LanvolioApplication (its "Test" prefix): the same start, and Koin
 * stopped after each test, as each test's Application starts it again.
 */
class TestLanvolioApplication : LanvolioApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) = Unit

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) {
        stopKoin()
    }
}
