/*
 * Lists the two length units, each with a catalog id, a title resource and its own millimetre
 * conversion: a factor of 10 for centimetres and 25.4 for inches. The companion delegates to a
 * catalog over all entries, with CM as the default item.
 */
package com.lanvolio.app.service.setting

import app.catalog.Catalog
import app.catalog.Identifiable
import app.resources4.StringRes

enum class LengthUnit(override val id: Int, var titleId: Int) : Identifiable<Int> {
    CM(0, StringRes.unitCentimeters) {
        // 250 mm gives 25 cm, and toMm maps 25 cm back to 250 mm.
        override fun fromMm(value: Float): Float {
            return value / 10
        }

        override fun toMm(value: Float): Float {
            return value * 10
        }
    },

    IN (1, StringRes.unitInches){
        // 254 mm gives 10 in.
        override fun fromMm(value: Float): Float {
            // 1 inch = 25.4 mm
            return value / 25.4f
        }

        override fun toMm(value: Float): Float {
            // 1 inch = 25.4 mm
            return value * 25.4f
        }
    };

    abstract fun fromMm(value: Float): Float
    abstract fun toMm(value: Float): Float

    companion object: Catalog<Int, LengthUnit> by Catalog.LazyCatalog(entries, defaultItem = CM)
}
