package com.lanvolio.app.usecase

import java.util.Comparator

/**
 * Orders groups by weight value; a missing weight counts as 0.
 */
class BreathingValueComparator<T> : Comparator<TrendsGroupBuilder.CalculatedGroup> {
    /**
     * Sorts in ascending order, so weights 2.5, null and 1.0 sort as null, 1.0, 2.5.
     */
    override fun compare(
        o1: TrendsGroupBuilder.CalculatedGroup,
        o2: TrendsGroupBuilder.CalculatedGroup
    ): Int {
        return (o1.weight?.value ?: 0f).compareTo(o2.weight?.value ?: 0f)
    }
}
