/*
 * Result of loading an ad; its only case, Generic, carries the throwable.
 */
package com.lanvolio.app.ui.advertisement

sealed interface AdLoadResult {
  data class Generic(val throwable: Throwable) : AdLoadResult
}
