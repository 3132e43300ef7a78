package app.privator

import app.torrator.PrivaTorEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PrivaTorCache {
  private val _banners: MutableStateFlow<List<PrivaTorEntity>> =
    MutableStateFlow(emptyList())

  /**
   * Read-only view of the same flow; collectors start from an empty list until setBanners runs.
   */
  val banners: StateFlow<List<PrivaTorEntity>>
    get() = _banners.asStateFlow()

  fun setBanners(miniBanners: List<PrivaTorEntity>) {
    _banners.value = miniBanners
  }
}
