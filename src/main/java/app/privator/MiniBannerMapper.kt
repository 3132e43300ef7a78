/*
 * Converts one mini banner API response item into a domain entity. Navigation, priority and the
 * display filter are resolved through shared mapping extensions, and the other fields are copied
 * across unchanged.
 */
package app.privator

import app.filter2.ContentFilterEntity
import app.mapping.parseFilterLists
import app.mapping.toNavigationEntity
import app.mapping.toPriority
import app.mapping.toUserType
import app.torrator.MiniBannerEntity
import com.lanvolio.data.api.model.MiniBannerResponseItem
import com.lanvolio.domain.core.entities.NavigationEntity
import com.lanvolio.domain.core.entities.Priority
import com.lanvolio.domain.core.entities.UserType

object MiniBannerMapper {
  /**
   * Entry point that delegates to the extension, so callers don't need the object in scope.
   */
  fun toDomain(item: MiniBannerResponseItem): MiniBannerEntity = item.toDomainModel()

  fun MiniBannerResponseItem.toDomainModel(): MiniBannerEntity {
    return MiniBannerEntity(
      id = id,
      text = text,
      badgeText = badgeText,
      badgeColour = badgeColour,
      analyticsId = analyticsId,
      navigation = NavigationEntity.toNavigationEntity(destinationType, path, url, destination),
      priority = Priority.toPriority(priority) ?: Priority.Normal,
      repeatCount = repeatCount,
      cooldownDays = cooldownDays,
      filter = ContentFilterEntity.parseFilterLists(
        list = filter,
        startDate = startDate,
        endDate = endDate,
        userType = setOfNotNull(UserType.toUserType(userType))
      )
    )
  }
}
