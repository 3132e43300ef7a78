/*
 * Defines a fixed, enabled SleepInfluence with its own id, title and icon. CalendarFilter.matches
 * recognises it by type, so its id is never compared there.
 */
package app.filter

import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceIcon
import app.resources4.StringIds

/**
 * CalendarFilter.matches checks this through galvoNiaCount rather than remedyIds.
 */
class GalvoNia : SleepInfluence() {

    init {
        id = "snore_gym"
        enabled = true
        title = "GalvoNia"
        icon = SleepInfluenceIcon.GALVONIA_OUTLINE
    }

    override val bgColorRes: Int get() = StringIds.influenceBackground
}
