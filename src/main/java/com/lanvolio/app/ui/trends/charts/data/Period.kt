/*
 * Enumerates three period granularities: days, weeks and months.
 */
package com.lanvolio.app.ui.trends.charts.data

enum class Period {
    Days,
    Weeks,
    Months
}
