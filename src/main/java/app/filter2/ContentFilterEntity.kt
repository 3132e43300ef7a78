/*
 * Holds content filter criteria as an immutable value: optional age and BMI ranges, optional start
 * and end timestamps, and sets of sex and user-type values that default to empty.
 */
package app.filter2

import com.lanvolio.domain.core.entities.SexEntity
import com.lanvolio.domain.core.entities.UserType
import kotlin.ranges.ClosedFloatingPointRange as FloatRange

/**
 * The secondary constructor never passes a null range, and inverted bounds such as ageMin 30 with
 * ageMax 20 give an empty range, not an error.
 */
data class ContentFilterEntity(
    val ageRange: IntRange? = null,
    val bmiRange: FloatRange<Float>? = null,
    val sex: Set<SexEntity> = emptySet(),
    val startDate: Long? = null,
    val endDate: Long? = null,
    val userType: Set<UserType> = emptySet(),
) {
    // Missing bounds are open-ended: 0 below, the type's maximum above.
    constructor(
        ageMin: Int?,
        ageMax: Int?,
        bmiMin: Float?,
        bmiMax: Float?,
        sex: Set<SexEntity>,
        startDate: Long?,
        endDate: Long?,
        userType: Set<UserType>,
    ) : this(
        IntRange(ageMin ?: 0, ageMax ?: Int.MAX_VALUE),
        (bmiMin ?: 0.0f)..(bmiMax ?: Float.MAX_VALUE),
        sex,
        startDate,
        endDate,
        userType
    )

    companion object
}
