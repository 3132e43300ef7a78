/*
 * Fetches mini banners from the CMS service and maps each response item to a domain entity,
 * passing service failures through unchanged.
 */
package app.privator

import app.cms.CmsApiService
import app.torrator.MiniBannerEntity

class MiniBannerRemoteSource(
  private val service: CmsApiService,
) {
  suspend fun getMiniBanners(): Result<List<MiniBannerEntity>> {
    val response = service.getMiniBanners()
    // On success every item is mapped in order, so an empty response yields an empty success list.
    return response.fold(
      onSuccess = {
        val dto: List<MiniBannerEntity> = it.map { response ->
          MiniBannerMapper.toDomain(response)
        }
        Result.success(dto)
      },
      onFailure = {
        Result.failure(it)
      }
    )
  }
}
