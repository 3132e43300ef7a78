/*
 * Converts navigation types and sex values to and from fixed string codes, with null standing for
 * an absent or unrecognised value in both directions.
 */
package app.snore.mapping

import com.lanvolio.domain.core.entities.NavigationEntity
import com.lanvolio.domain.core.entities.SexEntity

class EnumMappers {

    /**
     * The when covers every Type constant plus null, so adding a constant stops this compiling
     * until it is mapped here.
     */
    fun navigationTypeToString(value: NavigationEntity.Type?): String? {
        return when (value) {
            NavigationEntity.Type.External -> "external"
            NavigationEntity.Type.Internal -> "internal"
            NavigationEntity.Type.InApp -> "inApp"
            null -> null
        }
    }

    /**
     * Matching is exact and case-sensitive: "inApp" maps, but "InApp" or "in_app" returns null.
     */
    fun navigationTypeFromString(value: String?): NavigationEntity.Type? {
        return when (value) {
            "external" -> NavigationEntity.Type.External
            "internal" -> NavigationEntity.Type.Internal
            "inApp" -> NavigationEntity.Type.InApp
            else -> null
        }
    }

    fun sexFromString(sex: String?): SexEntity? {
        return when (sex) {
            "male" -> SexEntity.MALE
            "female" -> SexEntity.FEMALE
            else -> null
        }
    }

    /**
     * The else branch catches null, giving null back.
     */
    fun sexToString(sex: SexEntity?): String? {
        return when (sex) {
            SexEntity.MALE -> "male"
            SexEntity.FEMALE -> "female"
            else -> null
        }
    }

    companion object
}
