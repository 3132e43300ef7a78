package com.lanvolio.app.usecase

import java.util.Comparator

/**
 * Orders groups by 5 - restRating, so higher ratings come first; a rating of 0 counts as 0.
 */
class LevelComparator<T> : Comparator<TrendsGroupBuilder.CalculatedGroup> {
    override fun compare(
        o1: TrendsGroupBuilder.CalculatedGroup,
        o2: TrendsGroupBuilder.CalculatedGroup
    ): Int {
        // Rating 5 maps to 0 and so ties with an unrated 0, while 4 maps to 1 and 1 maps to 4.
        return (if (o1.restRating == 0) 0 else 5 - o1.restRating).compareTo(if (o2.restRating == 0) 0 else 5 - o2.restRating)
    }
}
