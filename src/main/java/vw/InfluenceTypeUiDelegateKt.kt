/*
 * Maps each InfluenceType to its delegate singleton. The when has no else branch, so a new
 * InfluenceType value needs a branch here.
 */
package vw

import com.lanvolio.domain.features.influences.entities.InfluenceType

val InfluenceType.uiDelegate: InfluenceTypeUiDelegate
    get() {
        return when (this) {
            InfluenceType.Factors -> InfluenceTypeUiDelegate.Factors
            InfluenceType.Remedies -> InfluenceTypeUiDelegate.Remedies
        }
    }

fun InfluenceType.toUiDelegate(): InfluenceTypeUiDelegate = uiDelegate
