/*
 * Snooze choices pairing minutes with a label resource; getLabel renders a plural label for timed
 * entries and a plain string for OFF.
 */
package com.lanvolio.app.service.setting

import android.content.Context
import app.resources4.StringRes
import app.resources4.PluralResIds

enum class AlarmSnooze(@JvmField var minutes: Int, private val labelId: Int, private val isPlural: Boolean) {
    OFF(0, StringRes.qb, false),
    MIN_1(1, PluralResIds.b, true),
    MIN_2(2, PluralResIds.b, true),
    MIN_3(3, PluralResIds.b, true),
    MIN_5(5, PluralResIds.b, true),
    MIN_7(7, PluralResIds.b, true),
    MIN_9(9, PluralResIds.b, true),
    MIN_10(10, PluralResIds.b, true),
    MIN_15(15, PluralResIds.b, true),
    MIN_20(20, PluralResIds.b, true);

    fun getLabel(context: Context): String =
        if (isPlural) {
            // Minutes both picks the plural form and fills its argument, so MIN_5 yields the form
            // for 5 showing 5.
            context.resources.getQuantityString(labelId, minutes, minutes)
        } else {
            context.getString(labelId)
        }
}
