/*
 * Builds a ContentFilterEntity from raw filter maps in two shapes: lists of strings per key, or
 * one string per key. Both read ageMin, ageMax, bmiMin, bmiMax and sex, and pass the dates and
 * user types through unchanged.
 */
package app.mapping

import app.filter2.ContentFilterEntity
import com.lanvolio.domain.core.entities.SexEntity
import com.lanvolio.domain.core.entities.UserType

fun ContentFilterEntity.Companion.parseFilterLists(list: List<Map<String, List<String>>>?, startDate: Long?, endDate: Long?, userType: Set<UserType>): ContentFilterEntity {
    // If several maps share a key, associate keeps the last one. A null list gives an empty map,
    // so every field ends up null or empty.
    val flattened = list?.flatMap { map -> map.entries}?.associate { Pair(it.key, it.value) } ?: emptyMap<String,List<String>>()

    // Only the first value counts, and a non-numeric value becomes null.
    val ageMin = flattened["ageMin"]?.firstOrNull()?.toIntOrNull()
    val ageMax = flattened["ageMax"]?.firstOrNull()?.toIntOrNull()
    val bmiMin = flattened["bmiMin"]?.firstOrNull()?.toFloatOrNull()
    val bmiMax = flattened["bmiMax"]?.firstOrNull()?.toFloatOrNull()
    // Unknown sex strings are dropped, so ["male","x"] gives {MALE}.
    val sex = flattened["sex"]?.mapNotNull { sex -> sex.parseSex() }?.toSet() ?: emptySet()
    return ContentFilterEntity(ageMin, ageMax, bmiMin, bmiMax, sex, startDate, endDate, userType)
}

fun ContentFilterEntity.Companion.parseFilterMaps(list: List<Map<String, String>>?, startDate: Long?, endDate: Long?, userType: Set<UserType>): ContentFilterEntity {
    val flattened = list?.flatMap { map -> map.entries}?.associate { Pair(it.key, it.value) } ?: emptyMap<String,String>()

    val ageMin = flattened["ageMin"]?.toIntOrNull()
    val ageMax = flattened["ageMax"]?.toIntOrNull()
    val bmiMin = flattened["bmiMin"]?.toFloatOrNull()
    val bmiMax = flattened["bmiMax"]?.toFloatOrNull()
    val sex = flattened["sex"]?.let { it.parseSex() }?.let { setOf(it) } ?: emptySet()
    return ContentFilterEntity(ageMin, ageMax, bmiMin, bmiMax, sex, startDate, endDate, userType)
}

/**
 * Matching is exact and case-sensitive, so "Male" gives null.
 */
fun String.parseSex(): SexEntity? = when (this) {
    "male" -> SexEntity.MALE
    "female" -> SexEntity.FEMALE
    else -> null
}
