package links

import app.sessiondetail.model.NavigationTarget
import app.sessiondetail.model.toNavigationTarget
import com.lanvolio.domain.core.entities.NavigationEntity

/** Where a tapped item leads: a [Deep] link inside the app, or another [target]. */
sealed class NavigationLink {
    abstract val target: NavigationTarget

    data class Deep(override val target: NavigationTarget.InApp) : NavigationLink() {
        val deepLink get() = target.deepLink
    }

    data class Other(override val target: NavigationTarget) : NavigationLink()
}

/** This navigation as a link, reported to analytics as [label]. */
fun NavigationEntity.toNavigationLink(label: String): NavigationLink =
    when (val target = toNavigationTarget(analyticsId = label)) {
        is NavigationTarget.InApp -> NavigationLink.Deep(target)
        else -> NavigationLink.Other(target)
    }
