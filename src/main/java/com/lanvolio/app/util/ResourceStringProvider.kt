/*
 * Wraps Resources so callers can look up string resources by ID through this class.
 */
package com.lanvolio.app.util

import android.content.res.Resources
import androidx.annotation.StringRes

public class ResourceStringProvider(private val resources: Resources) {
  public fun getString(@StringRes stringResId: Int): String {
    return resources.getString(stringResId)
  }
}
