/*
 * Maps remote config string ids to empty-state icons, with MouthpieceWine as the fallback.
 */
package com.lanvolio.app.model

enum class RemediesFactorsEmptyStateIcons(private val remoteConfigId: String) {
    MouthpieceWine(remoteConfigId = "mouthpieceWine"),
    DottedPlus(remoteConfigId = "dottedPlus");

    fun getRemoteConfigId(): String {
        return remoteConfigId
    }

    companion object {
        /**
         * Matching ignores case, so "DOTTEDPLUS" gives DottedPlus. A null or unknown id returns
         * MouthpieceWine.
         */
        fun findByRemoteConfigId(id: String?): RemediesFactorsEmptyStateIcons {
            RemediesFactorsEmptyStateIcons.entries.forEach {
                if (it.remoteConfigId.equals(id, ignoreCase = true)) {
                    return it
                }
            }
            return MouthpieceWine
        }
    }
}
