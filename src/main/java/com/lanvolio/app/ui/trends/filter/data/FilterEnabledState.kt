/*
 * Lists the three states a trends filter row can be in: off, include or exclude.
 */
package com.lanvolio.app.ui.trends.filter.data

enum class FilterEnabledState { OFF, INCLUDE, EXCLUDE }
