/*
 * Serializable shape of one influence record; the three lists default to empty when the input
 * leaves them out.
 */
package com.lanvolio.feature.influences.model

import kotlinx.serialization.Serializable

@Serializable
data class InfluenceJson(
    val id: String,
    val iconImageName: String,
    val title: String,
    val shortDescription: String,
    val longDescription: String,
    val analyticsTag: String,
    val filterCategory: List<String> = listOf(),
    val article: List<String> = listOf(),
    val imageNames: List<String> = listOf()
)
