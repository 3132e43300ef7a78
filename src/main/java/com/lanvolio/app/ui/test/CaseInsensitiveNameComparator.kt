/*
 * Orders strings by their lowercase form in the default locale, so "Apple" and "apple" compare as
 * equal and return 0.
 */
package com.lanvolio.app.ui.test

import java.util.Locale

class CaseInsensitiveNameComparator : Comparator<String> {
  override fun compare(a: String, b: String): Int {
    return a.lowercase(Locale.getDefault()).compareTo(b.lowercase(Locale.getDefault()))
  }
}
