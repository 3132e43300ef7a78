/*
 * Holds the current mini banner list in memory as a state flow that starts empty and is read by
 * observers.
 */
package app.privator

import app.torrator.MiniBannerEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MiniBannerCache {
  private val _banners: MutableStateFlow<List<MiniBannerEntity>> =
    MutableStateFlow(emptyList())

  val banners: StateFlow<List<MiniBannerEntity>>
    get() = _banners.asStateFlow()

  /**
   * Replaces the whole list at once; StateFlow emits nothing when the new list equals the current
   * one.
   */
  fun setBanners(miniBanners: List<MiniBannerEntity>) {
    _banners.value = miniBanners
  }
}
