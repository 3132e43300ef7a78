/*
 * Orders files by their lowercase name in the default locale, ignoring the directory part, so
 * "b.wav" sorts before "C.wav".
 */
package com.lanvolio.app.ui.test

import java.io.File
import java.util.Locale

class FileNameComparator : Comparator<File> {
  override fun compare(a: File, b: File): Int {
    return a.name.lowercase(Locale.getDefault()).compareTo(b.name.lowercase(Locale.getDefault()))
  }
}
