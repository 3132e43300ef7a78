/*
 * Models what the ad screen shows: a loading state, or an ad with an optional countdown.
 */
package com.lanvolio.app.ui.advertisement

import app.ads3.Ad

sealed interface AdDisplayState {

  /**
   * Only a DisplayAd whose ad is an AdmobSource with fullScreen set counts as counting down.
   */
  val isCountingDown: Boolean
    get() = when (this) {
      is DisplayAd -> {
        when (val source = ad) {
          is Ad.AdmobSource -> source.fullScreen
          else -> false
        }
      }
      else -> false
    }

  data object Loading : AdDisplayState

  data class CountDown(val fromSeconds: Int)
  
  data class DisplayAd(
    val ad: Ad,
    val countDown: CountDown?
  ) : AdDisplayState
}
