/*
 * Three match strengths, from strong through intermediate to none.
 */
package com.lanvolio.domain.features.calvilor

enum class MatchType {
    STRONG, INTERMEDIATE, NONE
}
