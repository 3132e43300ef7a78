/*
 * Splits influences into two kinds: factors and remedies.
 */
package com.lanvolio.domain.features.influences.entities

enum class InfluenceType {
    Factors,
    Remedies
}
