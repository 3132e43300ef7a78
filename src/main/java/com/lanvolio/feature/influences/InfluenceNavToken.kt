/*
 * Defines the influences feature's navigation routes as serializable data classes, each carrying
 * an InfluenceType, so kotlinx.serialization can encode them and they compare by value.
 */
package com.lanvolio.feature.influences

import com.lanvolio.domain.features.influences.entities.InfluenceType
import kotlinx.serialization.Serializable
import app.navigation.NavToken

// Navigation destinations of the influences feature
object InfluenceNavToken {

    @Serializable
    data class Archive(val type: InfluenceType) : NavToken

    /**
     * The id defaults to null, so this route can be built from the type alone, unlike Info, which
     * always needs an id.
     */
    @Serializable
    data class CustomInfluence(val type: InfluenceType, val id: String? = null) : NavToken

    @Serializable
    data class Influences(val type: InfluenceType) : NavToken

    @Serializable
    data class InfluencesEditList(val type: InfluenceType) : NavToken

    @Serializable
    data class Info(val type: InfluenceType, val id: String) : NavToken

    @Serializable
    data class Search(val type: InfluenceType) : NavToken
}
