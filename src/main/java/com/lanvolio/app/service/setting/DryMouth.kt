/*
 * Defines three answer options for a questionnaire field. Each option has a numeric id, a
 * lowercase text id and a string-resource title. The companion looks answers up by id through a
 * catalog built with ZERO_TO_1 as its second argument, or by text through fromTextId.
 */
package com.lanvolio.app.service.setting

import app.catalog.Catalog
import app.catalog.Identifiable
import app.resources4.StringRes

enum class DryMouth(
    override val id: Int,
    val textId: String,
    override val title: Int,
) : Identifiable<Int>,
    SettingItem {
    ZERO_TO_1(id = 0, textId = "0to1", title = StringRes.dryMouthZeroToOne),
    TWO_TO_THREE(id = 1, textId = "2to3", title = StringRes.dryMouthTwoToThree),
    FOUR_PLUS(id = 2, textId = "4plus", title = StringRes.dryMouthFourPlus)
    ;

    companion object : Catalog<Int, DryMouth> by Catalog.LazyCatalog(DryMouth.entries, DryMouth.ZERO_TO_1) {
        const val FIELD = "questionnaireDryMouth"

        private val allAnswers =
            listOf(
                ZERO_TO_1,
                TWO_TO_THREE,
                FOUR_PLUS
            )

        fun getAllAnswers(): List<DryMouth> = allAnswers

        /**
         * The input is lowercased before matching, so "4PLUS" yields FOUR_PLUS. Null or any
         * unmatched text returns null.
         */
        fun fromTextId(value: String?): DryMouth? =
            when (value?.lowercase()) {
                ZERO_TO_1.textId -> ZERO_TO_1
                TWO_TO_THREE.textId -> TWO_TO_THREE
                FOUR_PLUS.textId -> FOUR_PLUS
                else -> null
            }
    }
}
