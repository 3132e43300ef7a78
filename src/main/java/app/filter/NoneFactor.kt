/*
 * A SleepInfluence that stands for having no factors, titled by the caller. CalendarFilter.matches
 * detects it by type and checks whether factorIds is empty.
 */
package app.filter

import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceIcon
import app.resources4.StringIds

internal class NoneFactor(noneTitle: String) : SleepInfluence() {

    init {
        id = "none_factor"
        enabled = true
        title = noneTitle
        icon = SleepInfluenceIcon.NONE_FACTOR
    }

    override val bgColorRes: Int get() = StringIds.influenceBackground
}
