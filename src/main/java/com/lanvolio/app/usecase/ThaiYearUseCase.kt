package com.lanvolio.app.usecase

import org.threeten.bp.LocalDate
import locale.LocaleManager

class ThaiYearUseCase(private val displayLocale: LocaleProvider) {

    enum class Era {
        BUDDHIST_ERA, GREGORIAN_AD
    }

    fun isThaiLocale(): Boolean {
        return with(LocaleManager) { displayLocale.getLocale().isThai() }
    }
    /**
     * Given a year and an allowed age range,
     * determine whether it matches either a Gregorian AD year or a Thai Buddhist (BE) year.
     * Returns Pair(Gregorian year, era) or Pair(null, null) if neither matches.
     */
    fun resolveEra(buddhistOrGregorianYear: Int, allowedAgeRange: IntRange = supportedAgeRange): Pair<Int?, Era?> {
        val currentYear = LocalDate.now().year

        // The Gregorian era is tried first, so a year that fits both ranges resolves as AD.
        val ageAgainstGregorian = currentYear - buddhistOrGregorianYear
        // Only the range bounds are used, and any step is ignored.
        if (ageAgainstGregorian in allowedAgeRange.first..allowedAgeRange.last) {
            return Pair(buddhistOrGregorianYear, Era.GREGORIAN_AD)
        }

        // The BE year is the AD year plus 543. For example, with currentYear 2024 and input 2530,
        // the age is 2567 - 2530 = 37, which returns 1987.
        val ageAgainstBuddhist = ( currentYear + 543) - buddhistOrGregorianYear
        if (ageAgainstBuddhist in allowedAgeRange.first..allowedAgeRange.last) {
            return Pair(buddhistOrGregorianYear - 543, Era.BUDDHIST_ERA)
        }

        return Pair(null, null)
    }

}
