/*
 * Two sexes, each with a title and icon resource and a text id that is also used as the analytics
 * id. toEntity maps each value to its domain SexEntity.
 */
package com.lanvolio.app.service.setting

import app.catalog.Catalog
import app.catalog.Identifiable
import app.resources4.StringRes
import res.DrawableRes
import com.lanvolio.domain.core.entities.SexEntity

enum class Gender(
    override val id: Int,
    val titleId: Int,
    val icon: Int,
    val textId: String,
) : Identifiable<Int> {
    MALE(id = 0, titleId = StringRes.genderMale, icon = DrawableRes.icMale, textId = "male"),
    FEMALE(id = 1, titleId = StringRes.genderFemale, icon = DrawableRes.icFemale, textId = "female");

    val analyticsId get() = textId

    fun toEntity() = when (this) {
        MALE -> SexEntity.MALE
        FEMALE -> SexEntity.FEMALE
    }

    companion object : Catalog<Int, Gender> by Catalog.LazyCatalog(entries, MALE) {
        /**
         * Matching ignores case, so "Female" yields FEMALE. Null or any other text returns null.
         */
        fun fromTextId(value: String?): Gender? =
            when (value?.lowercase()) {
                MALE.textId -> MALE
                FEMALE.textId -> FEMALE
                else -> null
            }
    }
}
