package app.extensions

import g80.f_2
import java.util.Calendar

/**
 * Calendar.MONTH counts from 0, so January becomes 1.
 */
fun Calendar.toLocalDate(): f_2 =
   f_2.c0(
      get(Calendar.YEAR),
      get(Calendar.MONTH) + 1,
      get(Calendar.DAY_OF_MONTH)
   )
