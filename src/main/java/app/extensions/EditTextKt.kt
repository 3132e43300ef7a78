/*
 * Adds a listener that hands the callback the whole text after each change; the other two watcher
 * hooks do nothing.
 */
package app.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.onTextChanged2(textChanged: (String) -> Unit) {
   this.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable?) {
         // On a null Editable, Kotlin's toString passes the text null.
         textChanged(editable.toString())
      }

      override fun beforeTextChanged(char: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {}
   })
}
