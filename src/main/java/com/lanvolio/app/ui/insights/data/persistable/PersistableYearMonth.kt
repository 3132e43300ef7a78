package com.lanvolio.app.ui.insights.data.persistable

import com.lanvolio.app.util.serialization.DontObfuscate

import java.time.YearMonth

@DontObfuscate
class PersistableYearMonth(yearMonth: YearMonth) {
    val year: Int = yearMonth.year
    val month: Int = yearMonth.monthValue

    // Serialized by field name; kept for data stored in the older format
    var a: Int = 0
        private set
    var b: Int = 0
        private set
    var c: Int = 0
        private set
    var d: Int = 0
        private set

    /**
     * Returns null when neither the current fields nor the older a to d fields give both a
     * positive year and a positive month.
     */
    private fun getValidYearMonth(): YearMonth? {
        if (year > 0 && month > 0) {
            return YearMonth.of(year, month)
        }
        // If year & month are not valid, we attempt to find a potential year & month
        // from the older a to d fields

        // try to find a valid first part of year & month
        val list = listOf(a, b, c, d)
        // A value above 12 can only be a year. For example, a=2020, b=3 gives 2020 and 3.
        val year = list.firstOrNull { it > 12 } ?: 0
        // and try to find a valid second part of year & month
        val month = list.firstOrNull { it in 1..12 } ?: 0

        if (year > 0 && month > 0) {
            return YearMonth.of(year, month)
        }
        return null
    }

    fun isValidYearMonth(): Boolean = getValidYearMonth() != null

    /**
     * Falls back to YearMonth.now() when no valid year and month can be found.
     */
    fun toYearMonth(): YearMonth = getValidYearMonth() ?: YearMonth.now()
}
