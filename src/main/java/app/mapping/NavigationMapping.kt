/*
 * Maps an API navigation kind to a NavigationEntity whose target is path, destination or url for
 * Internal, InApp or External. A null kind or a missing matching target yields null.
 */
package app.mapping

import com.lanvolio.data.api.model.LanvolioNavigation
import com.lanvolio.domain.core.entities.NavigationEntity

fun NavigationEntity.Companion.toNavigationEntity(lanvolioNavigation: LanvolioNavigation?, path: String?, url: String?, destination: String?) : NavigationEntity? {
    return when (lanvolioNavigation) {
        LanvolioNavigation.Internal -> path?.let { NavigationEntity(NavigationEntity.Type.Internal, it) }
        LanvolioNavigation.InApp -> destination?.let { NavigationEntity(NavigationEntity.Type.InApp, it) }
        LanvolioNavigation.External -> url?.let { NavigationEntity(NavigationEntity.Type.External, it) }
        null -> null
    }
}
