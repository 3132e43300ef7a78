/*
 * Looks up a locale's first day of the week through ThreeTen WeekFields and caches the result per
 * locale.
 */
package com.lanvolio.app.util

import org.threeten.bp.DayOfWeek
import org.threeten.bp.temporal.WeekFields
import java.util.Locale

public object WeekStartResolver {
  /**
   * A plain mutable map that gains one entry for each distinct locale requested.
   */
  private val firstDayCache: MutableMap<Locale, DayOfWeek> = mutableMapOf()

  public fun getFirstDayOfWeek2(locale: Locale = Locale.getDefault()): DayOfWeek {
    return firstDayCache.getOrPut(locale) { WeekFields.of(locale).firstDayOfWeek }
  }
}
