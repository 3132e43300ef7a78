package app.privator

import app.cms.CmsApiService
import app.torrator.PrivaTorEntity

class PrivaTorRemoteSource(
  private val service: CmsApiService,
) {
  suspend fun getMiniBanners(): Result<List<PrivaTorEntity>> {
    val response = service.getMiniBanners()
    // Failures pass through unchanged; on success every response item is mapped, in order.
    return response.fold(
      onSuccess = {
        val dto: List<PrivaTorEntity> = it.map { response ->
          PrivaTorMapper.toDomain(response)
        }
        Result.success(dto)
      },
      onFailure = {
        Result.failure(it)
      }
    )
  }
}
