/*
 * Lists the sleeping-position answers of a questionnaire, each with a numeric id, a lowercase text
 * id, a title string and an icon. The companion gets its Catalog behaviour by delegating to a
 * LazyCatalog over all entries with FRONT as the default, and adds parsing from text ids.
 */
package com.lanvolio.app.service.setting

import app.catalog.Catalog
import app.catalog.Identifiable
import icons.ButtonIcons
import app.resources4.StringRes
import java.util.Locale

enum class SleepingPosition(
    override val id: Int,
    val textId: String,
    override val title: Int,
    override val icon: Int
) : Identifiable<Int>, SettingItem {
    FRONT(0, "front", StringRes.sleeping_position_front, ButtonIcons.sleeping_position_front),
    BACK(1, "back", StringRes.sleeping_position_back, ButtonIcons.sleeping_position_back),
    SIDE(2, "side", StringRes.sleeping_position_side, ButtonIcons.sleeping_position_side);

    companion object : Catalog<Int, SleepingPosition> by
        Catalog.LazyCatalog<Int, SleepingPosition>(
            items = entries,
            defaultItem = FRONT
        ) {
        val allAnswers: List<SleepingPosition> = listOf(FRONT, BACK, SIDE)

        const val FIELD = "questionnaireSleepingPosition"

        /**
         * Input is lowercased with Locale.ROOT, so "Back" gives BACK. Null or unmatched text gives
         * null rather than the catalog default.
         */
        fun fromTextId(value: String?) = when(value?.lowercase(Locale.ROOT)) {
            FRONT.textId -> FRONT
            BACK.textId -> BACK
            SIDE.textId -> SIDE
            else -> null
        }
    }
}
