/*
 * A SleepInfluence that stands for having no remedies, titled by the caller.
 * CalendarFilter.matches detects it by type and checks whether remedyIds is empty.
 */
package app.filter

import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceIcon
import app.resources4.StringIds

internal class NoneRemedy(noneTitle: String) : SleepInfluence() {

    init {
        id = "none_remedy"
        enabled = true
        title = noneTitle
        icon = SleepInfluenceIcon.NONE_REMEDY
    }

    override val bgColorRes: Int get() = StringIds.influenceBackground
}
