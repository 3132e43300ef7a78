/*
 * Checks that influence ids in an old camel-case form map to current snake_case ids, and that
 * lookup by id finds its influence.
 */
package com.lanvolio.app.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SystemSleepInfluenceTest {
    @Test
    fun oldCamelCaseIdsMapToTheCurrentInfluences() {
        assertEquals("nasal_spray", SystemSleepInfluence.getCorrectInfluenceId("nasalSpray"))
        assertEquals("position", SystemSleepInfluence.getCorrectInfluenceId("positionalTherapy"))
        // An id already in current form maps to null, not to itself.
        assertNull(SystemSleepInfluence.getCorrectInfluenceId("nasal_spray"))
        assertEquals(SystemSleepInfluence.SNORE_GYM, SystemSleepInfluence.findById("snore_gym"))
    }
}
