/*
 * Filter categories for influences, each pairing a lowercase key with the string resource for its
 * display text.
 */
package com.lanvolio.feature.influences.model

import androidx.annotation.StringRes
import influenceres.R

/**
 * Each key is the constant name in lowercase, for example Substances has the key "substances", so
 * keys stay as distinct as the names.
 */
enum class InfluenceCategory(val key: String, @StringRes val textResId: Int) {

    All("all", R.string.category_all),
    Match("match", R.string.category_match),
    Habits("habits", R.string.category_habits),
    Nasal("nasal", R.string.category_nasal),
    Oral("oral", R.string.category_oral),
    Position("position", R.string.category_position),
    Pressure("pressure", R.string.category_pressure),
    Clinical("clinical", R.string.category_clinical),
    Lifestyle("lifestyle", R.string.category_lifestyle),
    Substances("substances", R.string.category_substances),
    Health("health", R.string.category_health),
    Hygiene("hygiene", R.string.category_hygiene),
    Environment("environment", R.string.category_environment)
}
